// Stand-in for the engine's HTTP listener interface.
package com.RenveRex.RetroRaider3;

interface c_IOnHttpRequestComplete
{
	void p_OnHttpRequestComplete(c_HttpRequest t_req);
}
