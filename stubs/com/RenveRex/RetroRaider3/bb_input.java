// Stand-in for the engine's input device: AWT keys mapped onto the game's pad codes, and the left
// mouse button as the touch pointer. Tests set both through g_Key and g_Pointer.
package com.RenveRex.RetroRaider3;

import java.awt.event.KeyEvent;

class bb_input
{
	static int[] g_Pad=new int[32];
	static boolean[] g_Held=new boolean[1024];
	static int g_MouseX=0;
	static int g_MouseY=0;
	static int g_MouseDown=0;
	// 0 up, 8 down, 3 left, 5 right, 10 fire, 11 jump, 12 back, 20 escape; -1 for other keys.
	public static int g_Code(int t_vk)
	{
		switch(t_vk){
			case KeyEvent.VK_UP: case KeyEvent.VK_W: return 0;
			case KeyEvent.VK_DOWN: case KeyEvent.VK_S: return 8;
			case KeyEvent.VK_LEFT: case KeyEvent.VK_A: return 3;
			case KeyEvent.VK_RIGHT: case KeyEvent.VK_D: return 5;
			case KeyEvent.VK_X: case KeyEvent.VK_ENTER: return 10;
			case KeyEvent.VK_Z: case KeyEvent.VK_SPACE: return 11;
			case KeyEvent.VK_BACK_SPACE: return 12;
			case KeyEvent.VK_ESCAPE: return 20;
		}
		return -1;
	}
	// A pad code stays held while any key mapped to it is down; key repeats are ignored.
	public static synchronized int g_Key(int t_vk,int t_down)
	{
		int t_c=g_Code(t_vk);
		if(t_c<0 || t_vk>=g_Held.length || g_Held[t_vk]==(t_down==1)){
			return 0;
		}
		g_Held[t_vk]=t_down==1;
		g_Pad[t_c]=g_Pad[t_c]+2*t_down-1;
		return 0;
	}
	public static int g_Pointer(int t_x,int t_y,int t_down)
	{
		g_MouseX=t_x;
		g_MouseY=t_y;
		g_MouseDown=t_down;
		return 0;
	}
}
