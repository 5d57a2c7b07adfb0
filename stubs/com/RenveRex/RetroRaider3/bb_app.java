// Stand-in for the engine's app module: update rate, device size, clock and save state, and the
// launcher. main opens the window, calls the start and runs the game's loop on one thread; tests
// run the same loop headless through g_Run and g_Frame.
package com.RenveRex.RetroRaider3;

class bb_app
{
	static c_App g_App=null;
	static int g_Rate=60;
	static long g_Start=System.currentTimeMillis();
	static volatile int g_Resumed=0;
	static volatile int g_Suspended=0;
	public static int g_SetUpdateRate(int t_hertz)
	{
		g_Rate=t_hertz;
		return 0;
	}
	public static int g_DeviceWidth()
	{
		return bb_graphics.g_Width;
	}
	public static int g_DeviceHeight()
	{
		return bb_graphics.g_Height;
	}
	public static int g_Millisecs()
	{
		return (int)(System.currentTimeMillis()-g_Start);
	}
	// The save state is one string in the file that the save.file property names.
	static java.nio.file.Path g_SaveFile()
	{
		return java.nio.file.Paths.get(System.getProperty("save.file",System.getProperty("user.home")+"/.mygame.sav"));
	}
	public static int g_SaveState(String t_state)
	{
		try{
			java.nio.file.Files.writeString(g_SaveFile(),t_state);
		}catch(java.io.IOException e){
			System.err.println("Cannot save: "+e.getMessage());
		}
		return 0;
	}
	public static String g_LoadState()
	{
		try{
			return java.nio.file.Files.readString(g_SaveFile());
		}catch(java.io.IOException e){
			return "";
		}
	}
	public static int g_Run()
	{
		bb_mygame.g_Main();
		g_App.p_OnCreate();
		return 0;
	}
	public static int g_Frame()
	{
		if(g_Suspended==1){
			g_Suspended=0;
			g_App.p_OnSuspend();
		}
		if(g_Resumed==1){
			g_Resumed=0;
			g_App.p_OnResume();
		}
		g_App.p_OnUpdate();
		g_App.p_OnRender();
		return 0;
	}
	public static void main(String[] t_args) throws InterruptedException
	{
		bb_graphics.g_OpenWindow();
		g_Run();
		long t_next=System.nanoTime();
		while(true){
			g_Frame();
			bb_graphics.g_Show();
			t_next=Math.max(t_next+1000000000L/g_Rate,System.nanoTime()-100000000L);
			long t_wait=t_next-System.nanoTime();
			if(t_wait>0){
				Thread.sleep(t_wait/1000000L,(int)(t_wait%1000000L));
			}
		}
	}
}
