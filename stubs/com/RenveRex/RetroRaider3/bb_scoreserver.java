// Stand-in for the game's online score server, on loopback. It undoes p_GetURL's escaping and the
// scramble, keeps each user's best values per board in memory and answers "OnlineScores{" and,
// per board, five entries of place, name, first value and second value, then the number of
// players and the sender's place: 22 fields a board.
// Run: java -cp target/classes com.RenveRex.RetroRaider3.bb_scoreserver <port> <keyword>
package com.RenveRex.RetroRaider3;

class bb_scoreserver
{
	static java.util.ArrayList<java.util.HashMap<String,int[]>> g_Boards=new java.util.ArrayList<java.util.HashMap<String,int[]>>();
	static java.util.HashMap<String,String> g_Names=new java.util.HashMap<String,String>();
	static String g_Unescape(String t_txt)
	{
		String t_chars="&\\'`\"/>#^{}<|%?+$, ";
		String t_tokens="ABCDEFGHIJKLMPQRSTU";
		for(int t_n=0;t_n<t_chars.length();t_n=t_n+1){
			t_txt=t_txt.replace("*!"+t_tokens.charAt(t_n)+"!*",String.valueOf(t_chars.charAt(t_n)));
		}
		return t_txt;
	}
	static synchronized String g_Answer(String t_score)
	{
		String[] t_bit=bb_std_lang.split(bb_agaw.g_Scramble(g_Unescape(t_score)),"{");
		String t_user=t_bit[0];
		g_Names.put(t_user,t_bit[1]);
		StringBuilder t_out=new StringBuilder("OnlineScores{");
		for(int t_b=0;6+t_b*2<t_bit.length && t_bit[5+t_b*2].compareTo("AGAW")!=0;t_b=t_b+1){
			if(g_Boards.size()==t_b){
				g_Boards.add(new java.util.HashMap<String,int[]>());
			}
			int[] t_best=g_Boards.get(t_b).computeIfAbsent(t_user,t_k->new int[]{Integer.MIN_VALUE,Integer.MIN_VALUE});
			t_best[0]=Math.max(t_best[0],Integer.parseInt(t_bit[5+t_b*2]));
			t_best[1]=Math.max(t_best[1],Integer.parseInt(t_bit[6+t_b*2]));
			java.util.ArrayList<String> t_rank=new java.util.ArrayList<String>(g_Boards.get(t_b).keySet());
			java.util.HashMap<String,int[]> t_board=g_Boards.get(t_b);
			t_rank.sort((t_x,t_y)->t_board.get(t_y)[0]-t_board.get(t_x)[0]);
			for(int t_n=0;t_n<5;t_n=t_n+1){
				t_out.append(t_n+1).append("{");
				if(t_n<t_rank.size()){
					int[] t_v=t_board.get(t_rank.get(t_n));
					t_out.append(g_Names.get(t_rank.get(t_n))).append("{").append(t_v[0]).append("{").append(t_v[1]).append("{");
				}else{
					t_out.append("{{{");
				}
			}
			t_out.append(t_rank.size()).append("{").append(t_rank.indexOf(t_user)+1).append("{");
		}
		return t_out.toString();
	}
	public static com.sun.net.httpserver.HttpServer g_Start(int t_port,String t_keyword) throws java.io.IOException
	{
		bb_agaw.g_SetKeyword(t_keyword);
		com.sun.net.httpserver.HttpServer t_server=com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1",t_port),0);
		t_server.createContext("/",t_ex->{
			String t_query=t_ex.getRequestURI().getRawQuery();
			byte[] t_reply=g_Answer(t_query.substring(t_query.indexOf("Score=")+6)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
			t_ex.sendResponseHeaders(200,t_reply.length);
			t_ex.getResponseBody().write(t_reply);
			t_ex.close();
		});
		t_server.start();
		return t_server;
	}
	public static void main(String[] t_args) throws java.io.IOException
	{
		g_Start(Integer.parseInt(t_args[0]),t_args[1]);
		System.out.println("Score server on 127.0.0.1:"+t_args[0]);
	}
}
