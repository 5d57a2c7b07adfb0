/*
 * Plays the centre level frame by frame, staging each case by writing g_grid, g_plr and g_obj
 * directly. It covers repeatable layouts, ammo and health caps, death, pickups, walls, bullets,
 * holes, ladders, running into the next room, enemies, pausing, and winning with progress kept
 * over a restart. Every test starts through the harness and waits until g_plr[499] reaches 8.
 */
package com.RenveRex.RetroRaider3;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;
import org.junit.Test;

public class PlayTest
{
	// the start room, column 5 of row 0
	static final int ROOM=(0*8+5)*10;
	static float[] g_plr=bb_agaw.g_plr;
	/** Puts a, b and c on the three spots of the room in column 5 of the row. */
	static void room(int t_row,float t_a,float t_b,float t_c)
	{
		// Spots are offsets 1 to 3 of a room; offset 5 gives the x a wall sits at, as the wall
		// test computes.
		System.arraycopy(new float[]{t_a,t_b,t_c},0,bb_agaw.g_grid,ROOM+t_row*80+1,3);
	}
	static void startCentre() throws Exception
	{
		Harness.start();
		enterCentre();
	}
	static void enterCentre()
	{
		Harness.playCentre();
		// Capped at 100 frames, so a walk that stalls fails the assert below rather than hanging.
		for(int t_n=0;t_n<100 && bb_agaw.g_plr[499]<8.0f;t_n=t_n+1){
			Harness.step(1);
		}
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertTrue("the walk reaches the rooms the centre level needs",bb_agaw.g_plr[499]>=8.0f);
	}
	static int bullets()
	{
		int t_count=0;
		for(int t_n=0;t_n<=100;t_n=t_n+1){
			// Objects of type 100 are bullets, ten floats each over slots 0 to 100.
			if(bb_agaw.g_obj[t_n*10]==100.0f){
				t_count=t_count+1;
			}
		}
		return t_count;
	}
	static int enemy(float t_type)
	{
		for(int t_n=0;t_n<=100;t_n=t_n+1){
			if(bb_agaw.g_obj[t_n*10]==t_type){
				return t_n*10;
			}
		}
		return -1;
	}
	@Test
	public void aLevelAndAttemptAlwaysGiveTheSameLayout() throws Exception
	{
		startCentre();
		// A level starts with health 99 and ammo 12.
		assertEquals(99.0f,g_plr[51],0.0f);
		assertEquals(12.0f,g_plr[55],0.0f);
		assertTrue(g_plr[57]>0.0f);
		assertEquals("ingame_undertones",bb_audio.g_Music);
		float[] t_first=bb_agaw.g_grid.clone();
		Harness.press(VK_ESCAPE);
		Harness.press(VK_ESCAPE);
		Harness.step(305);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		Harness.press(VK_X);
		for(int t_n=0;t_n<100 && bb_agaw.g_plr[499]<8.0f;t_n=t_n+1){
			Harness.step(1);
		}
		// A second attempt at the same level gives the same grid.
		assertArrayEquals(t_first,bb_agaw.g_grid,0.0f);
	}
	@Test
	public void firingCapsAndDeath() throws Exception
	{
		startCentre();
		Harness.press(VK_X);
		// One shot costs one ammo, 12 to 11.
		assertEquals(11.0f,g_plr[55],0.0f);
		assertEquals(1,bullets());
		g_plr[55]=0.0f;
		Harness.press(VK_X);
		assertEquals("no ammo, no bullet",1,bullets());
		// Above the caps, one frame brings health back to 99 and ammo to 96.
		g_plr[51]=150.0f;
		g_plr[55]=200.0f;
		Harness.step(1);
		assertEquals(99.0f,g_plr[51],0.0f);
		assertEquals(96.0f,g_plr[55],0.0f);
		g_plr[51]=-5.0f;
		Harness.step(1);
		assertTrue(bb_agaw.g_AGAW_EndofGame>0);
		assertEquals(0,bb_agaw.g_AGAW_EndReason);
	}
	@Test
	public void pickupsAddAndWallsPushBackAndHurt() throws Exception
	{
		startCentre();
		room(0,25.0f,1.0f,0.0f);
		// Spot 1 holds a wall at (16 + grid[55]) * 4: a value of 40 gives 224.
		float t_wall=(16.0f+bb_agaw.g_grid[ROOM+5])*4.0f;
		Harness.hold(VK_RIGHT,90);
		// Spot 0 holds 25, which adds 12 ammo (12 to 24) and is taken from the grid.
		assertEquals(24.0f,g_plr[55],0.0f);
		assertEquals(0.0f,bb_agaw.g_grid[ROOM+1],0.0f);
		assertTrue(g_plr[51]<99.0f);
		assertTrue(g_plr[1]<t_wall);
		assertEquals(5.0f,g_plr[11],0.0f);
	}
	@Test
	public void wallsStopEveryBulletInFlight() throws Exception
	{
		startCentre();
		// A wall in the third spot, which all twelve bullets meet within 50 frames.
		room(0,0.0f,0.0f,1.0f);
		for(int t_n=0;t_n<12;t_n=t_n+1){
			Harness.press(VK_X);
		}
		assertEquals(12,bullets());
		// past the wall, short of the room's edge
		Harness.step(50);
		assertEquals(0,bullets());
	}
	@Test
	public void holesDropLaddersClimbAndRunningCrossesRooms() throws Exception
	{
		startCentre();
		// Spot 1 is a hole in row 0 and a ladder in row 1; g_plr[12] is the player's row.
		room(0,0.0f,2.0f,0.0f);
		room(1,0.0f,3.0f,0.0f);
		bb_input.g_Key(VK_RIGHT,1);
		for(int t_n=0;t_n<80 && g_plr[12]==0.0f;t_n=t_n+1){
			Harness.step(1);
		}
		bb_input.g_Key(VK_RIGHT,0);
		assertEquals("the hole drops a row",1.0f,g_plr[12],0.0f);
		Harness.step(30);
		assertTrue("the lower floor lies inside the window",g_plr[2]<bb_agaw.g_jscrh);
		// Puts the player at the ladder's x in row 1.
		g_plr[1]=(16.0f+bb_agaw.g_grid[ROOM+80+5])*4.0f;
		Harness.step(2);
		Harness.hold(VK_UP,40);
		assertEquals("the ladder climbs a row",0.0f,g_plr[12],0.0f);
		Harness.step(20);
		float t_floor=g_plr[2];
		Harness.press(VK_Z);
		assertTrue("a jump rises",g_plr[2]<t_floor);
		bb_input.g_Key(VK_LEFT,1);
		// Up to 200 frames of running left, until the room column changes.
		for(int t_n=0;t_n<200 && g_plr[11]==5.0f;t_n=t_n+1){
			Harness.step(1);
		}
		bb_input.g_Key(VK_LEFT,0);
		assertEquals("running left enters column 4",4.0f,g_plr[11],0.0f);
	}
	@Test
	public void enemiesWalkHurtAndDieOnlyFromTheirBulletKind() throws Exception
	{
		startCentre();
		room(0,0.0f,0.0f,60.0f);
		// Set before the frame that the test expects to place the room's enemy.
		g_plr[21]=1.0f;
		Harness.step(1);
		int t_e=enemy(60.0f);
		float t_x=bb_agaw.g_obj[t_e+1];
		Harness.step(1);
		assertNotEquals(t_x,bb_agaw.g_obj[t_e+1],0.0f);
		// a crouched shot is kind 1, which passes type 60
		bb_input.g_Key(VK_DOWN,1);
		Harness.press(VK_X);
		bb_input.g_Key(VK_DOWN,0);
		Harness.step(120);
		// One crouched hit leaves the enemy's health at 3.
		assertEquals(3.0f,bb_agaw.g_obj[t_e+7],0.0f);
		for(int t_n=0;t_n<3;t_n=t_n+1){
			Harness.press(VK_X);
			Harness.step(8);
		}
		Harness.step(120);
		assertTrue(bb_agaw.g_obj[t_e+7]<1.0f);
		// A dead enemy clears its spot so that it does not come back.
		assertEquals("a dead enemy leaves its spot",0.0f,bb_agaw.g_grid[ROOM+3],0.0f);
		bb_agaw.g_grid[ROOM+3]=60.0f;
		g_plr[21]=1.0f;
		Harness.step(1);
		t_e=enemy(60.0f);
		g_plr[1]=bb_agaw.g_obj[t_e+1];
		float t_health=g_plr[51];
		Harness.step(1);
		assertTrue("touching an enemy hurts",g_plr[51]<t_health);
	}
	@Test
	public void pauseHoldsPlayFireResumesAndEscapeQuits() throws Exception
	{
		Harness.start();
		// An items mask of 5 before a lost attempt, which must survive the loss unchanged.
		bb_agaw.g_AGAW_Score[45*20+3]=5;
		enterCentre();
		Harness.press(VK_ESCAPE);
		assertEquals(1,bb_agaw.g_AGAW_Paused);
		float t_fade=g_plr[57];
		Harness.step(5);
		assertEquals(t_fade,g_plr[57],0.0f);
		assertTrue(bb_agaw.g_ShownTxt.contains("PAUSED"));
		Harness.press(VK_X);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		assertTrue(g_plr[57]<t_fade);
		Harness.press(VK_ESCAPE);
		Harness.press(VK_ESCAPE);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		assertEquals(0,bb_agaw.g_AGAW_EndReason);
		assertTrue(bb_agaw.g_ShownTxt.contains("GAME OVER"));
		Harness.step(305);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		// Set[5] counts games played.
		assertEquals(1,bb_agaw.g_AGAW_Set[5]);
		assertEquals("a smaller items mask is not stored",5,bb_agaw.g_AGAW_Score[45*20+3]);
		assertEquals(0,bb_agaw.g_AGAW_Score[45*20+4]);
	}
	@Test
	public void threeTreasuresWinOpenTheNeighboursAndAreKept() throws Exception
	{
		Harness.start();
		// Mask 3 becomes 7 with this win, and the 5 at offset 5 moves to 6.
		bb_agaw.g_AGAW_Score[45*20+3]=3;
		bb_agaw.g_AGAW_Score[45*20+5]=5;
		// (8,4) completed before
		bb_agaw.g_AGAW_Score[49*20+4]=1;
		enterCentre();
		// The three spots hold 26, 27 and 28; collecting all three ends the level with reason 1.
		room(0,26.0f,27.0f,28.0f);
		bb_input.g_Key(VK_RIGHT,1);
		for(int t_n=0;t_n<150 && g_plr[28]==0.0f;t_n=t_n+1){
			Harness.step(1);
		}
		bb_input.g_Key(VK_RIGHT,0);
		Harness.step(15);
		assertEquals(1,bb_agaw.g_AGAW_EndReason);
		assertTrue(bb_agaw.g_ShownTxt.contains("WELL DONE"));
		Harness.step(62);
		Harness.press(VK_X);
		Harness.step(1);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		int t_board=45*20;
		assertEquals(1,bb_agaw.g_AGAW_Score[t_board+4]);
		assertEquals(7,bb_agaw.g_AGAW_Score[t_board+3]);
		assertEquals("the history shifts",5,bb_agaw.g_AGAW_Score[t_board+6]);
		// Score[20] counts completed levels: this one and the earlier (8,4).
		assertEquals("completed levels, column 8 too",2,bb_agaw.g_AGAW_Score[20]);
		c_MyGame t_game=(c_MyGame)bb_app.g_App;
		// The neighbours 43 and 54 open after the win, while 33 stays locked.
		assertEquals(0,t_game.m_Locked[43]);
		assertEquals(0,t_game.m_Locked[54]);
		assertEquals(1,t_game.m_Locked[33]);
		// Zeroing the scores before the restart shows that the values asserted next come back from
		// the save file.
		java.util.Arrays.fill(bb_agaw.g_AGAW_Score,0);
		t_game=Harness.restart();
		assertEquals(1,bb_agaw.g_AGAW_Score[t_board+4]);
		assertEquals(7,bb_agaw.g_AGAW_Score[t_board+3]);
		Harness.press(VK_X);
		assertEquals(0,t_game.m_Locked[43]);
	}
}
