// Stand-in for the language's standard library: the string and array helpers the game calls.
package com.RenveRex.RetroRaider3;

class bb_std_lang
{
	static final double D2R=Math.PI/180.0;
	public static String replace(String t_str,String t_find,String t_rep)
	{
		return t_str.replace(t_find,t_rep);
	}
	public static int length(String[] t_arr)
	{
		return t_arr.length;
	}
	// Ends the program; an empty message ends it quietly.
	public static int error(String t_msg)
	{
		if(t_msg.length()>0){
			System.err.println(t_msg);
			System.exit(1);
		}
		System.exit(0);
		return 0;
	}
	// Splits on the literal separator and keeps empty fields.
	public static String[] split(String t_str,String t_sep)
	{
		return t_str.split(java.util.regex.Pattern.quote(t_sep),-1);
	}
}
