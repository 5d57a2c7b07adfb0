/*
 * Drives the menu's options, credits and name pages on a started game through key presses and one
 * touch, and checks the bb_agaw globals each page and choice sets. Every test begins with
 * Harness.start, moves the cursor with up and down and chooses with X. g_AGAW_OptCred tells which
 * page is open: 1 options, 2 credits, 3 name entry and 0 the menu. Settings and the name are
 * checked again after g_Load reads them back, so the saved state is tested and not only the live
 * globals.
 */
package com.RenveRex.RetroRaider3;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;
import org.junit.Test;

public class ScreensTest
{
	@Test
	public void optionsFlipSoundMusicAndScreenshotModeAndAreSaved() throws Exception
	{
		Harness.start();
		Harness.press(VK_DOWN);
		Harness.press(VK_X);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		Harness.step(20);
		// Twenty steps let the page finish sliding in, seen as slot 47 of g_AGAW_MenuPos reaching
		// 0, before the next X is sent.
		assertEquals("the page has slid in",0,bb_agaw.g_AGAW_MenuPos[47]);
		Harness.press(VK_X);
		// The first row toggles slot 1 of g_AGAW_Set, and a value of 1 is shown as sound off.
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		assertTrue(bb_agaw.g_ShownTxt.contains("> Sound - Off"));
		int t_sounds=bb_audio.g_Sounds;
		Harness.press(VK_DOWN);
		// With sound off, the cursor move must leave the bb_audio play count unchanged.
		assertEquals("sound off plays nothing",t_sounds,bb_audio.g_Sounds);
		Harness.press(VK_X);
		// The second row is music: X stops the tune, a g_PlayTune while it is off plays nothing,
		// and turning it on again plays the tune that was asked for.
		assertEquals("",bb_audio.g_Music);
		bb_agaw.g_PlayTune("ingame_undertones",1);
		assertEquals("music off plays nothing","",bb_audio.g_Music);
		Harness.press(VK_X);
		assertEquals("music on resumes the last tune","ingame_undertones",bb_audio.g_Music);
		Harness.press(VK_DOWN);
		Harness.press(VK_X);
		assertEquals(1,bb_agaw.g_AGAW_Set[3]);
		// Every setting is cleared before g_Load, so the 1, 0, 1 in slots 1 to 3 can only come
		// from the saved state.
		java.util.Arrays.fill(bb_agaw.g_AGAW_Set,0);
		bb_agaw.g_Load();
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		assertEquals(0,bb_agaw.g_AGAW_Set[2]);
		assertEquals(1,bb_agaw.g_AGAW_Set[3]);
		Harness.press(VK_ESCAPE);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		Harness.press(VK_UP);
		// Slot 3 was left on, so once a game is running (mode 10) the drawn text must lack the
		// ammo label.
		Harness.playCentre();
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertFalse("screenshot mode hides the HUD",bb_agaw.g_ShownTxt.contains("AMMO"));
	}
	@Test
	public void creditsListTheEntriesAndReturn() throws Exception
	{
		Harness.start();
		Harness.press(VK_DOWN);
		Harness.press(VK_DOWN);
		Harness.press(VK_X);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
		assertTrue(bb_agaw.g_ShownTxt.contains("RenveRex"));
		Harness.press(VK_X);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		Harness.press(VK_X);
		// The credits page is opened again and this time is closed by a pointer press instead of a
		// key.
		Harness.click(10,10);
		assertEquals("a touch also returns",0,bb_agaw.g_AGAW_OptCred);
	}
	@Test
	public void aNameEnteredIsKeptSavedAndSent() throws Exception
	{
		Harness.start();
		bb_agaw.g_AllowName(1);
		Harness.press(VK_DOWN);
		Harness.press(VK_X);
		assertEquals(3,bb_agaw.g_AGAW_OptCred);
		Harness.press(VK_X);
		assertEquals("a blank name stays the placeholder","Enter Name   ",bb_agaw.g_MyName());
		// Up, right, up, up picks letters; the same moves later give "AB", so here Escape must
		// drop them and queue no send.
		Harness.press(VK_X);
		Harness.press(VK_UP);
		Harness.press(VK_RIGHT);
		Harness.press(VK_UP);
		Harness.press(VK_UP);
		Harness.press(VK_ESCAPE);
		assertEquals("Escape keeps the name","Enter Name   ",bb_agaw.g_MyName());
		assertEquals(0,bb_agaw.g_AGAW_WebQueue);
		Harness.press(VK_X);
		Harness.press(VK_UP);
		Harness.press(VK_RIGHT);
		Harness.press(VK_UP);
		Harness.press(VK_UP);
		// X goes down through bb_input.g_Key and only one frame is stepped before the checks.
		bb_input.g_Key(VK_X,1);
		Harness.step(1);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals("AB           ",bb_agaw.g_MyName());
		// Confirming with X both keeps the name and queues a send, which Escape did not do.
		assertTrue("the forced send went out",bb_agaw.g_AGAW_WebQueue>0);
		bb_agaw.g_AGAW_Name="";
		bb_agaw.g_Load();
		assertEquals("AB           ",bb_agaw.g_MyName());
	}
}
