// Stand-in for the engine's HTTP request: a real request on a worker thread through the JDK.
// A request that fails completes with an empty text. bb_asyncevent hands it to its listener.
package com.RenveRex.RetroRaider3;

class c_HttpRequest
{
	String m_req="";
	String m_url="";
	c_IOnHttpRequestComplete m_onComplete=null;
	String m_text="";
	public final c_HttpRequest m_HttpRequest_new2(String t_req,String t_url,c_IOnHttpRequestComplete t_onComplete)
	{
		m_req=t_req;
		m_url=t_url;
		m_onComplete=t_onComplete;
		return this;
	}
	public final int p_Send()
	{
		Thread t_worker=new Thread(()->{
			try{
				java.net.HttpURLConnection t_con=(java.net.HttpURLConnection)new java.net.URL(m_url).openConnection();
				t_con.setRequestMethod(m_req);
				m_text=new String(t_con.getInputStream().readAllBytes(),java.nio.charset.StandardCharsets.UTF_8);
			}catch(java.io.IOException e){
				m_text="";
			}
			bb_asyncevent.g_Done.add(this);
		});
		t_worker.setDaemon(true);
		t_worker.start();
		return 0;
	}
	public final String p_ResponseText()
	{
		return m_text;
	}
}
