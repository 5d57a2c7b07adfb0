/*
 * Checks start-up through Harness.start: the loader finishes, the menu is in mode 0 with its first
 * entry marked, every listed image slot is filled, the title tune plays and a frame reaches the
 * back buffer. Also checks that a change of device size is picked up on the next frame.
 */
package com.RenveRex.RetroRaider3;

import static org.junit.Assert.*;
import org.junit.Test;

public class StartTest
{
	@Test
	public void startLoadsEveryImageAndReachesTheMenu() throws Exception
	{
		Harness.start();
		assertEquals(0,bb_agaw.g_AGAW_Loader);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		for(int t_slot : new int[]{95,96,70,71,72,73,74,80,90,91,69,68,81,82,1,11,12,13,14,15,16,17,18,19}){
			assertNotNull("image slot "+t_slot,bb_graphics.g_Images[t_slot]);
		}
		assertEquals("title_undertakings",bb_audio.g_Music);
		// the menu's green clear colour reaches the shown frame
		assertEquals(new java.awt.Color(80,140,80).getRGB(),bb_graphics.g_Back.getRGB(2,bb_graphics.g_Height-2));
	}
	@Test
	public void aResizeLaysTheFrameOutForTheNewSize() throws Exception
	{
		Harness.start();
		// A window resize writes exactly these two bb_graphics fields, so one step must carry the
		// new size into g_jscrw, g_jscrh and the back buffer.
		bb_graphics.g_Width=1600;
		bb_graphics.g_Height=900;
		Harness.step(1);
		assertEquals(1600,bb_agaw.g_jscrw);
		assertEquals(900,bb_agaw.g_jscrh);
		assertEquals(1600,bb_graphics.g_Back.getWidth());
		// one room rebuild is flagged per change of size
		assertEquals(1.0f,bb_agaw.g_plr[21],0.0f);
		bb_agaw.g_plr[21]=0.0f;
		Harness.step(1);
		assertEquals(0.0f,bb_agaw.g_plr[21],0.0f);
	}
}
