/*
 * Drives the game frame by frame in one JVM: start points saving at a fresh temporary file and
 * HTTP at a closed loopback port, resets the shared statics, and restart runs the app and steps
 * past loading. hold, press and click set input, step, then release it and step once more so that
 * the release is seen. Because all state is static, each test begins with start.
 */
package com.RenveRex.RetroRaider3;

import java.util.Arrays;

/** Runs the game headless through the start, as the launcher does, with keys and pointer set on the input stand-in. */
class Harness
{
	static c_MyGame start() throws java.io.IOException
	{
		java.io.File t_save=java.io.File.createTempFile("game",".sav");
		// Deleted at once so the game finds no save, as on a first run.
		t_save.delete();
		t_save.deleteOnExit();
		System.setProperty("save.file",t_save.getPath());
		// the score address in the code is reached through a proxy on this machine: none listens here
		java.net.ServerSocket t_closed=new java.net.ServerSocket(0,1,java.net.InetAddress.getLoopbackAddress());
		t_closed.close();
		proxy(t_closed.getLocalPort());
		// Statics outlive each test in this JVM, so scores, settings, menu positions and name are
		// reset here.
		Arrays.fill(bb_agaw.g_AGAW_Score,0);
		Arrays.fill(bb_agaw.g_AGAW_Set,0);
		Arrays.fill(bb_agaw.g_AGAW_MenuPos,0);
		bb_agaw.g_AGAW_Name="Enter Name   ";
		bb_agaw.g_UserID="";
		bb_agaw.g_AGAW_CanSend=1;
		return restart();
	}
	static void proxy(int t_port)
	{
		System.setProperty("http.proxyHost","127.0.0.1");
		System.setProperty("http.proxyPort",String.valueOf(t_port));
	}
	/** Starts the program again on the same save file, as a player closing and reopening it. */
	static c_MyGame restart()
	{
		Arrays.fill(bb_input.g_Pad,0);
		Arrays.fill(bb_input.g_Held,false);
		bb_input.g_Pointer(0,0,0);
		bb_app.g_Run();
		// Steps until the loader count reaches zero, then two more frames so the menu has been
		// updated and drawn.
		while(bb_agaw.g_AGAW_Loader>0){
			step(1);
		}
		step(2);
		return (c_MyGame)bb_app.g_App;
	}
	static void step(int t_frames)
	{
		for(int t_n=0;t_n<t_frames;t_n=t_n+1){
			bb_app.g_Frame();
		}
	}
	static void hold(int t_vk,int t_frames)
	{
		bb_input.g_Key(t_vk,1);
		step(t_frames);
		bb_input.g_Key(t_vk,0);
		// The extra frame lets the screen see the key up and clear its latch before the next
		// press.
		step(1);
	}
	static void press(int t_vk)
	{
		hold(t_vk,1);
	}
	static void click(int t_x,int t_y)
	{
		bb_input.g_Pointer(t_x,t_y,1);
		step(1);
		bb_input.g_Pointer(t_x,t_y,0);
		step(1);
	}
	/** From the menu with Start Game highlighted: opens the grid and starts the centre level. */
	static void playCentre()
	{
		press(java.awt.event.KeyEvent.VK_X);
		press(java.awt.event.KeyEvent.VK_X);
		step(2);
	}
}
