// Stand-in for the language library's math module.
package com.RenveRex.RetroRaider3;

class bb_math
{
	public static float g_Abs2(float t_x)
	{
		return Math.abs(t_x);
	}
}
