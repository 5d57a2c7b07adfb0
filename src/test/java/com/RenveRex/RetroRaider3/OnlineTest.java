/*
 * Runs a local score server from bb_scoreserver with the proxy pointed at it, and checks that
 * ending a level uploads and the reply fills the boards. It also checks that with no server a
 * request ends empty and sending reopens, that p_SendScores sends nothing without names allowed,
 * sending open and a name, and that replies are read field by field.
 */
package com.RenveRex.RetroRaider3;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;
import org.junit.Test;

public class OnlineTest
{
	static void awaitReply() throws InterruptedException
	{
		// Up to 500 frames with 10 ms sleeps, until WebQueue reaches 2, the reply having been
		// handled.
		for(int t_n=0;t_n<500 && bb_agaw.g_AGAW_WebQueue!=2;t_n=t_n+1){
			Thread.sleep(10);
			Harness.step(1);
		}
		assertEquals(2,bb_agaw.g_AGAW_WebQueue);
	}
	@Test
	public void endingALevelUploadsAndTheReplyFillsTheBoards() throws Exception
	{
		com.sun.net.httpserver.HttpServer t_server=bb_scoreserver.g_Start(0,"SCORE_KEYWORD_PLACEHOLDER");
		try{
			c_MyGame t_game=Harness.start();
			// Set after start, which points the proxy at a closed port.
			Harness.proxy(t_server.getAddress().getPort());
			bb_agaw.g_AllowName(1);
			Harness.press(VK_DOWN);
			Harness.press(VK_X);
			Harness.press(VK_UP);
			Harness.press(VK_X);
			awaitReply();
			c_HttpRequest t_first=t_game.m_get_req;
			// a completed centre level with 6 items gives totals 1 and 6 on boards 1 and 3
			bb_agaw.g_AGAW_Score[45*20+4]=1;
			bb_agaw.g_AGAW_Score[45*20+2]=6;
			Harness.press(VK_UP);
			Harness.playCentre();
			// Negative health ends the level, and 305 frames outlast the game-over screen's
			// 300-frame limit.
			bb_agaw.g_plr[51]=-1.0f;
			Harness.step(305);
			assertNotSame("the level's end sent the scores",t_first,t_game.m_get_req);
			awaitReply();
			assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
			assertEquals("A            ",bb_agaw.g_AGAW_OnName[20]);
			assertEquals(1,bb_agaw.g_AGAW_OnScore[20]);
			assertEquals(6,bb_agaw.g_AGAW_OnScore[60]);
			// Board entries beyond the reply are empty.
			assertEquals("",bb_agaw.g_AGAW_OnName[21]);
			assertEquals(1,bb_agaw.g_AGAW_CanSend);
		}finally{
			t_server.stop(0);
		}
	}
	@Test
	public void withNoServerTheRequestCompletesEmpty() throws Exception
	{
		c_MyGame t_game=Harness.start();
		t_game.p_GetURL("http://scores.example/Scores.php?Score=","&\\'`\"/>#^{}<|%?+$, x",1);
		// The expected text pins how p_GetURL rewrites each character of the listed set.
		assertEquals("http://scores.example/Scores.php?Score=*!A!**!B!**!C!**!D!**!E!**!F!**!G!**!H!**!I!**!J!**!K!**!L!**!M!**!P!**!Q!**!R!**!S!**!T!**!U!*x",t_game.m_get_req.m_url);
		// Closed here so that the test sees the failed request reopen sending.
		bb_agaw.g_AGAW_CanSend=0;
		awaitReply();
		assertEquals("",bb_agaw.g_AGAW_WebReceived);
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
	}
	@Test
	public void scoresGoOnlyWithNamesAllowedSendingOpenAndANameGiven() throws Exception
	{
		c_MyGame t_game=Harness.start();
		bb_agaw.g_AGAW_Name="BOB          ";
		t_game.p_SendScores(0);
		assertNull("names not allowed",t_game.m_get_req);
		bb_agaw.g_AllowName(1);
		bb_agaw.g_AGAW_CanSend=0;
		t_game.p_SendScores(0);
		assertNull("sending closed",t_game.m_get_req);
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_Name="Enter Name   ";
		t_game.p_SendScores(0);
		assertNull("no name",t_game.m_get_req);
	}
	@Test
	public void repliesAreReadFieldByField() throws Exception
	{
		c_MyGame t_game=Harness.start();
		bb_agaw.g_AGAW_Levels=2;
		// A reply with another leading field leaves the boards alone.
		t_game.p_ManageOnline("Busy{1{BOB{9{");
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
		// Fields are split on "{"; a score that is not a number is stored as 0.
		t_game.p_ManageOnline("OnlineScores{1{BOB{x{0{2{ANN{12{0{3{");
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("BOB",bb_agaw.g_AGAW_OnName[20]);
		assertEquals("a score that is not a number",0,bb_agaw.g_AGAW_OnScore[20]);
		assertEquals(12,bb_agaw.g_AGAW_OnScore[21]);
		assertEquals("a missing field","",bb_agaw.g_AGAW_OnName[40]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[40]);
	}
}
