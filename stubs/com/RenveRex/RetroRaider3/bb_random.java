// Stand-in for the language library's random module: one seedable generator.
package com.RenveRex.RetroRaider3;

class bb_random
{
	static java.util.Random g_Gen=new java.util.Random();
	public static float g_Rnd2(float t_low,float t_high)
	{
		return t_low+g_Gen.nextFloat()*(t_high-t_low);
	}
}
