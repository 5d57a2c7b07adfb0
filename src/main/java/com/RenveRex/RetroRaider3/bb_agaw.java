/*
 * Holds the whole game's state in static fields and arrays that the game object and these helpers
 * read and write directly, with no instances. Each frame g_UpdateWorld starts fresh command lists
 * and samples the screen and pointer; the drawing calls then stamp each command with the current
 * colour, size and rotation; g_Buffer publishes the lists; and g_RenderWorld replays whatever was
 * last published. Keys go through g_PlayKey and the g_kdis latches, which g_LockKeys sets and each
 * screen clears only once its keys are up, so a held key acts once. Settings, scores, name and
 * user id persist as four text lines through g_Save and g_Load.
 */
package com.RenveRex.RetroRaider3;

/**
 * The game's framework: a draw list recorded during p_OnUpdate and replayed in p_OnRender, input
 * on a virtual pad, assets, game flow, the options, credits and name screens, saved progress and
 * the online score helpers.
 */
class bb_agaw
{
	static int g_jscrw=bb_app.g_DeviceWidth();
	static int g_jscrh=bb_app.g_DeviceHeight();
	static int g_RealW=0;
	static int g_RealH=0;
	static int g_WRealW=0;
	static int g_WRealH=0;
	static int g_AGAW_Orientation=0;
	static float[] g_plr=new float[500];
	static float[] g_obj=new float[1010];
	/**
	 * Room for 251 particles of ten floats each, slots 0 to 250 as g_ThrowParticle and g_InGame
	 * walk them; a slot is free while its first float, the kind, is 0.
	 */
	static float[] g_part=new float[2510];
	static float[] g_grid=new float[1280];
	/**
	 * Saved whole by g_Save; the tests read it in blocks of 20 per level, so level 45's block
	 * starts at 900.
	 */
	static int[] g_AGAW_Score=new int[2000];
	// Set[1] sound off, Set[2] music off, Set[3] screenshot mode on, Set[5] games played.
	static int[] g_AGAW_Set=new int[128];
	/**
	 * Entry 46 is g_Page's highlighted line and entry 47 is its slide-in counter and g_EnterName's
	 * cursor; the tests read entry 0 as the menu screen and entry 1 as the menu highlight.
	 */
	static int[] g_AGAW_MenuPos=new int[64];
	/**
	 * Online board entries, which the tests read 20 to a board, board 1 from index 20.
	 */
	static int[] g_AGAW_OnScore=new int[2000];
	static String[] g_AGAW_OnName=new String[2000];
	/**
	 * Per-key latches: 1 blocks that key until the screen sees it released and clears it. Entry 0
	 * serves menus, 9 g_Button, 10 fire and 20 Escape.
	 */
	static int[] g_kdis=new int[32];
	static int[] g_Joy_Disable=new int[10];
	static int g_AGAW_GameMode=0;
	static int g_AGAW_GameType=0;
	static int g_AGAW_Loader=0;
	static int g_AGAW_OptCred=0;
	static int g_AGAW_EndofGame=0;
	static int g_AGAW_EndReason=0;
	static int g_AGAW_Paused=0;
	static int g_AGAW_Levels=0;
	static int g_AGAW_LastRank=0;
	static int g_AGAW_LastPlay=0;
	static int g_AGAW_AllowName=0;
	static int g_AGAW_CanSend=1;
	static int g_AGAW_ForceSend=0;
	static int g_AGAW_WebQueue=0;
	static int g_AGAW_OnlineBoard=0;
	static int g_AGAW_ScreenshotMode=0;
	static int g_AGAW_GameNum=0;
	static int g_AGAW_GameVersion=0;
	static String g_AGAW_WebReceived="";
	static String g_AGAW_Keyword="";
	/**
	 * Thirteen characters, the width g_EnterName edits; this exact text means no name has been
	 * given.
	 */
	static String g_AGAW_Name="Enter Name   ";
	static String g_UserID="";
	/**
	 * Null except while the name screen is open: g_EnterName fills it on its first call and drops
	 * it when done.
	 */
	static char[] g_EditName=null;
	static java.util.ArrayList<String[]> g_CreditList=new java.util.ArrayList<String[]>();
	static int g_HasQuit=0;
	static int g_OUYA=0;
	static int g_MouseAnalogue=0;
	static int g_Mix=0;
	static int g_PointerChose=0;
	static int g_mdAll=0;
	static int g_MouseX=0;
	static int g_MouseY=0;
	static int g_Sprtup=0;
	static java.util.ArrayList<float[]> g_Sprites=new java.util.ArrayList<float[]>();
	static java.util.ArrayList<String> g_SprTxt=new java.util.ArrayList<String>();
	/**
	 * g_UpdateWorld replaces the recording lists instead of clearing them, so the lists published
	 * here stay whole until the next g_Buffer.
	 */
	static java.util.ArrayList<float[]> g_Shown=g_Sprites;
	static java.util.ArrayList<String> g_ShownTxt=g_SprTxt;
	static float g_R=255.0f;
	static float g_G=255.0f;
	static float g_B=255.0f;
	static float g_A=1.0f;
	static float g_SizeX=1.0f;
	static float g_SizeY=1.0f;
	static float g_Rot=0.0f;
	/**
	 * g_RenderWorld clears with the first three entries only.
	 */
	static float[] g_CLSCol=new float[4];
	static String g_Tune="";
	static int g_TuneLoop=0;
	public static int g_SetGameNumber(int t_n)
	{
		g_AGAW_GameNum=t_n;
		return 0;
	}
	public static int g_SetKeyword(String t_key)
	{
		g_AGAW_Keyword=t_key;
		return 0;
	}
	public static int g_AllowName(int t_on)
	{
		g_AGAW_AllowName=t_on;
		return 0;
	}
	public static int g_ShowQuitButton(int t_on)
	{
		g_HasQuit=t_on;
		return 0;
	}
	public static int g_SetOUYA(int t_on)
	{
		g_OUYA=t_on;
		return 0;
	}
	public static int g_AllowMouseAnalogue(int t_on)
	{
		g_MouseAnalogue=t_on;
		return 0;
	}
	public static int g_MixControls(int t_on)
	{
		g_Mix=t_on;
		return 0;
	}
	public static int g_SetSet(int t_n,int t_v)
	{
		g_AGAW_Set[t_n]=t_v;
		return 0;
	}
	/**
	 * Starts the frame's draw list and reads the device size, the pointer and the screenshot
	 * setting.
	 */
	public static int g_UpdateWorld()
	{
		// New lists rather than clear(), because g_Shown may still point at the old ones for
		// rendering.
		g_Sprites=new java.util.ArrayList<float[]>();
		g_SprTxt=new java.util.ArrayList<String>();
		g_jscrw=bb_app.g_DeviceWidth();
		g_jscrh=bb_app.g_DeviceHeight();
		g_AGAW_Orientation=0;
		// A square screen counts as landscape (0).
		if(g_jscrh>g_jscrw){
			g_AGAW_Orientation=1;
		}
		g_MouseX=bb_input.g_MouseX;
		g_MouseY=bb_input.g_MouseY;
		g_mdAll=bb_input.g_MouseDown;
		g_AGAW_ScreenshotMode=g_AGAW_Set[3];
		return 0;
	}
	public static int g_Buffer()
	{
		// Render draws only what was last published, so calling g_RenderWorld again without
		// g_Buffer repeats the previous frame.
		g_Shown=g_Sprites;
		g_ShownTxt=g_SprTxt;
		return 0;
	}
	// Each command is kind (0 image, 1 rect, 2 triangle, 3 text), colour, alpha, size, rotation,
	// then up to six values of its own.
	static int g_Record(int t_kind,float t_a,float t_b,float t_c,float t_d,float t_e,float t_f,String t_txt)
	{
		// Index 0 kind, 1 to 3 colour, 4 alpha, 5 and 6 size, 7 rotation, and 8 to 13 the
		// command's own values.
		g_Sprites.add(new float[]{t_kind,g_R,g_G,g_B,g_A,g_SizeX,g_SizeY,g_Rot,t_a,t_b,t_c,t_d,t_e,t_f});
		// Text goes to a parallel list so that command n and text n always share an index.
		g_SprTxt.add(t_txt);
		g_Sprtup=g_Sprtup+1;
		return 0;
	}
	public static int g_RenderWorld()
	{
		bb_graphics.g_Cls(g_CLSCol[0],g_CLSCol[1],g_CLSCol[2]);
		for(int t_n=0;t_n<g_Shown.size();t_n=t_n+1){
			float[] t_s=g_Shown.get(t_n);
			bb_graphics.g_SetColor(t_s[1],t_s[2],t_s[3],t_s[4]);
			if(t_s[0]==0.0f){
				bb_graphics.g_DrawImage((int)(t_s[8]),t_s[9],t_s[10],(int)(t_s[11]),t_s[5],t_s[6],t_s[7]);
			}
			if(t_s[0]==1.0f){
				bb_graphics.g_DrawRect(t_s[8],t_s[9],t_s[10],t_s[11]);
			}
			if(t_s[0]==2.0f){
				bb_graphics.g_DrawTriangle(t_s[8],t_s[9],t_s[10],t_s[11],t_s[12],t_s[13]);
			}
			if(t_s[0]==3.0f){
				// Text size takes the absolute x size, so a mirroring negative size still draws
				// readable text.
				bb_graphics.g_DrawText(g_ShownTxt.get(t_n),t_s[8],t_s[9],Math.abs(t_s[5]));
			}
		}
		g_WRealW=g_RealW;
		g_WRealH=g_RealH;
		return 0;
	}
	public static int g_ResetDraw()
	{
		g_R=255.0f;
		g_G=255.0f;
		g_B=255.0f;
		g_A=1.0f;
		g_SizeX=1.0f;
		g_SizeY=1.0f;
		g_Rot=0.0f;
		return 0;
	}
	// An alpha of -100 keeps the current alpha.
	public static int g_SetCol(float t_r,float t_g,float t_b,float t_a)
	{
		g_R=t_r;
		g_G=t_g;
		g_B=t_b;
		if(t_a!=-100.0f){
			g_A=t_a;
		}
		return 0;
	}
	public static int g_Alpha(float t_a)
	{
		g_A=t_a;
		return 0;
	}
	// A y of -37171 takes the x size; a negative size mirrors.
	public static int g_SetSize(float t_x,float t_y)
	{
		g_SizeX=t_x;
		g_SizeY=t_y;
		if(t_y==-37171.0f){
			g_SizeY=t_x;
		}
		return 0;
	}
	public static int g_SetRot(float t_deg)
	{
		g_Rot=t_deg;
		return 0;
	}
	public static int g_SetCLSCol(float t_r,float t_g,float t_b,float t_a)
	{
		g_CLSCol[0]=t_r;
		g_CLSCol[1]=t_g;
		g_CLSCol[2]=t_b;
		g_CLSCol[3]=t_a;
		return 0;
	}
	public static int g_DrawImg(int t_slot,float t_x,float t_y,int t_frame)
	{
		return g_Record(0,t_slot,t_x,t_y,t_frame,0.0f,0.0f,"");
	}
	// hx and hy are the handle, in pixels from the top left.
	public static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_hx,float t_hy)
	{
		// Stores the top left: x 100 with hx 18 records 82.
		return g_Record(1,t_x-t_hx,t_y-t_hy,t_w,t_h,0.0f,0.0f,"");
	}
	public static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3)
	{
		return g_Record(2,t_x1,t_y1,t_x2,t_y2,t_x3,t_y3,"");
	}
	/**
	 * Draws text at the current size; cx 1 centres it on x and cy 1 on y. Returns the right-hand x
	 * of the drawn text.
	 */
	public static int g_Text(float t_x,float t_y,String t_txt,float t_cx,float t_cy,float t_a,float t_b)
	{
		java.awt.geom.Rectangle2D t_box=bb_graphics.g_TextBounds(t_txt,Math.abs(g_SizeX));
		float t_w=(float)(t_box.getWidth());
		// cx 1 centres and cx 0 left-aligns: for x 400 and a width of 120, the left is 340 and the
		// return is 460, or 400 and 520.
		float t_left=t_x-t_cx*t_w/2.0f;
		g_Record(3,t_left,t_y-t_cy*(float)(t_box.getHeight())/2.0f,0.0f,0.0f,0.0f,0.0f,t_txt);
		return (int)(t_left+t_w);
	}
	public static int g_LoadImg(int t_slot,String t_name,int t_fw,int t_fh,int t_frames)
	{
		return bb_graphics.g_LoadImage(t_slot,t_name,t_fw,t_fh);
	}
	public static int g_LoadFont(int t_slot,String t_name)
	{
		return bb_graphics.g_SetFont(t_name);
	}
	public static int g_LoadSFX(int t_n,int t_v)
	{
		return bb_audio.g_LoadSound(t_n);
	}
	// A pitch of -1 plays at the normal rate; nothing plays while sound is off.
	public static int g_PlaySFX(int t_n,float t_pitch,float t_vol,float t_pan)
	{
		if(g_AGAW_Set[1]==0){
			if(t_pitch==-1.0f){
				t_pitch=1.0f;
			}
			bb_audio.g_PlaySound(t_n,t_pitch,t_vol,t_pan);
		}
		return 0;
	}
	// The tune asked for last is kept, so turning music on again resumes it.
	public static int g_PlayTune(String t_name,int t_loop)
	{
		g_Tune=t_name;
		g_TuneLoop=t_loop;
		if(g_AGAW_Set[2]==0){
			bb_audio.g_PlayMusic(t_name,t_loop);
		}
		return 0;
	}
	public static int g_StopTune()
	{
		// Forgetting the tune means that switching music back on in the options passes g_Options
		// an empty name.
		g_Tune="";
		bb_audio.g_StopMusic();
		return 0;
	}
	// One pad: every player reads the same keys.
	public static float g_PlayKey(int t_k,int t_player)
	{
		// Only Pad[k]>0 matters; the player argument is ignored.
		if(bb_input.g_Pad[t_k]>0){
			return 1.0f;
		}
		return 0.0f;
	}
	/**
	 * -1..1 from left and right. The pointer steers from the screen's centre while it is down,
	 * when mouse analogue is allowed and the game was chosen with it or the controls are mixed;
	 * keys count unless the game was chosen with the pointer and the controls are not mixed.
	 */
	public static float g_ControlX(int t_player,int t_n)
	{
		float t_x=0.0f;
		if(g_PointerChose==0 || g_Mix==1){
			t_x=g_PlayKey(5,t_player)-g_PlayKey(3,t_player);
		}
		if(g_MouseAnalogue==1 && g_mdAll==1 && (g_PointerChose==1 || g_Mix==1)){
			// The pointer's offset from the centre is divided by a quarter of the width and
			// clamped: on an 800 wide screen x 500 gives 0.5 and x 700 gives 1.5, clamped to 1.
			// When both apply, the pointer overrides the keys.
			t_x=Math.max(-1.0f,Math.min(1.0f,(float)(g_MouseX-g_jscrw/2)/(g_jscrw/4)));
		}
		return t_x;
	}
	public static int g_GuessControlMethod()
	{
		// Whatever is chosen while the pointer is down counts as a pointer choice.
		g_PointerChose=g_mdAll;
		return 0;
	}
	public static int g_MouseIn(float t_x,float t_y,float t_w,float t_h)
	{
		// Half-open box, counted only while the pointer is down.
		if(g_mdAll==1 && g_MouseX>=t_x && g_MouseX<t_x+t_w && g_MouseY>=t_y && g_MouseY<t_y+t_h){
			return 1;
		}
		return 0;
	}
	// Returns 1 on the frame the pointer goes down on the drawn frame; kdis[9] latches it.
	public static int g_Button(int t_slot,float t_x,float t_y,int t_frame)
	{
		g_DrawImg(t_slot,t_x,t_y,t_frame);
		// The hit box is the frame size times the absolute scale, centred on x and y.
		float t_w=bb_graphics.g_FrameW[t_slot]*Math.abs(g_SizeX);
		float t_h=bb_graphics.g_FrameH[t_slot]*Math.abs(g_SizeY);
		// It fires once and stays latched until something clears kdis[9]; g_LockKeys sets it as
		// well.
		if(g_kdis[9]==0 && g_MouseIn(t_x-t_w/2.0f,t_y-t_h/2.0f,t_w,t_h)==1){
			g_kdis[9]=1;
			return 1;
		}
		return 0;
	}
	public static int g_LockKeys()
	{
		// Sets all 32 latches, so no key acts until the screen reading it sees it released.
		java.util.Arrays.fill(g_kdis,1);
		return 0;
	}
	static int g_KeysUp()
	{
		// The eight pad entries the menus read; 1 only when none is down and the pointer is up
		// too.
		for(int t_k : new int[]{0,3,5,8,10,11,12,20}){
			if(bb_input.g_Pad[t_k]>0){
				return 0;
			}
		}
		return 1-g_mdAll;
	}
	public static int g_Goto(int t_mode,int t_type)
	{
		g_AGAW_GameMode=t_mode;
		// A type of -1 keeps the current type.
		if(t_type>-1){
			g_AGAW_GameType=t_type;
		}
		return 0;
	}
	public static int g_FlushGame(int t_p,int t_o,int t_q)
	{
		// Each flag chooses an array to zero; g_grid is never touched, and the end and pause state
		// are always reset.
		if(t_p==1){
			java.util.Arrays.fill(g_plr,0.0f);
		}
		if(t_o==1){
			java.util.Arrays.fill(g_obj,0.0f);
		}
		if(t_q==1){
			java.util.Arrays.fill(g_part,0.0f);
		}
		g_AGAW_EndofGame=0;
		g_AGAW_EndReason=0;
		g_AGAW_Paused=0;
		return 0;
	}
	public static int g_FreeObj(int t_max,int t_stride)
	{
		// max is inclusive, and the return is the float index of the slot's start, not the slot
		// number: with stride 10, slot 3 gives 30.
		for(int t_n=0;t_n<=t_max;t_n=t_n+1){
			if(g_obj[t_n*t_stride]==0.0f){
				return t_n*t_stride;
			}
		}
		return -1;
	}
	// A particle keeps kind, x, y, dx, dy, frame and life in its ten floats.
	public static int g_ThrowParticle(float t_x,float t_y,int t_kind,int t_frame,float t_dx,float t_dy)
	{
		for(int t_n=0;t_n<=250;t_n=t_n+1){
			if(g_part[t_n*10]==0.0f){
				// Only the first seven floats are written. Life starts at 1 and g_InGame takes
				// 0.02 a frame, so a particle lasts 50 frames. A kind of 0 leaves the slot reading
				// as free. Unlike g_FreeObj, the return is the slot number.
				System.arraycopy(new float[]{t_kind,t_x,t_y,t_dx,t_dy,t_frame,1.0f},0,g_part,t_n*10,7);
				return t_n;
			}
		}
		return -1;
	}
	public static int g_SeedRnd(int t_seed)
	{
		bb_random.g_Gen.setSeed(t_seed);
		return 0;
	}
	// A whole number from lo to hi, both included, from the generator that g_SeedRnd seeds.
	public static int g_Rand(float t_lo,float t_hi)
	{
		// Both bounds are cut to whole numbers first; lo 1 and hi 6 call nextInt(6) and give 1 to
		// 6.
		return (int)(t_lo)+bb_random.g_Gen.nextInt((int)(t_hi)-(int)(t_lo)+1);
	}
	public static int g_EndGame(int t_reason)
	{
		// The first reason wins; later calls do nothing until the counter is reset to 0.
		if(g_AGAW_EndofGame==0){
			g_AGAW_EndofGame=1;
			g_AGAW_EndReason=t_reason;
		}
		return 0;
	}
	/**
	 * Counts the frames since the end and shows the result. After a second a new press of fire,
	 * jump or the pointer, or after five seconds, goes to mode 1.
	 */
	public static int g_GameOver()
	{
		if(g_AGAW_EndofGame==1){
			// At count 1, the frame the end is first shown, every key is locked, so the press that
			// ended play cannot dismiss the result.
			g_LockKeys();
		}
		g_AGAW_EndofGame=g_AGAW_EndofGame+1;
		g_ResetDraw();
		g_SetSize(2.0f,-37171.0f);
		if(g_AGAW_EndReason==1){
			g_Text(g_jscrw/2,g_jscrh/2,"WELL DONE",1.0f,1.0f,0.0f,0.0f);
		}else{
			g_Text(g_jscrw/2,g_jscrh/2,"GAME OVER",1.0f,1.0f,0.0f,0.0f);
		}
		g_ResetDraw();
		// kdis[0] is cleared only once fire, jump and the pointer are all up, so only a fresh
		// press counts.
		if(g_PlayKey(10,-2)==0.0f && g_PlayKey(11,-2)==0.0f && g_mdAll==0){
			g_kdis[0]=0;
		}
		// && binds tighter than ||: the count passing 300, or the count passing 60 together with a
		// fresh press.
		if(g_AGAW_EndofGame>300 || g_AGAW_EndofGame>60 && g_kdis[0]==0 && (g_PlayKey(10,-2)!=0.0f || g_PlayKey(11,-2)!=0.0f || g_mdAll==1)){
			g_AGAW_EndofGame=0;
			g_Goto(1,-1);
		}
		return 0;
	}
	/**
	 * Every frame of play: moves, fades and draws the particles, and handles the pause. Escape
	 * pauses; while paused fire resumes and Escape ends the level as lost.
	 */
	public static int g_InGame()
	{
		int t_i=0;
		g_ResetDraw();
		g_SetSize(0.5f,-37171.0f);
		// Slots 0 to 250 at a stride of 10, as in g_ThrowParticle.
		for(int t_n=0;t_n<=250;t_n=t_n+1){
			t_i=t_n*10;
			if(g_part[t_i]>0.0f){
				// While paused, particles neither move nor fade, but they are still drawn.
				if(g_AGAW_Paused==0){
					g_part[t_i+1]=g_part[t_i+1]+g_part[t_i+3];
					g_part[t_i+2]=g_part[t_i+2]+g_part[t_i+4];
					g_part[t_i+6]=g_part[t_i+6]-0.02f;
				}
				g_Alpha(g_part[t_i+6]);
				// Image slot 69 plus the kind, so kind 1 uses slot 70.
				g_DrawImg(69+(int)(g_part[t_i]),g_part[t_i+1],g_part[t_i+2],(int)(g_part[t_i+5]));
				// Freed after the frame that draws it at zero alpha.
				if(g_part[t_i+6]<=0.0f){
					g_part[t_i]=0.0f;
				}
			}
		}
		g_ResetDraw();
		// The latches clear only on release, so one press of fire or Escape acts once.
		if(g_PlayKey(10,-2)==0.0f){
			g_kdis[10]=0;
		}
		if(g_PlayKey(20,-2)==0.0f){
			g_kdis[20]=0;
		}
		if(g_AGAW_Paused==1){
			g_SetCol(0.0f,0.0f,0.0f,0.5f);
			// The overlay extends 128 pixels past every edge of the screen.
			g_Rect(-128.0f,-128.0f,g_jscrw+256,g_jscrh+256,0.0f,0.0f);
			g_ResetDraw();
			g_Text(g_jscrw/2,g_jscrh/2,"PAUSED",1.0f,1.0f,0.0f,0.0f);
			if(g_PlayKey(10,-2)!=0.0f && g_kdis[10]==0){
				g_kdis[10]=1;
				g_AGAW_Paused=0;
			}
			if(g_PlayKey(20,-2)!=0.0f && g_kdis[20]==0){
				g_kdis[20]=1;
				// Ends with reason 0, which g_GameOver shows as GAME OVER.
				g_EndGame(0);
			}
		}else{
			if(g_PlayKey(20,-2)!=0.0f && g_kdis[20]==0){
				g_kdis[20]=1;
				g_AGAW_Paused=1;
			}
		}
		return 0;
	}
	/**
	 * Draws a page of lines under a title with MenuPos[46] highlighted, sliding in while
	 * MenuPos[47] counts down. Returns the line chosen by fire or by a touch on the highlighted
	 * line, the last line for Escape or Backspace, else -1. Keys and touches act once, as in the
	 * main menu.
	 */
	static int g_Page(String t_title,String[] t_line)
	{
		int t_hit=-1;
		int t_last=t_line.length-1;
		// The slide offset is MenuPos[47] times 8, and the counter drops by 8 a frame: from 40 the
		// offset runs 320, 256 and so on down to 0 in five frames.
		float t_x=g_jscrw/4+g_AGAW_MenuPos[47]*8;
		// The last line sits 96 above the bottom, with the others 48 apart above it: four lines on
		// a 600 high screen start at 360.
		float t_y=g_jscrh-96-t_last*48;
		if(g_KeysUp()==1){
			g_kdis[0]=0;
		}
		g_AGAW_MenuPos[47]=Math.max(0,g_AGAW_MenuPos[47]-8);
		// Keeps the highlight in range when this page has fewer lines than the one before.
		if(g_AGAW_MenuPos[46]>t_last){
			g_AGAW_MenuPos[46]=t_last;
		}
		g_ResetDraw();
		g_Text(t_x,64.0f,t_title,0.0f,1.0f,0.0f,0.0f);
		for(int t_n=0;t_n<=t_last;t_n=t_n+1){
			String t_txt=t_line[t_n];
			if(t_n==g_AGAW_MenuPos[46]){
				t_txt="> "+t_txt;
			}
			int t_w=g_Text(t_x,t_y+t_n*48,t_txt,0.0f,1.0f,0.0f,0.0f);
			// The touch box runs from x to the text's right edge returned by g_Text, 40 high
			// around the line.
			if(g_MouseIn(t_x,t_y+(t_n*48-20),t_w-t_x,40.0f)==1 && g_kdis[0]==0){
				if(t_n==g_AGAW_MenuPos[46]){
					t_hit=t_n;
				}else{
					g_AGAW_MenuPos[46]=t_n;
					// A first touch only moves the highlight, and the lock stops the same held
					// touch from choosing on the next frame.
					g_LockKeys();
					g_PlaySFX(98,-1.0f,1.0f,0.0f);
				}
			}
		}
		if(g_kdis[0]==0){
			if(g_PlayKey(0,-2)!=0.0f && g_AGAW_MenuPos[46]>0){
				g_AGAW_MenuPos[46]=g_AGAW_MenuPos[46]-1;
				g_LockKeys();
				g_PlaySFX(98,-1.0f,1.0f,0.0f);
			}
			if(g_PlayKey(8,-2)!=0.0f && g_AGAW_MenuPos[46]<t_last){
				g_AGAW_MenuPos[46]=g_AGAW_MenuPos[46]+1;
				g_LockKeys();
				g_PlaySFX(98,-1.0f,1.0f,0.0f);
			}
			if(g_PlayKey(10,-2)!=0.0f){
				t_hit=g_AGAW_MenuPos[46];
			}
			if(g_PlayKey(20,-2)!=0.0f || g_PlayKey(12,-2)!=0.0f){
				t_hit=t_last;
			}
		}
		if(t_hit>-1){
			// The lock keeps the choosing press from acting on the next screen.
			g_LockKeys();
			g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		return t_hit;
	}
	static String g_OnOff(int t_on)
	{
		if(t_on==1){
			return "On";
		}
		return "Off";
	}
	public static int g_Options()
	{
		// Sound and Music read On while their flag is 0, since Set[1] and Set[2] mean off.
		int t_hit=g_Page("OPTIONS",new String[]{"Sound - "+g_OnOff(1-g_AGAW_Set[1]),"Music - "+g_OnOff(1-g_AGAW_Set[2]),"Screenshot Mode - "+g_OnOff(g_AGAW_Set[3]),"Back"});
		if(t_hit>-1 && t_hit<3){
			g_AGAW_Set[t_hit+1]=1-g_AGAW_Set[t_hit+1];
			g_Save();
		}
		if(t_hit==1 && g_AGAW_Set[2]==0){
			g_PlayTune(g_Tune,g_TuneLoop);
		}
		if(t_hit==1 && g_AGAW_Set[2]==1){
			bb_audio.g_StopMusic();
		}
		if(t_hit==3){
			g_AGAW_OptCred=0;
		}
		return 0;
	}
	public static int g_DefaultCredits()
	{
		g_CreditList.clear();
		g_AddCredit("Made by","RenveRex","","","");
		return 0;
	}
	public static int g_AddCredit(String t_a,String t_b,String t_c,String t_d,String t_e)
	{
		g_CreditList.add(new String[]{t_a,t_b,t_c,t_d,t_e});
		return 0;
	}
	// Each entry takes five rows, an empty line leaving its row blank. Any touch also returns.
	public static int g_Credits()
	{
		float t_y=128.0f;
		g_ResetDraw();
		g_SetSize(0.75f,-37171.0f);
		for(String[] t_entry : g_CreditList){
			for(String t_txt : t_entry){
				g_Text(g_jscrw/2,t_y,t_txt,1.0f,1.0f,0.0f,0.0f);
				t_y=t_y+32.0f;
			}
		}
		// && binds tighter than ||; with one line, g_Page returns 0 only for Back.
		if(g_Page("CREDITS",new String[]{"Back"})>-1 || g_mdAll==1 && g_kdis[0]==0){
			g_LockKeys();
			g_AGAW_OptCred=0;
		}
		return 0;
	}
	/**
	 * Edits the 13-character name with MenuPos[47] as the cursor: up and down change the letter,
	 * left and right move. Fire keeps a name that is not blank, saves and sends the scores under
	 * it; Escape leaves the name as it was.
	 */
	public static int g_EnterName()
	{
		String t_abc=" ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		int t_c=g_AGAW_MenuPos[47];
		int t_done=0;
		if(g_EditName==null){
			g_EditName="             ".toCharArray();
			// The placeholder name starts the editor blank.
			if(g_AGAW_Name.compareTo("Enter Name   ")!=0){
				g_EditName=g_AGAW_Name.toCharArray();
			}
		}
		if(g_KeysUp()==1){
			g_kdis[0]=0;
		}
		if(g_kdis[0]==0){
			// Up moves forward through the alphabet and down back, both wrapping: from the space,
			// up gives A and down gives 9. A character outside the alphabet reads as -1, so up
			// turns it into a space.
			int t_l=t_abc.indexOf(g_EditName[t_c]);
			if(g_PlayKey(0,-2)!=0.0f){
				g_EditName[t_c]=t_abc.charAt((t_l+1)%t_abc.length());
				g_LockKeys();
			}
			if(g_PlayKey(8,-2)!=0.0f){
				g_EditName[t_c]=t_abc.charAt((t_l+t_abc.length()-1)%t_abc.length());
				g_LockKeys();
			}
			if(g_PlayKey(3,-2)!=0.0f && t_c>0){
				g_AGAW_MenuPos[47]=t_c-1;
				g_LockKeys();
			}
			if(g_PlayKey(5,-2)!=0.0f && t_c<12){
				g_AGAW_MenuPos[47]=t_c+1;
				g_LockKeys();
			}
			if(g_PlayKey(10,-2)!=0.0f){
				// A blank entry keeps the old name, but the scores are still saved and a send is
				// still forced.
				if(new String(g_EditName).trim().length()>0){
					g_AGAW_Name=new String(g_EditName);
				}
				g_Save();
				g_AGAW_ForceSend=1;
				t_done=1;
			}
			if(g_PlayKey(20,-2)!=0.0f){
				t_done=1;
			}
		}
		g_ResetDraw();
		g_Text(g_jscrw/2,64.0f,"ENTER NAME",1.0f,1.0f,0.0f,0.0f);
		for(int t_n=0;t_n<=12;t_n=t_n+1){
			// Thirteen cells 40 pixels apart, with cell 6 at the screen's centre.
			float t_x=g_jscrw/2+(t_n-6)*40;
			if(t_n==g_AGAW_MenuPos[47]){
				g_SetCol(140.0f,180.0f,255.0f,0.75f);
				g_Rect(t_x-18.0f,g_jscrh/2-24,36.0f,48.0f,0.0f,0.0f);
				g_ResetDraw();
			}
			g_Text(t_x,g_jscrh/2,String.valueOf(g_EditName[t_n]),1.0f,1.0f,0.0f,0.0f);
		}
		if(t_done==1){
			g_EditName=null;
			g_LockKeys();
			g_PlaySFX(99,-1.0f,1.0f,0.0f);
			g_AGAW_OptCred=0;
		}
		return 0;
	}
	static String g_Join(int[] t_values)
	{
		c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
		for(int t_n=0;t_n<t_values.length;t_n=t_n+1){
			t_buf.p_Push4(String.valueOf(t_values[t_n]));
		}
		return t_buf.p_Join(",");
	}
	static int g_Parse(String t_txt,int[] t_values)
	{
		String[] t_bit=bb_std_lang.split(t_txt,",");
		// Fills at most as many entries as both sides have; the rest keep their values. A field
		// that is not a whole number throws NumberFormatException after the earlier entries are
		// written.
		for(int t_n=0;t_n<t_values.length && t_n<t_bit.length;t_n=t_n+1){
			t_values[t_n]=Integer.parseInt(t_bit[t_n]);
		}
		return 0;
	}
	// Scores, settings, name and user id, one line each.
	public static int g_Save()
	{
		bb_app.g_SaveState(g_Join(g_AGAW_Score)+"\n"+g_Join(g_AGAW_Set)+"\n"+g_AGAW_Name+"\n"+g_UserID);
		return 0;
	}
	public static int g_Load()
	{
		String[] t_line=bb_std_lang.split(bb_app.g_LoadState(),"\n");
		// Any other line count leaves all state untouched, as on a first run with no save.
		if(t_line.length==4){
			g_Parse(t_line[0],g_AGAW_Score);
			g_Parse(t_line[1],g_AGAW_Set);
			g_AGAW_Name=t_line[2];
			g_UserID=t_line[3];
		}
		return 0;
	}
	public static String g_MyName()
	{
		return g_AGAW_Name;
	}
	public static String g_MyUserID()
	{
		// Made once, 16 characters from 36, and saved at once so it survives restarts.
		if(g_UserID.length()==0){
			java.util.Random t_rnd=new java.util.Random();
			for(int t_n=0;t_n<16;t_n=t_n+1){
				g_UserID=g_UserID+"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(t_rnd.nextInt(36));
			}
			g_Save();
		}
		return g_UserID;
	}
	/**
	 * Maps each printable character c to 32+(k-(c-32)) mod 95, k taken from the keyword in turn,
	 * so the output stays printable and scrambling it again with the same keyword gives the text
	 * back.
	 */
	public static String g_Scramble(String t_txt)
	{
		char[] t_c=t_txt.toCharArray();
		for(int t_n=0;t_n<t_c.length;t_n=t_n+1){
			if(t_c[t_n]>=32 && t_c[t_n]<=126){
				int t_k=g_AGAW_Keyword.charAt(t_n%g_AGAW_Keyword.length())-32;
				// The double mod keeps negatives in range. With k 10, 'A' (33) gives 1 and then
				// (10-1)=9, so it becomes 41; scrambling 41 gives 9 and then 10-9=1, which is 'A'
				// again.
				t_c[t_n]=(char)(32+((t_k-(t_c[t_n]-32))%95+95)%95);
			}
		}
		return new String(t_c);
	}
	public static String g_Left(String t_txt,int t_n)
	{
		// Both clamp, so n beyond the length returns the whole text.
		return t_txt.substring(0,Math.min(t_n,t_txt.length()));
	}
	public static String g_Right(String t_txt,int t_n)
	{
		return t_txt.substring(Math.max(0,t_txt.length()-t_n));
	}
	// Pads on the left with pad up to n characters.
	public static String g_rstr(String t_txt,int t_n,String t_pad)
	{
		// The whole pad is prepended each time, so "7" padded to 3 with "0" gives "007"; a longer
		// pad can overshoot n.
		while(t_txt.length()<t_n){
			t_txt=t_pad+t_txt;
		}
		return t_txt;
	}
}
