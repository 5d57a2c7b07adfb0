/*
 * Drives the main menu and the level grid through the harness, checking that held keys act once,
 * that the highlight stops at its ends, that a click highlights and a second click opens, that the
 * grid wraps, and that locked cells are refused while open ones start play.
 */
package com.RenveRex.RetroRaider3;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;
import org.junit.Test;

public class MenuTest
{
	@Test
	public void keysMoveTheHighlightOnceAndFireOpensIt() throws Exception
	{
		Harness.start();
		// Ten frames held still move the highlight just once, because of the key latches.
		Harness.hold(VK_DOWN,10);
		assertEquals("a held key acts once",1,bb_agaw.g_AGAW_MenuPos[1]);
		Harness.press(VK_X);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		Harness.press(VK_ESCAPE);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		Harness.press(VK_DOWN);
		Harness.press(VK_DOWN);
		assertEquals("the highlight stops at Credits",2,bb_agaw.g_AGAW_MenuPos[1]);
		Harness.press(VK_UP);
		Harness.press(VK_UP);
		Harness.press(VK_UP);
		assertEquals(0,bb_agaw.g_AGAW_MenuPos[1]);
		Harness.press(VK_ENTER);
		assertEquals("Start Game shows the grid",2,bb_agaw.g_AGAW_MenuPos[0]);
	}
	@Test
	public void aClickMovesTheHighlightAndASecondOpensIt() throws Exception
	{
		Harness.start();
		int t_x=bb_agaw.g_jscrw/4+20;
		int t_y=bb_agaw.g_jscrh-144+48;
		Harness.click(t_x,t_y);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		Harness.click(t_x,t_y);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
	}
	@Test
	public void theGridWrapsRefusesLockedCellsAndStartsOpenOnes() throws Exception
	{
		c_MyGame t_game=Harness.start();
		Harness.press(VK_X);
		for(int t_n=0;t_n<5;t_n=t_n+1){
			Harness.press(VK_LEFT);
		}
		// The grid opens on column 4, so five lefts run 3, 2, 1, 0 and then wrap to 8; three
		// rights then run 0, 1, 2.
		assertEquals("left from column 0 lands on column 8",8,t_game.m_LevX);
		Harness.press(VK_RIGHT);
		Harness.press(VK_RIGHT);
		Harness.press(VK_RIGHT);
		assertEquals(2,t_game.m_LevX);
		Harness.press(VK_X);
		assertEquals("a locked cell keeps the grid",2,bb_agaw.g_AGAW_MenuPos[0]);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		Harness.press(VK_BACK_SPACE);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		Harness.press(VK_X);
		Harness.click(64,64);
		assertEquals("the back button returns to the menu",1,bb_agaw.g_AGAW_MenuPos[0]);
		Harness.press(VK_X);
		Harness.press(VK_RIGHT);
		Harness.press(VK_RIGHT);
		bb_input.g_Key(VK_X,1);
		Harness.step(1);
		// Mode 11 lasts one frame after fire before play's mode 10.
		assertEquals(11,bb_agaw.g_AGAW_GameMode);
		Harness.step(1);
		bb_input.g_Key(VK_X,0);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(45,bb_agaw.g_AGAW_GameType);
	}
}
