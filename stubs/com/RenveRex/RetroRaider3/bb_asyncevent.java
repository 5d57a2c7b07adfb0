// Stand-in for the engine's async event module: finished requests reach their listener on the
// game's thread.
package com.RenveRex.RetroRaider3;

class bb_asyncevent
{
	static java.util.concurrent.ConcurrentLinkedQueue<c_HttpRequest> g_Done=new java.util.concurrent.ConcurrentLinkedQueue<c_HttpRequest>();
	public static int g_UpdateAsyncEvents()
	{
		c_HttpRequest t_req=g_Done.poll();
		while(t_req!=null){
			t_req.m_onComplete.p_OnHttpRequestComplete(t_req);
			t_req=g_Done.poll();
		}
		return 0;
	}
}
