// Stand-in for the engine's app class: the game registers itself and the engine calls it back.
package com.RenveRex.RetroRaider3;

class c_App
{
	public final c_App m_App_new()
	{
		bb_app.g_App=this;
		return this;
	}
	public int p_OnCreate()
	{
		return 0;
	}
	public int p_OnUpdate()
	{
		return 0;
	}
	public int p_OnRender()
	{
		return 0;
	}
	public int p_OnResume()
	{
		return 0;
	}
	public int p_OnSuspend()
	{
		return 0;
	}
}
