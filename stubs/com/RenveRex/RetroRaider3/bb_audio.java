// Stand-in for the engine's audio device: it loads and plays nothing, and keeps what it was asked
// to play.
package com.RenveRex.RetroRaider3;

class bb_audio
{
	static int[] g_Loaded=new int[128];
	static int g_Sounds=0;
	static String g_Music="";
	public static int g_LoadSound(int t_n)
	{
		g_Loaded[t_n]=1;
		return 0;
	}
	// Counts each loaded sound asked for; rate, volume and pan would go to the device.
	public static int g_PlaySound(int t_n,float t_rate,float t_vol,float t_pan)
	{
		if(g_Loaded[t_n]==1){
			g_Sounds=g_Sounds+1;
		}
		return 0;
	}
	public static int g_PlayMusic(String t_name,int t_loop)
	{
		g_Music=t_name;
		return 0;
	}
	public static int g_StopMusic()
	{
		g_Music="";
		return 0;
	}
}
