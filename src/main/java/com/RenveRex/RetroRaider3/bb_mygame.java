/*
 * Starts the program by constructing a c_MyGame.
 */
package com.RenveRex.RetroRaider3;

class bb_mygame
{
	public static int g_Main()
	{
		new c_MyGame().m_MyGame_new();
		return 0;
	}
}
