/*
 * Runs a side-scrolling platform game on the shared bb_agaw engine state. The lifecycle callbacks
 * load assets one per frame, then route each update by game mode to the menus, the 9x9
 * level-select grid, the per-frame game loop or the transitions between them. Each level is built
 * into bb_agaw.g_grid, 8 room columns by 16 rows with ten slots per room, seeded from the level
 * id, m_QLev and a retry counter so a layout can be reproduced; p_Game rebuilds it until a
 * simulated random walk has visited enough rooms. Play state lives in the float array g_plr and
 * the ten-float object records of g_obj. On return to the menu, results are folded into
 * twenty-slot boards of g_AGAW_Score, saved, and sent as a scrambled, escaped GET request whose
 * reply is parsed back into the online tables.
 */
package com.RenveRex.RetroRaider3;

class c_MyGame extends c_App implements c_IOnHttpRequestComplete
{
	/**
	 * Column and row of the level-select cursor. p_Menu_Basic wraps both into 0..8. Their distance
	 * from the centre cell (4,4) sets how far the generator's walk must reach in p_DoRuns and
	 * p_Game.
	 */
	int m_LevX=0;
	int m_LevY=0;
	/**
	 * Lock flags for the level grid, indexed y*10+x, where 1 means locked. p_OnCreate locks cells
	 * 0..99, and p_Menu_Basic unlocks the centre and the neighbours of completed levels. Only x
	 * and y in 0..8 are ever read.
	 */
	int[] m_Locked=new int[128];
	/**
	 * The most recent score request. p_OnHttpRequestComplete compares against it so that only this
	 * request's reply is copied into g_AGAW_WebReceived.
	 */
	c_HttpRequest m_get_req=null;
	/**
	 * Mixed into every generator seed in p_NewLevel and p_DoRuns, so changing it changes the
	 * layout of every level at once.
	 */
	int m_QLev=1234;
	/**
	 * Chains to the c_App constructor and returns this, so allocation and initialisation fit in
	 * one expression.
	 */
	public final c_MyGame m_MyGame_new()
	{
		super.m_App_new();
		return this;
	}
	/**
	 * Builds a GET from t_URL plus the payload and starts it. It always returns 0. With t_Escape
	 * 1, each listed character becomes a *!letter!* token first. None of the tokens contain any
	 * replaced character, so the order of the replacements cannot double-escape anything.
	 */
	public final int p_GetURL(String t_URL,String t_Send,int t_Escape)
	{
		// escape characters that would break the query string
		if(t_Escape==1){
			// Example: "a b&c" becomes "a*!U!*b*!A!*c". The '&' and '?' replacements keep the
			// payload from ending the Score parameter of the query string or starting a new one.
			t_Send=bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(t_Send,"&","*!A!*"),"\\","*!B!*"),"'","*!C!*"),"`","*!D!*"),"\"","*!E!*"),"/","*!F!*"),">","*!G!*"),"#","*!H!*"),"^","*!I!*"),"{","*!J!*"),"}","*!K!*"),"<","*!L!*"),"|","*!M!*"),"%","*!P!*"),"?","*!Q!*"),"+","*!R!*"),"$","*!S!*"),",","*!T!*"),String.valueOf(' '),"*!U!*");
		}
		// The request is created with this as its completion listener. WebQueue 1 with WebReceived
		// "N/A" marks a request in flight, and p_OnHttpRequestComplete moves WebQueue to 2 when
		// this request's reply arrives.
		m_get_req=new c_HttpRequest().m_HttpRequest_new2("GET",t_URL+t_Send,this);
		m_get_req.p_Send();
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	/**
	 * Sends the player's scores at most once per g_AGAW_CanSend window. When t_special is 0, the
	 * per-level score pairs are included. Every call in this class passes 0.
	 */
	public final int p_SendScores(int t_special)
	{
		// Skipped unless names are allowed, sending is enabled, and the name differs from the
		// exact placeholder "Enter Name   ", three trailing spaces included.
		if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1 && bb_agaw.g_MyName().compareTo("Enter Name   ")!=0){
			// Cleared before the send, so further calls do nothing until p_OnResume, the ForceSend
			// path in p_OnUpdate, p_ManageOnline or p_OnHttpRequestComplete sets it back to 1.
			bb_agaw.g_AGAW_CanSend=0;
			c_StringStack t_buf=null;
			int t_m=0;
			// fields are separated by '{' and scrambled before sending
			t_buf=new c_StringStack().m_StringStack_new2();
			t_buf.p_Push4(bb_agaw.g_MyUserID());
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_MyName());
			t_buf.p_Push4("{");
			// Numeric header fields get "0000" in front and go through g_Right with width 4, which
			// gives them a fixed width between the '{' separators.
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
			t_buf.p_Push4("{");
			if(t_special==0){
				// For each level m, sends slots (m+1)*20 and (m+1)*20+10. With the three menu
				// labels, g_AGAW_Levels is 3, so the fields are Score[20], [30], [40], [50], [60]
				// and [70]. Slots 20, 40 and 60 hold the totals written by p_GotoMenu.
				for(t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m=t_m+1){
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
					t_buf.p_Push4("{");
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
					t_buf.p_Push4("{");
				}
			}
			t_buf.p_Push4("AGAW{");
			String t_Send="";
			String t_URL="";
			t_Send=t_buf.p_Join("");
			// The whole record, trailer included, is scrambled first. The escaping in p_GetURL
			// then works on the scrambled text, not on the raw fields.
			t_Send=bb_agaw.g_Scramble(t_Send);
			t_URL="http://scores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
			p_GetURL(t_URL,t_Send,1);
		}
		return 0;
	}
	/**
	 * Sets up the game once. It registers the game identity, puts the cursor on the centre cell,
	 * locks the 10x10 lock table and configures controls and the 60 Hz update rate. It then starts
	 * the loader at step 1, selects menu mode 0, and sends any stored scores after g_Load.
	 */
	@Override
	public final int p_OnCreate()
	{
		int t_n=0;
		int t_x=0;
		int t_y=0;
		bb_agaw.g_SetGameNumber(524);
		bb_agaw.g_SetKeyword("SCORE_KEYWORD_PLACEHOLDER");
		bb_agaw.g_AllowName(0);
		// (4,4) is the centre of the 9x9 grid and the only cell p_Menu_Basic unlocks
		// unconditionally (index 44).
		m_LevX=4;
		m_LevY=4;
		for(t_x=0;t_x<=9;t_x=t_x+1){
			for(t_y=0;t_y<=9;t_y=t_y+1){
				m_Locked[t_y*10+t_x]=1;
			}
		}
		bb_agaw.g_ShowQuitButton(0);
		bb_agaw.g_SetOUYA(0);
		bb_agaw.g_AllowMouseAnalogue(1);
		bb_agaw.g_MixControls(1);
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_ResetDraw();
		// Loader 1 makes p_OnUpdate call p_LoadScreen each frame until the loader counter returns
		// to 0.
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		// MenuPos[0] 1 shows the text menu, and 2 shows the level grid in p_MainMenu.
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=1;
		// MenuPos[5] is the slide offset of the menu's background triangles. Starting near the
		// screen width, it slides to 0 by 32 per frame while the text menu shows. Example: at a
		// width of 1280 it starts at 1248 and takes 39 frames.
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","");
		for(t_n=0;t_n<=9;t_n=t_n+1){
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		// Clearing ForceSend after this send keeps p_OnUpdate from sending the same scores again
		// on its first frame.
		p_SendScores(0);
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	@Override
	public final int p_OnResume()
	{
		// Re-enables sending after the app resumes, so the next p_SendScores call can go out.
		bb_agaw.g_AGAW_CanSend=1;
		return 0;
	}
	@Override
	public final int p_OnRender()
	{
		bb_agaw.g_RealW=bb_app.g_DeviceWidth();
		bb_agaw.g_RealH=bb_app.g_DeviceHeight();
		// A change in device size sets plr[21]. p_Game then clears all objects and particles and
		// respawns enemies from the grid at the new scale.
		if(bb_agaw.g_RealW!=bb_agaw.g_WRealW || bb_agaw.g_RealH!=bb_agaw.g_WRealH){
			bb_agaw.g_plr[21]=1.0f;
		}
		bb_agaw.g_RenderWorld();
		return 0;
	}
	/**
	 * Loads one asset per frame according to g_AGAW_Loader, advances the counter and draws the
	 * loading screen. Only steps 1, 2 and 30..71 load anything. Steps 3..29 only count frames,
	 * which gives the logo tiles time to fall into place.
	 */
	public final int p_LoadScreen()
	{
		float t_u=.0f;
		float t_cx=.0f;
		float t_cy=.0f;
		int t_x=0;
		int t_y=0;
		String t_ftxt="";
		// Sound 96 is loaded at both step 1 and step 2.
		if(bb_agaw.g_AGAW_Loader==1){
			bb_agaw.g_SetSet(100,1);
			bb_agaw.g_LoadFont(99,"bandwidth");
			bb_agaw.g_LoadSFX(96,-1);
		}else{
			if(bb_agaw.g_AGAW_Loader==2){
				bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
				bb_agaw.g_LoadSFX(96,-1);
			}else{
				if(bb_agaw.g_AGAW_Loader==5){
				}else{
					if(bb_agaw.g_AGAW_Loader==30){
						bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
						bb_agaw.g_LoadSFX(98,-1);
						bb_agaw.g_PlayTune("title_undertakings",1);
					}else{
						if(bb_agaw.g_AGAW_Loader==31){
							bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
							bb_agaw.g_LoadSFX(99,-1);
						}else{
							if(bb_agaw.g_AGAW_Loader==32){
								bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
								bb_agaw.g_LoadSFX(95,-1);
							}else{
								if(bb_agaw.g_AGAW_Loader==33){
									bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
								}else{
									if(bb_agaw.g_AGAW_Loader==34){
										bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
									}else{
										if(bb_agaw.g_AGAW_Loader==35){
											bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
										}else{
											if(bb_agaw.g_AGAW_Loader==36){
												bb_agaw.g_LoadImg(80,"Buttons",64,64,16);
											}else{
												if(bb_agaw.g_AGAW_Loader==37){
													bb_agaw.g_LoadImg(90,"icons",128,128,16);
												}else{
													if(bb_agaw.g_AGAW_Loader==38){
														bb_agaw.g_LoadImg(91,"circle",256,256,4);
													}else{
														if(bb_agaw.g_AGAW_Loader==39){
															bb_agaw.g_LoadImg(69,"logo",1024,512,1);
														}else{
															if(bb_agaw.g_AGAW_Loader==40){
																bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
															}else{
																if(bb_agaw.g_AGAW_Loader==41){
																	bb_agaw.g_LoadImg(81,"options",68,68,49);
																}else{
																	if(bb_agaw.g_AGAW_Loader==42){
																		bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
																	}else{
																		if(bb_agaw.g_AGAW_Loader==43){
																			bb_agaw.g_LoadImg(1,"gfx",20,20,144);
																		}else{
																			if(bb_agaw.g_AGAW_Loader==44){
																				bb_agaw.g_LoadImg(11,"BG1",36,16,24);
																			}else{
																				if(bb_agaw.g_AGAW_Loader==45){
																					bb_agaw.g_LoadImg(12,"BG2",36,16,24);
																				}else{
																					if(bb_agaw.g_AGAW_Loader==46){
																						bb_agaw.g_LoadImg(13,"BG3",36,16,24);
																					}else{
																						if(bb_agaw.g_AGAW_Loader==47){
																							bb_agaw.g_LoadImg(14,"BG4",36,16,24);
																						}else{
																							if(bb_agaw.g_AGAW_Loader==48){
																								bb_agaw.g_LoadImg(15,"BG5",36,16,24);
																							}else{
																								if(bb_agaw.g_AGAW_Loader==49){
																									bb_agaw.g_LoadImg(16,"BG6",36,16,24);
																								}else{
																									if(bb_agaw.g_AGAW_Loader==50){
																										bb_agaw.g_LoadImg(17,"BG7",36,16,24);
																									}else{
																										if(bb_agaw.g_AGAW_Loader==51){
																											bb_agaw.g_LoadImg(18,"BG8",36,16,24);
																										}else{
																											if(bb_agaw.g_AGAW_Loader==52){
																												bb_agaw.g_LoadImg(19,"BG9",36,16,24);
																											}else{
																												if(bb_agaw.g_AGAW_Loader==53){
																													bb_agaw.g_LoadSFX(1,-1);
																												}else{
																													if(bb_agaw.g_AGAW_Loader==54){
																														bb_agaw.g_LoadSFX(2,-1);
																													}else{
																														if(bb_agaw.g_AGAW_Loader==55){
																															bb_agaw.g_LoadSFX(3,-1);
																														}else{
																															if(bb_agaw.g_AGAW_Loader==56){
																																bb_agaw.g_LoadSFX(4,-1);
																															}else{
																																if(bb_agaw.g_AGAW_Loader==57){
																																	bb_agaw.g_LoadSFX(5,-1);
																																}else{
																																	if(bb_agaw.g_AGAW_Loader==58){
																																		bb_agaw.g_LoadSFX(6,-1);
																																	}else{
																																		if(bb_agaw.g_AGAW_Loader==59){
																																			bb_agaw.g_LoadSFX(7,-1);
																																		}else{
																																			if(bb_agaw.g_AGAW_Loader==60){
																																				bb_agaw.g_LoadSFX(8,-1);
																																			}else{
																																				if(bb_agaw.g_AGAW_Loader==61){
																																					bb_agaw.g_LoadSFX(9,-1);
																																				}else{
																																					if(bb_agaw.g_AGAW_Loader==62){
																																						bb_agaw.g_LoadSFX(10,-1);
																																					}else{
																																						if(bb_agaw.g_AGAW_Loader==63){
																																							bb_agaw.g_LoadSFX(11,-1);
																																						}else{
																																							if(bb_agaw.g_AGAW_Loader==64){
																																								bb_agaw.g_LoadSFX(12,-1);
																																							}else{
																																								if(bb_agaw.g_AGAW_Loader==65){
																																									bb_agaw.g_LoadSFX(13,-1);
																																								}else{
																																									if(bb_agaw.g_AGAW_Loader==66){
																																										bb_agaw.g_LoadSFX(14,-1);
																																									}else{
																																										if(bb_agaw.g_AGAW_Loader==67){
																																											bb_agaw.g_LoadSFX(15,-1);
																																										}else{
																																											if(bb_agaw.g_AGAW_Loader==68){
																																												bb_agaw.g_LoadSFX(16,-1);
																																											}else{
																																												if(bb_agaw.g_AGAW_Loader==69){
																																													bb_agaw.g_LoadSFX(17,-1);
																																												}else{
																																													if(bb_agaw.g_AGAW_Loader==70){
																																														bb_agaw.g_LoadSFX(18,-1);
																																													}else{
																																														if(bb_agaw.g_AGAW_Loader==71){
																																															bb_agaw.g_LoadSFX(19,-1);
																																														}else{
																																															// Reached only for steps with no branch. Values
																																															// 3..29 are at most 60 and are left alone. Step 72,
																																															// reached right after sound 19 loads at 71, resets
																																															// the counter to 0. The increment below is then
																																															// skipped, and p_OnUpdate switches to the menu in
																																															// the same frame.
																																															if(bb_agaw.g_AGAW_Loader>60){
																																																bb_agaw.g_AGAW_Loader=0;
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Each loading frame also resets MenuPos[10] to -64, so the main menu's slide-in starts
		// from the same place once loading ends.
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader=bb_agaw.g_AGAW_Loader+1;
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(180.0f,160.0f,120.0f,-100.0f);
		// The backdrop extends 128 pixels past every edge, so no uncovered border shows at any
		// screen size.
		bb_agaw.g_Rect(-128.0f,-128.0f,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0.0f,0.0f);
		bb_agaw.g_ResetDraw();
		t_cx=bb_agaw.g_jscrw/2-239.85f;
		t_cy=bb_agaw.g_jscrh/2-239.85f;
		// From step 3 on, draws image 95 as a 32x32 grid of half-size tiles (about 16 pixels
		// each), using frame y*32+x.
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			for(t_x=0;t_x<=31;t_x=t_x+1){
				for(t_y=0;t_y<=31;t_y=t_y+1){
					// Each tile's height above its resting place is 5*u*u, with u = 30 - (y -
					// 0.3x)/4 - Loader, clamped at 0. Tile (0,0) at step 3 has u = 27, so it sits
					// 3645 pixels up. Tile (0,31) lands at step 23 and tile (31,0) at step 33, so
					// lower-left tiles settle first.
					t_u=30.0f-(t_y-t_x*0.3f)/4.0f-bb_agaw.g_AGAW_Loader;
					if(t_u<0.0f){
						t_u=0.0f;
					}
					t_u=5.0f*t_u*t_u;
					bb_agaw.g_DrawImg(95,t_x*15.99f+t_cx,t_y*15.99f+t_cy-t_u,t_y*32+t_x);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		// The number of dots on each side of "Loading" is Loader%4+1, so it cycles through 1..4 as
		// the counter advances.
		t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * Draws and drives the 9x9 level grid and returns the chosen level id y*10+x+1 (1..89), or -1
	 * while nothing is chosen. Of t_MenuSelections only the length is read: it sets g_AGAW_Levels
	 * and MenuPos[12]. The returned id is also left in g_AGAW_GameType.
	 */
	public final int p_Menu_Basic(String[] t_MenuSelections)
	{
		int t_Selected=0;
		int t_Miny=0;
		int t_ty=0;
		t_Selected=-1;
		int t_Maxy=0;
		float t_fz=.0f;
		float t_fx=.0f;
		float t_fy=.0f;
		int t_y=0;
		float t_cx=.0f;
		float t_cy=.0f;
		int t_x=0;
		float t_mx=.0f;
		float t_my=.0f;
		int t_l=0;
		int t_t=0;
		bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
		t_Selected=-1;
		// Moves the background triangles in p_MainMenu off screen by 32 per frame while the grid
		// is shown. p_MainMenu clamps the value to the screen width.
		bb_agaw.g_AGAW_MenuPos[5]=(int)(bb_agaw.g_AGAW_MenuPos[5]+32.0f);
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
		t_Miny=48;
		t_Maxy=t_Miny*bb_std_lang.length(t_MenuSelections);
		t_ty=bb_agaw.g_jscrh-t_Maxy;
		// The layout is scaled to the screen height less 128. Example at 1280x720: fz = 0.822,
		// cells are 82.2 x 62.5 pixels, and the grid's top-left corner is at (270, 142.8). The 9x9
		// grid therefore spans about 740 pixels across.
		t_fz=(bb_agaw.g_jscrh-128)/720.0f;
		t_fx=100.0f*t_fz;
		t_fy=76.0f*t_fz;
		t_cx=bb_agaw.g_jscrw/2-4.5f*t_fx;
		t_cy=bb_agaw.g_jscrh/2+64-4.5f*t_fy;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(t_fz,-37171.0f);
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+64,2);
		bb_agaw.g_ResetDraw();
		// The centre cell is reopened every frame, so at least one level can always be played.
		m_Locked[44]=0;
		t_l=0;
		for(t_x=0;t_x<=8;t_x=t_x+1){
			for(t_y=0;t_y<=8;t_y=t_y+1){
				// a locked level opens once a neighbouring level has been completed
				if(m_Locked[t_y*10+t_x]==1){
					// A locked cell opens when the level to its left, right, above or below has
					// its completed flag set (slot 4 of that level's board). Example: for x=3,
					// y=4, the left neighbour's board starts at (40+2+1)*20 = 860. The bounds
					// checks keep the search inside 0..8.
					if(t_x>0 && bb_agaw.g_AGAW_Score[(t_y*10+(t_x-1)+1)*20+4]==1){
						m_Locked[t_y*10+t_x]=0;
					}
					if(t_x<8 && bb_agaw.g_AGAW_Score[(t_y*10+(t_x+1)+1)*20+4]==1){
						m_Locked[t_y*10+t_x]=0;
					}
					if(t_y>0 && bb_agaw.g_AGAW_Score[((t_y-1)*10+t_x+1)*20+4]==1){
						m_Locked[t_y*10+t_x]=0;
					}
					if(t_y<8 && bb_agaw.g_AGAW_Score[((t_y+1)*10+t_x+1)*20+4]==1){
						m_Locked[t_y*10+t_x]=0;
					}
				}
				bb_agaw.g_SetCol(0.0f,0.0f,0.0f,1.0f);
				// Colour order matters: locked cells are black, open cells translucent grey and
				// the cursor cell blue. If the cursor sits on a locked cell, the later branch
				// paints it reddish.
				if(m_Locked[t_y*10+t_x]==0){
					bb_agaw.g_SetCol(160.0f,160.0f,160.0f,0.3f);
				}
				if(m_LevX==t_x && m_LevY==t_y){
					bb_agaw.g_SetCol(140.0f,180.0f,255.0f,0.75f);
					bb_agaw.g_AGAW_GameType=t_y*10+t_x+1;
					// t_l takes the cursor cell's lock flag, read before this frame's movement
					// below. The selection step uses it to refuse locked levels.
					t_l=m_Locked[t_y*10+t_x];
					bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_GameType-1;
				}
				if(m_LevX==t_x && m_LevY==t_y && m_Locked[t_y*10+t_x]==1){
					bb_agaw.g_SetCol(100.0f,40.0f,20.0f,1.0f);
				}
				bb_agaw.g_Rect(t_x*t_fx+t_cx,t_y*t_fy+t_cy,t_fx-1.0f,t_fy-1.0f,0.0f,0.0f);
				t_mx=t_x*t_fx+t_cx+0.5f*t_fx;
				t_my=t_y*t_fy+t_cy+0.5f*t_fy;
				bb_agaw.g_SetCol(255.0f,255.0f,255.0f,0.2f);
				bb_agaw.g_Alpha(0.2f);
				// Bits 1, 2 and 4 of board slot 3 record which of the three collectibles (frames
				// 30..32) were taken on that level. Collected ones are opaque, missing ones faint,
				// and all three are hidden on locked cells.
				if((bb_agaw.g_AGAW_Score[(t_y*10+t_x+1)*20+3]&1)==1){
					bb_agaw.g_Alpha(1.0f);
				}
				if(m_Locked[t_y*10+t_x]==1){
					bb_agaw.g_Alpha(0.0f);
				}
				bb_agaw.g_DrawImg(1,t_mx-8.0f,t_my+4.0f,30);
				bb_agaw.g_Alpha(0.2f);
				if((bb_agaw.g_AGAW_Score[(t_y*10+t_x+1)*20+3]&2)==2){
					bb_agaw.g_Alpha(1.0f);
				}
				if(m_Locked[t_y*10+t_x]==1){
					bb_agaw.g_Alpha(0.0f);
				}
				bb_agaw.g_DrawImg(1,t_mx,t_my-3.0f,31);
				bb_agaw.g_Alpha(0.2f);
				if((bb_agaw.g_AGAW_Score[(t_y*10+t_x+1)*20+3]&4)==4){
					bb_agaw.g_Alpha(1.0f);
				}
				if(m_Locked[t_y*10+t_x]==1){
					bb_agaw.g_Alpha(0.0f);
				}
				bb_agaw.g_DrawImg(1,8.0f+t_mx,t_my+4.0f,32);
			}
		}
		// Keys 0 and 8 move the row, and keys 3 and 5 move the column. Each move sets the kdis[0]
		// latch through g_LockKeys, so a held key moves the cursor only once until the latch is
		// released below.
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			m_LevY=m_LevY-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			m_LevY=m_LevY+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(3,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			m_LevX=m_LevX-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(5,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			m_LevX=m_LevX+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// The cursor moves at most one step per frame, so adding or subtracting 9 once is enough
		// to wrap. Example: column -1 becomes 8, and 9 becomes 0.
		if(m_LevX<0){
			m_LevX=m_LevX+9;
		}
		if(m_LevX>8){
			m_LevX=m_LevX-9;
		}
		if(m_LevY<0){
			m_LevY=m_LevY+9;
		}
		if(m_LevY>8){
			m_LevY=m_LevY-9;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75f);
		// The icon button and keys 11, 12 and 20 return to the text menu by setting MenuPos[0]
		// back to 1.
		if(bb_agaw.g_Button(90,64.0f,64.0f,11)!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		if((bb_agaw.g_PlayKey(11,-2)!=0.0f || bb_agaw.g_PlayKey(12,-2)!=0.0f || bb_agaw.g_PlayKey(20,-2)!=0.0f) && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		// The kdis[0] latch is released only when no mouse button (g_mdAll) and none of the keys
		// this screen uses is held.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(3,-2)==0.0f && bb_agaw.g_PlayKey(5,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f && bb_agaw.g_PlayKey(12,-2)==0.0f && bb_agaw.g_PlayKey(20,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			t_t=1;
		}
		// Confirming on a locked cell only plays the move sound. On an open cell the level id is
		// returned, and p_MainMenu starts the game with it.
		if(t_t==1 && t_l==1){
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
			bb_agaw.g_LockKeys();
		}
		if(t_t==1 && t_l==0){
			t_Selected=bb_agaw.g_AGAW_GameType;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_LockKeys();
		}
		return t_Selected;
	}
	/**
	 * Draws a menu label, marked with "> " when t_is is 1, and returns the hit test for its area.
	 * With t_is other than 0 or 1, nothing is drawn and the width stays 0.
	 */
	public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap)
	{
		int t_w=0;
		t_w=0;
		if(t_is==0){
			t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		if(t_is==1){
			t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		// The hit box runs from t_dx to the value g_Text returned, so that value is used as the
		// right edge. It is t_gap-8 tall, centred on t_dy. Example with a gap of 48: 40 pixels
		// high, starting 20 above t_dy.
		return bb_agaw.g_MouseIn(t_dx,t_dy-(t_gap-8)/2,t_w-t_dx,t_gap-8);
	}
	/**
	 * Text main menu used when names are disabled: Start Game, Options, Credits, plus Quit if
	 * g_HasQuit is 1. MenuPos[1] holds the highlighted row, and t_t is the highest valid index.
	 */
	public final int p_Menu_A()
	{
		int t_y=0;
		int t_gap=0;
		int t_b1=0;
		int t_b2=0;
		int t_b3=0;
		int t_b4=0;
		int t_t=0;
		bb_agaw.g_ResetDraw();
		t_b1=0;
		t_b2=0;
		t_b3=0;
		t_b4=0;
		t_t=2;
		t_gap=48;
		// The first row moves up one gap when Quit is shown, so the list always ends at the screen
		// bottom. Example: 4*48 = 192 and 3*48 = 144.
		t_y=bb_agaw.g_jscrh-192;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-144;
		}
		if(bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",1,t_gap);
		}else{
			t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",0,t_gap);
		}
		t_y=t_y+t_gap;
		if(bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",1,t_gap);
		}else{
			t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",0,t_gap);
		}
		t_y=t_y+t_gap;
		if(bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",1,t_gap);
		}else{
			t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",0,t_gap);
		}
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=3;
			if(bb_agaw.g_AGAW_MenuPos[1]==3){
				t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",1,t_gap);
			}else{
				t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",0,t_gap);
			}
			t_y=t_y+t_gap;
		}
		// A hit on a row that is not highlighted only moves the highlight, and clearing t_b1 stops
		// it from also activating this frame. A hit on the row that is already highlighted falls
		// through to activation below.
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Keys 0 and 8 step the highlight within 0..t_t without wrapping, and key 10 activates the
		// highlighted row.
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		// Start switches p_MainMenu to the level grid (MenuPos[0] = 2). Options and Credits set
		// g_AGAW_OptCred, which p_OnUpdate routes to the engine's option and credit screens
		// instead of the main menu.
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			// Quit has no menu state. It goes through bb_std_lang.error with an empty message.
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Variant of p_Menu_A for when names are allowed. It adds a "Name - " row, which opens name
	 * entry (OptCred 3), with rows 40 pixels apart at 0.75 scale. Every later row's index, and the
	 * Quit limit t_t, shift up by one.
	 */
	public final int p_Menu_A_Plus()
	{
		int t_y=0;
		int t_gap=0;
		int t_b1=0;
		int t_b2=0;
		int t_b3=0;
		int t_b4=0;
		int t_b5=0;
		int t_t=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75f,-37171.0f);
		t_b1=0;
		t_b2=0;
		t_b3=0;
		t_b4=0;
		t_b5=0;
		t_t=3;
		t_gap=40;
		// 5*40 = 200 and 4*40 = 160 keep the last row at the screen bottom, with and without Quit.
		t_y=bb_agaw.g_jscrh-200;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-160;
		}
		if(bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",1,t_gap);
		}else{
			t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",0,t_gap);
		}
		t_y=t_y+t_gap;
		if(bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Name - "+bb_agaw.g_MyName(),1,t_gap);
		}else{
			t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Name - "+bb_agaw.g_MyName(),0,t_gap);
		}
		t_y=t_y+t_gap;
		if(bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",1,t_gap);
		}else{
			t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",0,t_gap);
		}
		t_y=t_y+t_gap;
		if(bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",1,t_gap);
		}else{
			t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",0,t_gap);
		}
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=4;
			if(bb_agaw.g_AGAW_MenuPos[1]==4){
				t_b5=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",1,t_gap);
			}else{
				t_b5=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",0,t_gap);
			}
			t_y=t_y+t_gap;
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=3;
			// Name entry sets MenuPos[47] to 0, while Options sets it to 128. That value is
			// consumed by the engine screens, not by this class.
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Draws the main menu each frame. It grows the slide-in bar, shows either the text menu or the
	 * level grid, and starts the game when a level is chosen.
	 */
	public final int p_MainMenu()
	{
		int t_BarWide=0;
		int t_far=0;
		int t_t=0;
		int t_x=0;
		bb_agaw.g_SetCLSCol(80,140,80,1.0f);
		if(bb_agaw.g_mdAll==0){
			bb_agaw.g_kdis[9]=0;
		}
		// MenuPos[10] grows by 4 per frame up to 140. The width read before the increment decides
		// this frame's offset.
		t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
		if(bb_agaw.g_AGAW_MenuPos[10]<140){
			bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
		}
		if(bb_agaw.g_AGAW_MenuPos[10]>140){
			bb_agaw.g_AGAW_MenuPos[10]=140;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.85f,-37171.0f);
		// t_far is how far the bar is from full width. Images are raised by t_far*8 pixels.
		// Example: from -64 the offset starts at 204*8 = 1632 pixels and reaches 0 after 51
		// frames.
		t_far=-(t_BarWide-140);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2-t_far*8,0);
		bb_agaw.g_ResetDraw();
		t_t=-1;
		if(bb_agaw.g_AGAW_MenuPos[0]==2){
			t_t=p_Menu_Basic(new String[]{"Easy","Normal","Hard"});
		}
		if(t_t>-1){
			// A chosen level switches to mode 11. p_OnUpdate then calls p_GotoGame, which builds
			// the level selected in g_AGAW_GameType.
			bb_agaw.g_Goto(11,t_t);
			bb_agaw.g_GuessControlMethod();
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(45.0f);
		bb_agaw.g_SetCol(100.0f,100.0f,0.0f,0.75f);
		// The two triangles are shifted in opposite directions by twice MenuPos[5], so they part
		// as the level grid pushes that offset up and close as the text menu pulls it back to 0.
		t_x=(int)(-(bb_agaw.g_AGAW_MenuPos[5]*2.0f));
		bb_agaw.g_Triangle(t_x-124,-128.0f,bb_agaw.g_jscrw+132+t_x,bb_agaw.g_jscrh+128,t_x-124,bb_agaw.g_jscrh+128);
		bb_agaw.g_SetCol(100.0f,50.0f,0.0f,-100.0f);
		bb_agaw.g_Triangle(-128-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,bb_agaw.g_jscrh+128);
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_MenuPos[0]==1){
			if(bb_agaw.g_AGAW_AllowName==0){
				p_Menu_A();
			}
			if(bb_agaw.g_AGAW_AllowName==1){
				p_Menu_A_Plus();
			}
			bb_agaw.g_AGAW_MenuPos[5]=(int)(bb_agaw.g_AGAW_MenuPos[5]-32.0f);
		}
		if(bb_agaw.g_AGAW_MenuPos[5]<0){
			bb_agaw.g_AGAW_MenuPos[5]=0;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
		}
		bb_agaw.g_ResetDraw();
		// Orientation 1 draws the logo slightly smaller (0.425 against 0.5).
		if(bb_agaw.g_AGAW_Orientation==0){
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,66-t_far*8,0);
		}
		if(bb_agaw.g_AGAW_Orientation==1){
			bb_agaw.g_SetSize(0.425f,-37171.0f);
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,66-t_far*8,0);
		}
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_DrawImg(90,bb_agaw.g_jscrw-64,48.0f,10);
		return 0;
	}
	/**
	 * Runs once when a game ends. It switches back to the menu mode, records the result on the
	 * level's board, recomputes the totals, saves, and sometimes sends scores.
	 */
	public final int p_GotoMenu()
	{
		// Mode 0 is the one p_OnUpdate routes to p_MainMenu, so this method does not run a second
		// time.
		bb_agaw.g_Goto(0,-1);
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		int t_placed=0;
		int t_n=0;
		int t_x=0;
		int t_y=0;
		int t_s=0;
		t_placed=1;
		int t_board=0;
		// Each level id owns 20 slots from id*20. Slot 1 and slot 2 hold the bests of plr[61] and
		// plr[62], slot 3 the collectible mask, slot 4 the completed flag, and slots 5..9 the last
		// five plr[50] values.
		t_board=bb_agaw.g_AGAW_GameType*20;
		// End reason 1 is set by p_Game's g_EndGame(1) after all three collectibles are held. It
		// marks the level completed, which unlocks its neighbours, and forces a send below.
		if(bb_agaw.g_AGAW_EndReason==1){
			bb_agaw.g_AGAW_Score[t_board+4]=1;
			t_placed=0;
		}
		// Collectibles 26, 27 and 28 map to bits 1, 2 and 4. A run that took all three gives 7.
		// The stored mask is replaced only when the new value is numerically larger.
		t_s=0;
		if(bb_agaw.g_plr[26]>0.0f){
			t_s=t_s+1;
		}
		if(bb_agaw.g_plr[27]>0.0f){
			t_s=t_s+2;
		}
		if(bb_agaw.g_plr[28]>0.0f){
			t_s=t_s+4;
		}
		if(t_s>bb_agaw.g_AGAW_Score[t_board+3]){
			bb_agaw.g_AGAW_Score[t_board+3]=t_s;
		}
		if(bb_agaw.g_plr[61]>bb_agaw.g_AGAW_Score[t_board+1]){
			bb_agaw.g_AGAW_Score[t_board+1]=(int)(bb_agaw.g_plr[61]);
		}
		if(bb_agaw.g_plr[62]>bb_agaw.g_AGAW_Score[t_board+2]){
			bb_agaw.g_AGAW_Score[t_board+2]=(int)(bb_agaw.g_plr[62]);
		}
		int t_t1=0;
		int t_t2=0;
		int t_t3=0;
		t_t1=0;
		t_t2=0;
		t_t3=0;
		// Completed flags and slots 1 and 2 of boards (y*10+x+1)*20, for x and y in 0..8, are
		// summed into AGAW_Score slots 20, 40 and 60.
		for(t_x=0;t_x<=8;t_x=t_x+1){
			for(t_y=0;t_y<=8;t_y=t_y+1){
				if(bb_agaw.g_AGAW_Score[(t_y*10+t_x+1)*20+4]==1){
					t_t1=t_t1+1;
					t_t2=t_t2+bb_agaw.g_AGAW_Score[(t_y*10+t_x+1)*20+1];
					t_t3=t_t3+bb_agaw.g_AGAW_Score[(t_y*10+t_x+1)*20+2];
				}
			}
		}
		// These totals sit at the base slot of boards 1, 2 and 3. p_SendScores reads exactly these
		// slots as (m+1)*20 when g_AGAW_Levels is 3.
		bb_agaw.g_AGAW_Score[20]=t_t1;
		bb_agaw.g_AGAW_Score[40]=t_t2;
		bb_agaw.g_AGAW_Score[60]=t_t3;
		// Shifting from the top down moves each value before it is overwritten: 8 goes to 9, then
		// 7 to 8, 6 to 7 and 5 to 6. The newest plr[50] then goes into slot 5.
		for(t_n=4;t_n>=1;t_n=t_n+-1){
			bb_agaw.g_AGAW_Score[t_board+5+t_n]=bb_agaw.g_AGAW_Score[t_board+4+t_n];
		}
		bb_agaw.g_AGAW_Score[t_board+5]=(int)(bb_agaw.g_plr[50]);
		// g_AGAW_Set[5] counts finished games. Scores are sent on games 1, 6, 11 and so on, or
		// always after a completed level.
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
			p_SendScores(0);
		}
		bb_agaw.g_Save();
		bb_agaw.g_PlayTune("title_undertakings",1);
		return 0;
	}
	/**
	 * Simulates a random walk from the start room to mark which rooms and empty spots are
	 * reachable. It then places the three collectibles on reachable spots, fills more pickups and
	 * hazards, and resets the player. plr[499] ends up as the number of distinct rooms the walk
	 * visited.
	 */
	public final int p_DoRuns()
	{
		int t_x=0,t_y=0,t_c=0,t_n=0;
		int t_spots=0;
		int t_player=0;
		int t_r1=0;
		// Every reseed uses the level id, m_QLev and plr[66], so the same inputs always rebuild
		// the same layout.
		bb_agaw.g_SeedRnd((int)(bb_agaw.g_AGAW_GameType*(m_QLev+125)+bb_agaw.g_plr[66]));
		float t_sx=0.0f;
		bb_agaw.g_plr[499]=0.0f;
		int t_r2=0;
		t_r1=0;
		t_r2=0;
		int t_r12=0;
		int t_r22=0;
		int t_d=0;
		int t_tops=0;
		// walk a random path through the rooms, marking visited rooms and free spots
		for(t_player=1;t_player<=1;t_player=t_player+1){
			// The walker starts in room column 5, row 0, at position 2 of the room's 0..31 span,
			// moving in a random direction t_d.
			bb_agaw.g_plr[1]=2.0f;
			bb_agaw.g_plr[5]=1.0f;
			bb_agaw.g_plr[2]=0.0f;
			bb_agaw.g_plr[11]=5.0f;
			bb_agaw.g_plr[12]=0.0f;
			t_r1=0;
			t_r2=0;
			t_d=bb_agaw.g_Rand(-1.0f,1.0f);
			if(m_LevX==4 && m_LevY==4){
			}
			// Walk length grows with the level's distance from the centre. Centre: (0*32+8)*32 =
			// 256 steps. Corner (0,0): distance 5.657 gives (181.0+8)*32, truncated to 6048 steps.
			t_tops=(int)(((float)Math.sqrt((m_LevX-4)*(m_LevX-4)+(m_LevY-4)*(m_LevY-4))*32.0f+8.0f)*32.0f);
			int t_track=0;
			int t_ry=0;
			int t_rx=0;
			t_track=0;
			while(t_track<=t_tops){
				t_ry=(int)(bb_agaw.g_plr[12]);
				t_rx=(int)(bb_agaw.g_plr[11]);
				// Slot 9 flags a room as visited by the walk, and plr[499] counts first visits
				// only.
				if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]==0.0f){
					bb_agaw.g_plr[499]=bb_agaw.g_plr[499]+1.0f;
				}
				bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]=1.0f;
				int t_can=0;
				t_can=1;
				// Spots 1..3 sit at positions 4, 16 and 27, each shifted by the room's offset in
				// slots 4..6. t_t is the tile kind found there: 1 wall, 2 hole or 3 ladder.
				for(t_x=1;t_x<=3;t_x=t_x+1){
					if(t_x==1){
						t_sx=4.0f+bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x+3];
					}
					if(t_x==2){
						t_sx=16.0f+bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x+3];
					}
					if(t_x==3){
						t_sx=27.0f+bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x+3];
					}
					int t_t=0;
					t_t=0;
					if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]==1.0f){
						bb_agaw.g_SetCol(80.0f,40.0f,0.0f,-100.0f);
						t_t=1;
					}
					if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]==2.0f){
						bb_agaw.g_SetCol(0.0f,0.0f,0.0f,-100.0f);
						t_t=2;
					}
					if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]==3.0f){
						bb_agaw.g_SetCol(255.0f,255.0f,0.0f,-100.0f);
						t_t=3;
					}
					int t_px=0;
					t_px=(int)(t_sx);
					int t_r=0;
					t_r=bb_agaw.g_Rand(0.0f,3.0f);
					t_r1=bb_agaw.g_Rand(0.0f,120.0f);
					t_r2=bb_agaw.g_Rand(-1.0f,1.0f);
					// An empty spot the walker stands on becomes -1, meaning reachable. Only -1
					// spots receive collectibles and the extra pickups below.
					if(t_px==bb_agaw.g_plr[1] && t_t==0 && bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]==0.0f){
						bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]=-1.0f;
					}
					// A wall just ahead in the walking direction turns the walker around and stops
					// this step's move.
					if(t_px==bb_agaw.g_plr[1]-1.0f && t_t==1 && t_d==-1){
						t_can=0;
						t_d=1;
					}
					if(t_px==bb_agaw.g_plr[1]+1.0f && t_t==1 && t_d==1){
						t_can=0;
						t_d=-1;
					}
					// On a hole the walker may drop one row, and on a ladder it may climb one.
					// Holes are only placed above row 15 and ladders below row 0, so the row stays
					// within 0..15.
					if(t_px==bb_agaw.g_plr[1] && t_t==2 && t_r==1){
						t_can=0;
						bb_agaw.g_plr[12]=bb_agaw.g_plr[12]+1.0f;
					}
					if(t_px==bb_agaw.g_plr[1] && t_t==3 && t_r==1){
						t_can=0;
						bb_agaw.g_plr[12]=bb_agaw.g_plr[12]-1.0f;
					}
				}
				// Moving past either end of the 0..31 span enters the neighbouring room column.
				// Columns wrap 0..7 in both directions.
				if(t_can==1){
					bb_agaw.g_plr[1]=bb_agaw.g_plr[1]+t_d;
					if(bb_agaw.g_plr[1]<0.0f){
						bb_agaw.g_plr[1]=bb_agaw.g_plr[1]+32.0f;
						bb_agaw.g_plr[11]=bb_agaw.g_plr[11]-1.0f;
					}
					if(bb_agaw.g_plr[1]>31.0f){
						bb_agaw.g_plr[1]=bb_agaw.g_plr[1]-32.0f;
						bb_agaw.g_plr[11]=bb_agaw.g_plr[11]+1.0f;
					}
					if(bb_agaw.g_plr[11]<0.0f){
						bb_agaw.g_plr[11]=bb_agaw.g_plr[11]+8.0f;
					}
					if(bb_agaw.g_plr[11]>7.0f){
						bb_agaw.g_plr[11]=bb_agaw.g_plr[11]-8.0f;
					}
				}
				// The direction is re-rolled rarely, or every step while it is 0. With t_d 0 the
				// walker stays put until a new direction comes up.
				if(t_r1==1 || t_d==0){
					t_d=t_r2;
				}
				t_track=t_track+1;
			}
		}
		// Counts the reachable spots left as -1 across all 8x16 rooms.
		t_spots=0;
		for(t_x=0;t_x<=7;t_x=t_x+1){
			for(t_y=0;t_y<=15;t_y=t_y+1){
				for(t_c=1;t_c<=3;t_c=t_c+1){
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+t_c]==-1.0f){
						t_spots=t_spots+1;
					}
				}
			}
		}
		// With more than two reachable spots, collectibles 26, 27 and 28 are each put on a random
		// -1 spot using their own seed. A filled spot is no longer -1, so the three never share a
		// spot. With two or fewer, none are placed.
		if(t_spots>2){
			for(t_n=0;t_n<=2;t_n=t_n+1){
				bb_agaw.g_SeedRnd((int)(bb_agaw.g_AGAW_GameType*(m_QLev+255+t_n*12)+bb_agaw.g_plr[66]));
				do{
					t_x=bb_agaw.g_Rand(0.0f,7.0f);
					t_y=bb_agaw.g_Rand(0.0f,15.0f);
					t_c=bb_agaw.g_Rand(1.0f,3.0f);
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+t_c]>-1.0f){
						t_x=-1;
					}
					if(t_x>-1 && bb_agaw.g_grid[(t_y*8+t_x)*10+t_c]==-1.0f){
						bb_agaw.g_grid[(t_y*8+t_x)*10+t_c]=t_n+26;
					}
				}while(!(t_x>-1));
			}
		}
		int t_pass=0;
		int t_p=0;
		int t_i=0;
		int t_u=0;
		// Four extra fill passes, each reseeded. Pass 0..3 targets slot 1, 2, 3, then 1 again. The
		// random slot drawn first is replaced but still advances the generator.
		for(t_pass=0;t_pass<=3;t_pass=t_pass+1){
			bb_agaw.g_SeedRnd((int)(bb_agaw.g_AGAW_GameType*(m_QLev+166+t_pass*13)+bb_agaw.g_plr[66]));
			for(t_y=0;t_y<=15;t_y=t_y+1){
				for(t_x=0;t_x<=7;t_x=t_x+1){
					t_p=bb_agaw.g_Rand(1.0f,3.0f);
					t_p=t_pass%3+1;
					t_i=bb_agaw.g_Rand(0.0f,15.0f);
					t_u=0;
					t_r12=(int)(bb_random.g_Rnd2(0.0f,8.0f));
					t_r22=bb_agaw.g_Rand(-2.0f,5.0f);
					// Health pickup 24 and ammo pickup 25 can appear here only on reachable spots.
					// Elsewhere a roll of 1 or 2 leaves t_u at 0.
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+t_p]==-1.0f && t_r12<4){
						t_i=t_r22;
						if(t_i==1){
							t_u=24;
						}
						if(t_i==2){
							t_u=25;
						}
					}
					// Room column 5 of row 0, where the player starts, gets no hazards or enemies.
					if(t_y==0 && t_x==5){
					}else{
						if(t_i==4){
							t_u=60;
						}
						if(t_i==5){
							t_u=62;
						}
						if(t_i==6){
							t_u=64;
						}
						if(t_i==7){
							t_u=86;
						}
						if(t_i==8){
							t_u=88;
						}
						if(t_i==9){
							t_u=90;
						}
						if(t_i==10){
							t_u=84;
						}
						if(t_i==11){
							t_u=36;
						}
					}
					// Only empty (0) or reachable (-1) slots are written, so walls, holes, ladders
					// and collectibles are never replaced.
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+t_p]<1.0f){
						bb_agaw.g_grid[(t_y*8+t_x)*10+t_p]=t_u;
					}
					// Type 84 fills every empty slot of its room, not just the chosen one.
					if(t_u==84){
						if(bb_agaw.g_grid[(t_y*8+t_x)*10+1]==0.0f){
							bb_agaw.g_grid[(t_y*8+t_x)*10+1]=t_u;
						}
						if(bb_agaw.g_grid[(t_y*8+t_x)*10+2]==0.0f){
							bb_agaw.g_grid[(t_y*8+t_x)*10+2]=t_u;
						}
						if(bb_agaw.g_grid[(t_y*8+t_x)*10+3]==0.0f){
							bb_agaw.g_grid[(t_y*8+t_x)*10+3]=t_u;
						}
					}
				}
			}
		}
		// Reachable markers left unused go back to empty, since p_Game treats any value above 0 as
		// something to draw.
		for(t_x=0;t_x<=7;t_x=t_x+1){
			for(t_y=0;t_y<=15;t_y=t_y+1){
				for(t_c=1;t_c<=3;t_c=t_c+1){
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+t_c]==-1.0f){
						bb_agaw.g_grid[(t_y*8+t_x)*10+t_c]=0.0f;
					}
				}
			}
		}
		// Puts the player at position 8 of the start room, well below the floor so the landing
		// clamp in p_Game snaps it down. plr[21] makes the first frame spawn the enemies.
		bb_agaw.g_plr[1]=8.0f;
		bb_agaw.g_plr[2]=500.0f;
		bb_agaw.g_plr[5]=1.0f;
		bb_agaw.g_plr[11]=5.0f;
		bb_agaw.g_plr[12]=0.0f;
		bb_agaw.g_plr[21]=1.0f;
		if(m_LevX==4 && m_LevY==4){
		}
		// This threshold matches the one in p_Game. The in-game tune starts only when the walk
		// visited at least dist*5+8 rooms, 8 at the centre and 36 at a corner. Otherwise p_Game
		// rebuilds the level on its next frame.
		t_tops=(int)((float)Math.sqrt((m_LevX-4)*(m_LevX-4)+(m_LevY-4)*(m_LevY-4))*5.0f+8.0f);
		if(bb_agaw.g_plr[499]>t_tops-1){
			bb_agaw.g_PlayTune("ingame_undertones",1);
		}
		return 0;
	}
	/**
	 * Builds a fresh layout for the current level. Each call bumps plr[66], so every retry gets
	 * new seeds. It fills backdrops, spot offsets, walls, holes, ladders and random pickups and
	 * hazards, then calls p_DoRuns to add collectibles and check reachability.
	 */
	public final int p_NewLevel()
	{
		bb_agaw.g_plr[66]=bb_agaw.g_plr[66]+1.0f;
		bb_agaw.g_SeedRnd((int)(bb_agaw.g_AGAW_GameType*m_QLev+bb_agaw.g_plr[66]));
		int t_n=0;
		int t_w=0;
		int t_x=0;
		int t_y=0;
		// The per-run counters are cleared here, so a rebuild after a failed reachability check
		// also resets them.
		bb_agaw.g_plr[61]=0.0f;
		bb_agaw.g_plr[62]=0.0f;
		int t_warp=0;
		t_warp=bb_agaw.g_Rand(0.0f,3.717165E+7f);
		for(t_x=0;t_x<=7;t_x=t_x+1){
			for(t_y=0;t_y<=15;t_y=t_y+1){
				// Clears all ten slots of every room before anything is placed.
				for(t_n=0;t_n<=9;t_n=t_n+1){
					bb_agaw.g_grid[(t_y*8+t_x)*10+t_n]=0.0f;
				}
				// plr[200+row] is the backdrop frame for each row, 1..23 but never 3. Odd rows
				// copy the row above, so both floors of a screen match. Rows 0 and 1 are fixed at
				// 0 and 3. This runs once per column; the last pass wins, but every pass draws
				// from the generator.
				do{
					bb_agaw.g_plr[t_y+200]=bb_agaw.g_Rand(1.0f,23.0f);
					if(t_y%2==1){
						bb_agaw.g_plr[t_y+200]=bb_agaw.g_plr[t_y-1+200];
					}
				}while(!(bb_agaw.g_plr[t_y+200]!=3.0f));
				if(t_y==0){
					bb_agaw.g_plr[t_y+200]=0.0f;
				}
				if(t_y==1){
					bb_agaw.g_plr[t_y+200]=3.0f;
				}
			}
		}
		bb_agaw.g_SeedRnd((int)(bb_agaw.g_AGAW_GameType*m_QLev+371+bb_agaw.g_plr[66]));
		for(t_x=0;t_x<=7;t_x=t_x+1){
			for(t_y=0;t_y<=15;t_y=t_y+1){
				// Slots 4..6 shift spots 1..3 by (4y+2x+warp)%5, (3y+5x+warp)%7-3 and
				// (5y+7x+warp)%5-5. For a non-negative warp these fall in 0..4, -3..3 and -5..-1.
				// Example with y=0, x=0 and warp 0: 4+0, 16-3 and 27-5, so spots at 4, 13 and 22.
				// The start room's first offset is forced to 5.
				bb_agaw.g_grid[(t_y*8+t_x)*10+4]=(t_y*4+t_x*2+t_warp)%5;
				if(t_y==0 && t_x==5){
					bb_agaw.g_grid[(t_y*8+t_x)*10+4]=5.0f;
				}
				bb_agaw.g_grid[(t_y*8+t_x)*10+5]=(t_y*3+t_x*5+t_warp)%7-3;
				bb_agaw.g_grid[(t_y*8+t_x)*10+6]=(t_y*5+t_x*7+t_warp)%5-5;
			}
		}
		bb_agaw.g_SeedRnd((int)(bb_agaw.g_AGAW_GameType*(m_QLev+10)+bb_agaw.g_plr[66]));
		// Each row gets 1..4 wall attempts, or 2..5 below row 6, in random rooms and spots.
		for(t_y=0;t_y<=15;t_y=t_y+1){
			t_n=bb_agaw.g_Rand(1.0f,4.0f);
			if(t_y>6){
				t_n=bb_agaw.g_Rand(2.0f,5.0f);
			}
			for(t_x=0;t_x<=7;t_x=t_x+1){
				// Slot 0 is a scratch flag meaning "this room already had a wall attempt in this
				// row". It is cleared before and after each row, so it reads 0 everywhere else.
				bb_agaw.g_grid[(t_y*8+t_x)*10]=0.0f;
			}
			int t_p=0;
			for(t_w=1;t_w<=t_n;t_w=t_w+1){
				t_p=bb_agaw.g_Rand(1.0f,3.0f);
				t_x=bb_agaw.g_Rand(0.0f,7.0f);
				if(bb_agaw.g_grid[(t_y*8+t_x)*10]==0.0f){
					bb_agaw.g_grid[(t_y*8+t_x)*10]=1.0f;
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+t_p]==0.0f){
						bb_agaw.g_grid[(t_y*8+t_x)*10+t_p]=1.0f;
					}
				}
			}
			for(t_x=0;t_x<=7;t_x=t_x+1){
				bb_agaw.g_grid[(t_y*8+t_x)*10]=0.0f;
			}
		}
		bb_agaw.g_SeedRnd((int)(bb_agaw.g_AGAW_GameType*(m_QLev+50)+bb_agaw.g_plr[66]));
		// Up to four holes and four ladders per row, all in the middle spot. A hole needs that
		// spot free here and in the room below. Holes skip the last row and ladders the first,
		// which keeps moves between rows in bounds.
		for(t_y=0;t_y<=15;t_y=t_y+1){
			for(t_x=0;t_x<=7;t_x=t_x+1){
				bb_agaw.g_grid[(t_y*8+t_x)*10]=0.0f;
			}
			for(t_n=0;t_n<=3;t_n=t_n+1){
				if(t_y<15){
					t_x=bb_agaw.g_Rand(0.0f,7.0f);
					// Both checks use slot 2, so a hole never goes where the room below already
					// has a ladder in its middle spot.
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+2]==0.0f && bb_agaw.g_grid[((t_y+1)*8+t_x)*10+2]==0.0f){
						bb_agaw.g_grid[(t_y*8+t_x)*10+2]=2.0f;
					}
				}
				if(t_y>0){
					t_x=bb_agaw.g_Rand(0.0f,7.0f);
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+2]==0.0f){
						bb_agaw.g_grid[(t_y*8+t_x)*10+2]=3.0f;
					}
				}
			}
			for(t_x=0;t_x<=7;t_x=t_x+1){
				bb_agaw.g_grid[(t_y*8+t_x)*10]=0.0f;
			}
		}
		int t_pass=0;
		int t_p=0;
		int t_i=0;
		int t_u=0;
		// Two random passes like those in p_DoRuns, but pickups 24 and 25 may land on any empty
		// spot here, and types are written only into slots still below 1.
		for(t_pass=0;t_pass<=1;t_pass=t_pass+1){
			bb_agaw.g_SeedRnd((int)(bb_agaw.g_AGAW_GameType*(m_QLev+75+t_pass*8)+bb_agaw.g_plr[66]));
			for(t_y=0;t_y<=15;t_y=t_y+1){
				for(t_x=0;t_x<=7;t_x=t_x+1){
					t_p=bb_agaw.g_Rand(1.0f,3.0f);
					t_i=bb_agaw.g_Rand(0.0f,15.0f);
					t_u=0;
					if(t_i==1){
						t_u=24;
					}
					if(t_i==2){
						t_u=25;
					}
					if(t_y==0 && t_x==5){
					}else{
						if(t_i==4){
							t_u=60;
						}
						if(t_i==5){
							t_u=62;
						}
						if(t_i==6){
							t_u=64;
						}
						if(t_i==7){
							t_u=86;
						}
						if(t_i==8){
							t_u=88;
						}
						if(t_i==9){
							t_u=90;
						}
						if(t_i==10){
							t_u=84;
						}
						if(t_i==11){
							t_u=36;
						}
					}
					if(bb_agaw.g_grid[(t_y*8+t_x)*10+t_p]<1.0f){
						bb_agaw.g_grid[(t_y*8+t_x)*10+t_p]=t_u;
					}
					if(t_u==84){
						if(bb_agaw.g_grid[(t_y*8+t_x)*10+1]==0.0f){
							bb_agaw.g_grid[(t_y*8+t_x)*10+1]=t_u;
						}
						if(bb_agaw.g_grid[(t_y*8+t_x)*10+2]==0.0f){
							bb_agaw.g_grid[(t_y*8+t_x)*10+2]=t_u;
						}
						if(bb_agaw.g_grid[(t_y*8+t_x)*10+3]==0.0f){
							bb_agaw.g_grid[(t_y*8+t_x)*10+3]=t_u;
						}
					}
				}
			}
		}
		// Must run last, because it needs the finished walls, holes and ladders to walk and the
		// filled slots to find reachable spots.
		p_DoRuns();
		return 0;
	}
	/**
	 * Runs one frame of play for the current screen, the two rows of one room column. It draws
	 * backdrop and spots and resolves touches, moves the player, bullets and enemies, draws the
	 * minimap and HUD, and checks win, loss and regeneration. Positions along a room use 0..128
	 * units, scaled by t_xamt to pixels.
	 */
	public final int p_Game()
	{
		int t_x=0,t_y=0,t_n=0,t_w=0;
		int t_s=0;
		int t_d2=0;
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		float t_sx=0.0f;
		int t_t=0;
		float t_h=.0f;
		float t_fz=.0f;
		float t_fzs=.0f;
		int t_ctop=0;
		int t_cbot=0;
		int t_ftop=0;
		int t_fbot=0;
		int t_uf=0;
		int t_z=0;
		float t_yamt=.0f;
		float t_xamt=.0f;
		int t_offx=0;
		int t_offx2=0;
		int t_uy=0;
		int t_t1=0;
		int t_t2=0;
		int t_rx=0;
		int t_ry=0;
		int t_tt=0;
		float t_spd=.0f;
		int t_di=0;
		float t_dx=.0f;
		float t_dy=.0f;
		// Each floor is half the height left after 64 pixels, and a 32-unit backdrop tile is fz
		// wide. Wider than the screen less 64 pixels, the width decides instead. Example 1280x720:
		// h = 328, fz = 27.33 and 32*fz = 874.7, within 1216, so both floors show.
		t_h=(bb_agaw.g_jscrh-64)/2;
		t_fz=t_h/12.0f;
		if(t_fz*32.0f>bb_agaw.g_jscrw-64){
			t_fz=(bb_agaw.g_jscrw-64)/32.0f;
			t_h=t_fz*12.0f;
		}
		t_fzs=t_fz/4.0f;
		// At 1280x720: ctop 196, cbot 524, floor lines ftop 327 and fbot 655, fzs 6.83, yamt 1.71,
		// and xamt 10 pixels per unit.
		t_ctop=(int)(bb_agaw.g_jscrh/2-t_h/2.0f);
		t_cbot=(int)(bb_agaw.g_jscrh/2+t_h/2.0f);
		t_ftop=(int)(bb_agaw.g_jscrh/2-t_h/2.0f+t_h/2.5f);
		t_fbot=(int)(bb_agaw.g_jscrh/2+t_h/2.0f+t_h/2.5f);
		t_yamt=t_fzs*0.25f;
		t_xamt=bb_agaw.g_jscrw/128.0f;
		// The backdrop scroll depends on room column and row pair, so each screen looks different.
		// Example: column 3 and row 2 give 369 + 2*57 = 483, and the lower floor adds 8*fz, 701 at
		// 1280x720.
		t_offx=(int)((bb_agaw.g_plr[11]*123.0f+(int)((bb_agaw.g_plr[12]+2.0f)/2.0f)*57)%bb_agaw.g_jscrw);
		t_offx2=(int)(t_offx+8.0f*t_fz);
		if(t_offx<0){
			t_offx=t_offx+bb_agaw.g_jscrw;
		}
		if(t_offx2<0){
			t_offx2=t_offx2+bb_agaw.g_jscrw;
		}
		bb_agaw.g_SetSize(t_fz,-37171.0f);
		// The screen shows an even row on top and the following odd row below. uy is that even
		// row, clamped to 0..15, and picks the two backdrop rows.
		t_uy=(int)(bb_agaw.g_plr[12]);
		if(bb_agaw.g_plr[12]%2.0f==1.0f){
			t_uy=(int)(bb_agaw.g_plr[12]-1.0f);
		}
		if(t_uy<0){
			t_uy=0;
		}
		if(t_uy>15){
			t_uy=15;
		}
		// When plr[21] is set (new screen, resize or start), all 101 object records and 251
		// particle records are marked free by zeroing their type slot. Enemies are then respawned
		// from the grid in the spot loop below.
		if(bb_agaw.g_plr[21]==1.0f){
			for(t_x=0;t_x<=100;t_x=t_x+1){
				bb_agaw.g_obj[t_x*10]=0.0f;
			}
			for(t_x=0;t_x<=250;t_x=t_x+1){
				bb_agaw.g_part[t_x*10]=0.0f;
			}
		}
		for(t_x=-3;t_x<=3;t_x=t_x+1){
			// Backdrop values are 0..23, so value/24+11 always selects image 11, and value%24 is
			// the frame.
			int t_sheet=(int)(bb_agaw.g_plr[t_uy+200]/24.0f+11.0f);
			int t_piece=(int)(bb_agaw.g_plr[t_uy+200]%24.0f);
			bb_agaw.g_DrawImg(t_sheet,bb_agaw.g_jscrw/2+t_x*(32.0f*t_fz)+t_offx,t_ctop,t_piece);
			t_sheet=(int)(bb_agaw.g_plr[t_uy+200+1]/24.0f+11.0f);
			t_piece=(int)(bb_agaw.g_plr[t_uy+200+1]%24.0f);
			bb_agaw.g_DrawImg(t_sheet,bb_agaw.g_jscrw/2+t_x*(32.0f*t_fz)+t_offx2,t_cbot,t_piece);
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(t_fzs,-37171.0f);
		t_t1=0;
		t_t2=0;
		t_rx=(int)(bb_agaw.g_plr[11]);
		t_ry=(int)(bb_agaw.g_plr[12]);
		// t_t1..t_t2 is the row pair on screen: row and row+1 when the current row is even, row-1
		// and row when it is odd.
		t_tt=(int)(bb_agaw.g_plr[12]%2.0f);
		t_t1=(int)(bb_agaw.g_plr[12]-1.0f);
		t_t2=(int)(bb_agaw.g_plr[12]);
		if(t_tt==0){
			t_t1=(int)(bb_agaw.g_plr[12]);
			t_t2=(int)(bb_agaw.g_plr[12]+1.0f);
		}
		for(t_ry=t_t1;t_ry<=t_t2;t_ry=t_ry+1){
			for(t_x=1;t_x<=3;t_x=t_x+1){
				if(t_x==1){
					t_sx=4.0f;
				}
				if(t_x==2){
					t_sx=16.0f;
				}
				if(t_x==3){
					t_sx=27.0f;
				}
				int t_d=0;
				// The spot's content: 1 wall, 2 hole, 3 ladder, or above 23 a pickup, hazard or
				// enemy spawner. t_di keeps its grid index so a pickup can clear itself.
				t_d=(int)(bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]);
				t_di=(t_ry*8+t_rx)*10+t_x;
				t_uf=t_ftop;
				if(t_ry%2==1){
					t_uf=t_fbot;
				}
				if(t_d>0){
					// Spots live in the 0..31 room span, so they are scaled by 4 into 0..128 units
					// and then by xamt. Example at 1280x720: spot 16 with offset -3 is drawn at
					// 13*4*10-4 = 516 pixels.
					t_dx=(t_sx+bb_agaw.g_grid[(t_ry*8+t_rx)*10+(t_x+3)])*t_xamt*4.0f-4.0f;
					t_dy=t_uf-28.0f*t_yamt;
					if(t_d==1){
						bb_agaw.g_DrawImg(1,t_dx,t_dy,48);
						bb_agaw.g_DrawImg(1,t_dx,t_dy-64.0f*t_yamt,48);
						for(t_n=0;t_n<=1000;t_n=t_n+10){
							// Walls remove any bullet in their row within 8*fzs.
							if(bb_math.g_Abs2(t_dx-bb_agaw.g_obj[t_n+8])<8.0f*t_fzs && bb_agaw.g_obj[t_n+4]==t_ry && bb_agaw.g_obj[t_n]==100.0f){
								bb_agaw.g_obj[t_n]=0.0f;
							}
							// Objects touching a wall reverse direction. The 12-frame cooldown in
							// slot 6 stops them flipping back on the next frame while still
							// overlapping.
							if(bb_math.g_Abs2(t_dx-bb_agaw.g_obj[t_n+8])<8.0f*t_fzs && bb_math.g_Abs2(bb_agaw.g_obj[t_n+2]-t_dy)<16.0f*t_fzs && bb_agaw.g_obj[t_n+6]==0.0f){
								bb_agaw.g_obj[t_n+3]=-bb_agaw.g_obj[t_n+3];
								bb_agaw.g_obj[t_n+6]=12.0f;
							}
						}
						// Touching a wall pushes the player back 4 units against their facing and
						// costs 2 health per frame of contact.
						if(bb_math.g_Abs2(t_dx-bb_agaw.g_plr[8])<8.0f*t_fzs && t_ry==bb_agaw.g_plr[12]){
							bb_agaw.g_plr[1]=bb_agaw.g_plr[1]-bb_agaw.g_plr[5]*4.0f;
							bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-2.0f;
							if(bb_agaw.g_AGAW_EndofGame==0){
								bb_agaw.g_PlaySFX(6,-1.0f,1.0f,0.0f);
								bb_agaw.g_PlaySFX(8,-1.0f,1.0f,0.0f);
							}
						}
					}
					if(t_d==2){
						t_dy=t_dy+12.0f*t_yamt;
						bb_agaw.g_DrawImg(1,t_dx-8.0f*t_fzs,t_dy,54);
						bb_agaw.g_DrawImg(1,t_dx,t_dy,55);
						bb_agaw.g_DrawImg(1,8.0f*t_fzs+t_dx,t_dy,56);
						// A hole catches only a falling player (plr[4] > 0) whose feet are within
						// 8*yamt. If the new row is even (a new screen), plr[2] rises by twice the
						// floor spacing, e.g. 2*328 = 656 at 1280x720, and plr[22] rebuilds the
						// room next frame.
						if(bb_math.g_Abs2(t_dx-bb_agaw.g_plr[8])<6.0f*t_fzs && t_ry==bb_agaw.g_plr[12] && bb_agaw.g_plr[4]>0.0f && bb_math.g_Abs2(bb_agaw.g_plr[9]-8.0f*t_yamt-t_dy)<8.0f*t_yamt){
							bb_agaw.g_plr[12]=bb_agaw.g_plr[12]+1.0f;
							bb_agaw.g_PlaySFX(4,1.0f,1.0f,0.0f);
							if(bb_agaw.g_plr[12]%2.0f==0.0f){
								bb_agaw.g_plr[2]=bb_agaw.g_plr[2]-(t_fbot-t_ftop)*2.0f;
								bb_agaw.g_plr[22]=1.0f;
							}
							bb_agaw.g_plr[16]=14.0f;
							bb_agaw.g_plr[4]=2.0f;
						}
					}
					if(t_d==3){
						t_dy=t_dy+12.0f*t_yamt;
						bb_agaw.g_DrawImg(1,t_dx,t_dy-24.0f*t_yamt,52);
						bb_agaw.g_DrawImg(1,t_dx,t_dy-88.0f*t_yamt,52);
						// Climbing needs the player over a ladder, on the ground (plr[7] > 2),
						// with feet at floor level and key 0 held. plr[16] = -14 starts the
						// 14-frame climb handled below.
						if(bb_math.g_Abs2(t_dx-bb_agaw.g_plr[8])<4.0f*t_fzs && t_ry==bb_agaw.g_plr[12] && bb_agaw.g_plr[7]>2.0f && bb_agaw.g_plr[4]>0.0f && bb_math.g_Abs2(bb_agaw.g_plr[9]-8.0f*t_yamt-t_dy)<8.0f*t_yamt && bb_agaw.g_PlayKey(0,-2)!=0.0f){
							bb_agaw.g_plr[16]=-14.0f;
							bb_agaw.g_PlaySFX(5,1.0f,1.0f,0.0f);
						}
					}
					// Frames 24..35 are drawn directly, with type 29 at half size. Types 26..28
					// are drawn at 75 percent alpha.
					if(t_d>23){
						if(t_d==29){
							bb_agaw.g_SetSize(0.5f*t_fzs,-37171.0f);
						}
						if(t_d<36){
							bb_agaw.g_DrawImg(1,t_dx,t_dy,t_d);
						}
						// Type 43, left behind by a touched type 36, clears itself after a random
						// number of frames.
						if(t_d==43){
							t_w=bb_agaw.g_Rand(0.0f,30.0f);
							if(t_w==1){
								bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]=0.0f;
							}
						}
						if(t_d==29){
							bb_agaw.g_SetSize(t_fzs,-37171.0f);
						}
						if(t_d==27 || t_d==26 || t_d==28){
							bb_agaw.g_Alpha(0.75f);
						}
						// Animated hazards swap between frames d and d+1 every 125 ms, staggered
						// by 73 ms per spot. Example at 1100 ms: spot 1 gives 1173%250 = 173, so
						// frame d+1. Enemy spawner types are skipped because they are drawn as
						// objects.
						if(t_d>35 && t_d!=60 && t_d!=62 && t_d!=64 && t_d!=84 && t_d!=90){
							t_t=0;
							if((bb_app.g_Millisecs()+t_x*73)%250>125){
								t_t=1;
							}
							bb_agaw.g_DrawImg(1,t_dx,t_dy,t_d+t_t);
						}
						if(t_d==27 || t_d==26 || t_d==28){
							bb_agaw.g_Alpha(1.0f);
						}
						// Touch test with feet near the spot while falling or resting. 26..29 set
						// plr[type] to 1, which starts its counter and the win check. 24 adds 25
						// health, 25 adds 12 ammo. 86 and 88 drain health every frame of contact.
						if(bb_math.g_Abs2(t_dx-bb_agaw.g_plr[8])<6.0f*t_fzs && t_ry==bb_agaw.g_plr[12] && bb_agaw.g_plr[4]>0.0f && bb_math.g_Abs2(bb_agaw.g_plr[9]-16.0f*t_yamt-t_dy)<16.0f*t_yamt){
							if(t_d==26 || t_d==27 || t_d==28){
								bb_agaw.g_grid[t_di]=0.0f;
								bb_agaw.g_plr[t_d]=1.0f;
								bb_agaw.g_PlaySFX(10,-1.0f,1.0f,0.0f);
								bb_agaw.g_PlaySFX(16,1.0f,1.0f,0.0f);
								bb_agaw.g_plr[62]=bb_agaw.g_plr[62]+1.0f;
							}
							if(t_d==29){
								bb_agaw.g_grid[t_di]=0.0f;
								bb_agaw.g_plr[t_d]=1.0f;
								bb_agaw.g_PlaySFX(10,-1.0f,1.0f,0.0f);
								bb_agaw.g_plr[62]=bb_agaw.g_plr[62]+1.0f;
							}
							if(t_d==24){
								bb_agaw.g_grid[t_di]=0.0f;
								bb_agaw.g_plr[51]=bb_agaw.g_plr[51]+25.0f;
								bb_agaw.g_PlaySFX(10,-1.0f,1.0f,0.0f);
								bb_agaw.g_plr[62]=bb_agaw.g_plr[62]+1.0f;
							}
							if(t_d==25){
								bb_agaw.g_grid[t_di]=0.0f;
								bb_agaw.g_plr[55]=bb_agaw.g_plr[55]+12.0f;
								bb_agaw.g_PlaySFX(10,-1.0f,1.0f,0.0f);
								bb_agaw.g_plr[62]=bb_agaw.g_plr[62]+1.0f;
							}
							if(t_d==86){
								bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-4.0f;
								if(bb_agaw.g_AGAW_EndofGame==0){
									bb_agaw.g_PlaySFX(8,-1.0f,1.0f,0.0f);
								}
							}
							if(t_d==88){
								bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-1.0f;
								if(bb_agaw.g_AGAW_EndofGame==0){
									bb_agaw.g_PlaySFX(8,-1.0f,1.0f,0.0f);
								}
							}
							// Type 36 turns into 43 on touch, so its 50-point damage is taken
							// once.
							if(t_d==36){
								bb_agaw.g_grid[t_di]=43.0f;
								bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-50.0f;
								bb_agaw.g_PlaySFX(15,1.0f,1.0f,0.0f);
							}
						}
						if(t_d==88 && bb_random.g_Rnd2(0.0f,7.0f)<1.0f){
							bb_agaw.g_ThrowParticle(t_dx,t_dy,1,9,0.0f,bb_random.g_Rnd2(0.0f,0.5f));
						}
						// Spawns enemies only on a fresh screen. Record slots: 0 type, 1 x in
						// units, 2 y in pixels, 3 speed, 6 cooldown, 7 hit points (3, 62 gives 5,
						// 64 gives 8), 8 last drawn screen x, and 9 grid index, so a kill can
						// clear its spawner. g_FreeObj returns -1 when no record is free.
						if(bb_agaw.g_plr[21]==1.0f && (t_d==60 || t_d==62 || t_d==64 || t_d==84 || t_d==90)){
							t_z=bb_agaw.g_FreeObj(100,10);
							if(t_z>-1){
								bb_agaw.g_obj[t_z]=t_d;
								bb_agaw.g_obj[t_z+1]=t_dx/t_xamt;
								bb_agaw.g_obj[t_z+2]=t_dy;
								bb_agaw.g_obj[t_z+3]=0.5f;
								if(t_d==64){
									bb_agaw.g_obj[t_z+3]=0.3f;
								}
								if(t_d==90){
									bb_agaw.g_obj[t_z+3]=0.75f;
								}
								if(t_d==84){
									bb_agaw.g_obj[t_z+3]=1.0f;
								}
								bb_agaw.g_obj[t_z+7]=3.0f;
								if(t_d==62){
									bb_agaw.g_obj[t_z+7]=5.0f;
								}
								if(t_d==64){
									bb_agaw.g_obj[t_z+7]=8.0f;
								}
								bb_agaw.g_obj[t_z+6]=0.0f;
								bb_agaw.g_obj[t_z+9]=(t_ry*8+t_rx)*10+t_x;
							}
						}
					}
				}
			}
		}
		// plr[22] requested by a hole defers the respawn by one frame. The row change must be
		// applied before objects are rebuilt for the new screen.
		bb_agaw.g_plr[21]=0.0f;
		if(bb_agaw.g_plr[22]==1.0f){
			bb_agaw.g_plr[21]=1.0f;
			bb_agaw.g_plr[22]=0.0f;
		}
		bb_agaw.g_ResetDraw();
		// Gravity runs unless climbing. Height grows by velocity*yamt and velocity by 1 per frame.
		// plr[16] > 0 is the post-hole lock, which also zeroes horizontal speed.
		if(bb_agaw.g_plr[16]>-1.0f){
			bb_agaw.g_plr[2]=bb_agaw.g_plr[2]+bb_agaw.g_plr[4]*t_yamt;
			bb_agaw.g_plr[4]=bb_agaw.g_plr[4]+1.0f;
		}
		if(bb_agaw.g_plr[16]>0.0f){
			bb_agaw.g_plr[16]=bb_agaw.g_plr[16]-1.0f;
			if(bb_agaw.g_plr[16]<1.0f){
				bb_agaw.g_plr[16]=0.0f;
			}
		}
		// Each climbing frame lifts the player 16*yamt, about 383 pixels over 14 frames at
		// 1280x720. At the end the row drops by one and plr[2] is set low, so the landing clamp
		// below snaps it onto the new row's floor. Arriving on an odd row means a new screen.
		if(bb_agaw.g_plr[16]<0.0f){
			bb_agaw.g_plr[16]=bb_agaw.g_plr[16]+1.0f;
			bb_agaw.g_plr[2]=bb_agaw.g_plr[2]-16.0f*t_yamt;
			if(bb_agaw.g_plr[16]>-1.0f){
				bb_agaw.g_plr[16]=0.0f;
				bb_agaw.g_plr[2]=3200.0f;
				bb_agaw.g_plr[12]=bb_agaw.g_plr[12]-1.0f;
				if(bb_agaw.g_plr[12]%2.0f==1.0f){
					bb_agaw.g_plr[21]=1.0f;
				}
			}
		}
		t_tt=(int)(bb_agaw.g_plr[12]%2.0f);
		bb_agaw.g_plr[7]=bb_agaw.g_plr[7]-1.0f;
		if(bb_agaw.g_plr[7]<1.0f){
			bb_agaw.g_plr[7]=0.0f;
		}
		// Landing snaps to the floor line of the current row. The small positive velocity keeps
		// the fall tests true, and plr[7] = 4 is the grounded timer that jumps and ladders
		// require.
		if(t_tt==0 && bb_agaw.g_plr[2]>t_ftop){
			bb_agaw.g_plr[2]=t_ftop;
			bb_agaw.g_plr[4]=0.5f;
			bb_agaw.g_plr[7]=4.0f;
		}
		if(t_tt==1 && bb_agaw.g_plr[2]>t_fbot){
			bb_agaw.g_plr[2]=t_fbot;
			bb_agaw.g_plr[4]=0.5f;
			bb_agaw.g_plr[7]=4.0f;
		}
		if(bb_agaw.g_plr[51]>99.0f){
			bb_agaw.g_plr[51]=99.0f;
		}
		// Health caps at 99. Dropping below 0 ends the game with reason 0 once, because the check
		// requires g_AGAW_EndofGame to still be 0.
		if(bb_agaw.g_plr[51]<0.0f && bb_agaw.g_AGAW_EndofGame==0){
			bb_agaw.g_plr[51]=0.0f;
			bb_agaw.g_EndGame(0);
			bb_agaw.g_PlaySFX(14,1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_plr[55]>96.0f){
			bb_agaw.g_plr[55]=96.0f;
		}
		if(bb_agaw.g_AGAW_EndofGame==0){
			// Jumping needs key 11 released since the last jump (kdis[11] latch) and the grounded
			// timer still above 0.
			if(bb_agaw.g_PlayKey(11,-2)==0.0f){
				bb_agaw.g_kdis[11]=0;
			}
			if(bb_agaw.g_PlayKey(11,-2)!=0.0f && bb_agaw.g_plr[7]>0.0f && bb_agaw.g_kdis[11]==0){
				bb_agaw.g_kdis[11]=1;
				bb_agaw.g_plr[7]=0.0f;
				bb_agaw.g_plr[4]=-14.0f;
				bb_agaw.g_PlaySFX(3,1.0f,1.0f,0.0f);
			}
			if(bb_agaw.g_PlayKey(10,-2)==0.0f){
				bb_agaw.g_kdis[10]=0;
			}
			// With no ammo, firing plays a click. Otherwise a bullet record of type 100 starts at
			// the player's x, moving 8 units with the facing. Slot 6 is the shot kind: 2 standing,
			// 3 airborne, 1 low (key 8 held on the ground). Enemies 60 and 62 react only to shot
			// kinds 2 and 1, respectively.
			if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[10]==0 && bb_agaw.g_plr[55]<1.0f){
				bb_agaw.g_kdis[10]=1;
				bb_agaw.g_PlaySFX(11,-1.0f,1.0f,0.0f);
			}
			if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[10]==0 && bb_agaw.g_plr[55]>0.0f){
				bb_agaw.g_kdis[10]=1;
				t_z=bb_agaw.g_FreeObj(100,10);
				if(t_z>-1){
					bb_agaw.g_obj[t_z]=100.0f;
					bb_agaw.g_obj[t_z+1]=bb_agaw.g_plr[1];
					bb_agaw.g_obj[t_z+2]=bb_agaw.g_plr[9]-5.0f*t_fzs;
					bb_agaw.g_obj[t_z+4]=bb_agaw.g_plr[12];
					bb_agaw.g_obj[t_z+6]=2.0f;
					if(bb_agaw.g_plr[7]<2.0f){
						bb_agaw.g_obj[t_z+6]=3.0f;
					}
					if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_plr[7]>2.0f){
						bb_agaw.g_obj[t_z+2]=bb_agaw.g_plr[9]-2.0f*t_fzs;
						bb_agaw.g_obj[t_z+6]=1.0f;
					}
					bb_agaw.g_obj[t_z+3]=8.0f;
					if(bb_agaw.g_plr[5]<0.0f){
						bb_agaw.g_obj[t_z+3]=-8.0f;
					}
					bb_agaw.g_plr[55]=bb_agaw.g_plr[55]-1.0f;
					bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
				}
			}
			// Facing changes only past the 0.25 dead zone, so a centred stick keeps the last
			// direction.
			if(bb_agaw.g_ControlX(-1,0)>0.25f){
				bb_agaw.g_plr[5]=1.0f;
			}
			if(bb_agaw.g_ControlX(-1,0)<-0.25f){
				bb_agaw.g_plr[5]=-1.0f;
			}
		}
		bb_agaw.g_SetSize(bb_agaw.g_plr[5]*t_fzs,t_fzs);
		bb_agaw.g_plr[8]=bb_agaw.g_plr[1]*t_xamt-4.0f;
		bb_agaw.g_plr[9]=bb_agaw.g_plr[2]-4.0f;
		// Key 8 slows movement to 30 percent and adds 12 to the sprite frame.
		t_spd=bb_agaw.g_ControlX(-1,0);
		if(bb_agaw.g_plr[16]!=0.0f){
			t_spd=0.0f;
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f){
			t_spd=t_spd*0.3f;
		}
		if(bb_math.g_Abs2(bb_agaw.g_ControlX(-1,0))<0.25f){
			bb_agaw.g_plr[6]=0.0f;
		}
		if(bb_math.g_Abs2(bb_agaw.g_ControlX(-1,0))>0.25f){
			// The walk cycle advances by a quarter of the speed and wraps at 4, so frames 0..3
			// loop faster at higher speed.
			bb_agaw.g_plr[6]=(bb_agaw.g_plr[6]+bb_math.g_Abs2(0.25f*t_spd))%4.0f;
		}
		t_s=(int)(bb_agaw.g_plr[6]);
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f){
			t_s=t_s+12;
		}
		if(bb_agaw.g_plr[7]==0.0f){
			t_s=5;
		}
		// End-of-game frames override the rest: 22 after a win (reason 1), 21 for any other end.
		if(bb_agaw.g_AGAW_EndofGame!=0 && bb_agaw.g_AGAW_EndReason!=1){
			t_s=21;
		}
		if(bb_agaw.g_AGAW_EndofGame!=0 && bb_agaw.g_AGAW_EndReason==1){
			t_s=22;
		}
		bb_agaw.g_DrawImg(1,bb_agaw.g_plr[8],bb_agaw.g_plr[9]-6.0f*t_fzs,t_s);
		if(bb_agaw.g_AGAW_EndofGame==0){
			bb_agaw.g_plr[1]=bb_agaw.g_plr[1]+t_spd;
		}
		// Leaving the 4..124 range enters the next room column, shifted by 120 units. Example:
		// 124.5 becomes 4.5 in the column to the right. Columns wrap 0..7, and plr[21] rebuilds
		// the screen.
		if(bb_agaw.g_plr[1]<4.0f){
			bb_agaw.g_plr[1]=bb_agaw.g_plr[1]+120.0f;
			bb_agaw.g_plr[11]=bb_agaw.g_plr[11]-1.0f;
			bb_agaw.g_plr[21]=1.0f;
		}
		if(bb_agaw.g_plr[1]>124.0f){
			bb_agaw.g_plr[1]=bb_agaw.g_plr[1]-120.0f;
			bb_agaw.g_plr[11]=bb_agaw.g_plr[11]+1.0f;
			bb_agaw.g_plr[21]=1.0f;
		}
		if(bb_agaw.g_plr[11]<0.0f){
			bb_agaw.g_plr[11]=bb_agaw.g_plr[11]+8.0f;
		}
		if(bb_agaw.g_plr[11]>7.0f){
			bb_agaw.g_plr[11]=bb_agaw.g_plr[11]-8.0f;
		}
		// Screen coordinates are refreshed after movement, so the enemy collisions below use this
		// frame's position.
		bb_agaw.g_plr[8]=bb_agaw.g_plr[1]*t_xamt-4.0f;
		bb_agaw.g_plr[9]=bb_agaw.g_plr[2]-4.0f;
		if(bb_agaw.g_plr[21]==1.0f){
			for(t_x=0;t_x<=100;t_x=t_x+1){
				bb_agaw.g_obj[t_x*10]=0.0f;
			}
			for(t_x=0;t_x<=250;t_x=t_x+1){
				bb_agaw.g_part[t_x*10]=0.0f;
			}
		}
		for(t_x=0;t_x<=100;t_x=t_x+1){
			int t_i=t_x*10;
			// Bullets move 2 units per frame (speed 8 * 0.25), 20 pixels at 1280 wide, and are
			// freed once outside -1..127.
			if(bb_agaw.g_obj[t_i]==100.0f){
				bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3]*0.25f;
				bb_agaw.g_SetSize(t_fzs,t_fzs);
				if(bb_agaw.g_obj[t_i+3]<0.0f){
					bb_agaw.g_SetSize(-t_fzs,t_fzs);
				}
				t_dx=bb_agaw.g_obj[t_i+1]*t_xamt;
				bb_agaw.g_obj[t_i+8]=t_dx;
				bb_agaw.g_DrawImg(1,t_dx,bb_agaw.g_obj[t_i+2],8);
				if(bb_agaw.g_obj[t_i+1]<-1.0f || bb_agaw.g_obj[t_i+1]>127.0f){
					bb_agaw.g_obj[t_i]=0.0f;
				}
			}
			// Enemies (types 1..98) move only while alive. All but 84 bounce between units 1 and
			// 127. Type 84 wraps across -8..136 by 144, so it leaves one side and returns from the
			// other.
			if(bb_agaw.g_obj[t_i]>0.0f && bb_agaw.g_obj[t_i]<99.0f){
				if(bb_agaw.g_obj[t_i+7]>0.0f){
					bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3];
				}
				if(bb_agaw.g_obj[t_i]!=84.0f){
					if(bb_agaw.g_obj[t_i+1]<1.0f){
						bb_agaw.g_obj[t_i+3]=bb_math.g_Abs2(bb_agaw.g_obj[t_i+3]);
					}
					if(bb_agaw.g_obj[t_i+1]>127.0f){
						bb_agaw.g_obj[t_i+3]=-bb_math.g_Abs2(bb_agaw.g_obj[t_i+3]);
					}
				}
				if(bb_agaw.g_obj[t_i]==84.0f){
					if(bb_agaw.g_obj[t_i+1]<-8.0f){
						bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]+144.0f;
					}
					if(bb_agaw.g_obj[t_i+1]>136.0f){
						bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]-144.0f;
					}
				}
				bb_agaw.g_SetSize(t_fzs,t_fzs);
				if(bb_agaw.g_obj[t_i+3]<0.0f){
					bb_agaw.g_SetSize(-t_fzs,t_fzs);
				}
				t_dy=bb_agaw.g_obj[t_i+2];
				if(bb_agaw.g_obj[t_i]==64.0f){
					t_dy=t_dy-8.0f*t_fzs;
					bb_agaw.g_SetSize(2.0f*t_fzs,2.0f*t_fzs);
					if(bb_agaw.g_obj[t_i+3]<0.0f){
						bb_agaw.g_SetSize(-(2.0f*t_fzs),2.0f*t_fzs);
					}
				}
				t_s=(int)(bb_agaw.g_obj[t_i]);
				if((bb_app.g_Millisecs()+t_x*73)%350>175){
					t_s=t_s+1;
				}
				// A dead enemy keeps being drawn with frame type+12. Its spawner slot in the grid
				// is cleared, so the next rebuild of this screen does not bring it back.
				if(bb_agaw.g_obj[t_i+7]<1.0f){
					t_s=(int)(bb_agaw.g_obj[t_i]+12.0f);
					bb_agaw.g_grid[(int)(bb_agaw.g_obj[t_i+9])]=0.0f;
				}
				t_dx=bb_agaw.g_obj[t_i+1]*t_xamt;
				if(bb_agaw.g_obj[t_i]==84.0f){
					t_dy=t_dy+0.5f*t_fzs;
				}
				bb_agaw.g_DrawImg(1,t_dx,t_dy,t_s);
				bb_agaw.g_obj[t_i+8]=t_dx;
				bb_agaw.g_obj[t_i+6]=bb_agaw.g_obj[t_i+6]-1.0f;
				if(bb_agaw.g_obj[t_i+6]<1.0f){
					bb_agaw.g_obj[t_i+6]=0.0f;
				}
				if(bb_agaw.g_obj[t_i+7]>0.0f){
					// Type 64 hurts on body contact: 25 health per overlapping frame, and a 6-unit
					// push away from it.
					if(bb_math.g_Abs2(t_dx-bb_agaw.g_plr[8])<5.5f*t_fzs && bb_math.g_Abs2(t_dy-8.0f*t_fzs-bb_agaw.g_plr[9])<24.0f*t_fzs && bb_agaw.g_obj[t_i]==64.0f && bb_agaw.g_AGAW_EndofGame==0){
						bb_agaw.g_PlaySFX(8,-1.0f,1.0f,0.0f);
						if(bb_agaw.g_obj[t_i]==64.0f){
							t_s=5;
						}
						if(bb_agaw.g_plr[8]<t_dx){
							bb_agaw.g_plr[1]=bb_agaw.g_plr[1]-6.0f;
						}
						if(!(bb_agaw.g_plr[8]<t_dx)){
							bb_agaw.g_plr[1]=bb_agaw.g_plr[1]+6.0f;
						}
						bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-25.0f;
					}
					// Contact with the head area while falling costs health by type: 60 one, 62
					// three, 90 two, 84 one.
					if(bb_math.g_Abs2(t_dx-bb_agaw.g_plr[8])<3.5f*t_fzs && bb_math.g_Abs2(t_dy-(bb_agaw.g_plr[9]-6.0f*t_fzs))<1.5f*t_fzs && bb_agaw.g_plr[4]>0.0f && bb_agaw.g_AGAW_EndofGame==0){
						bb_agaw.g_PlaySFX(8,-1.0f,1.0f,0.0f);
						if(bb_agaw.g_obj[t_i]==60.0f){
							t_s=1;
						}
						if(bb_agaw.g_obj[t_i]==62.0f){
							t_s=3;
						}
						if(bb_agaw.g_obj[t_i]==90.0f){
							t_s=2;
						}
						if(bb_agaw.g_obj[t_i]==84.0f){
							t_s=1;
						}
						bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-t_s;
					}
					// Type 64 loses a hit point to any bullet in its large box.
					for(t_n=0;t_n<=100;t_n=t_n+1){
						if(bb_agaw.g_obj[t_n*10]==100.0f){
							if(bb_math.g_Abs2(t_dx-bb_agaw.g_obj[t_n*10+8])<3.5f*t_fzs && bb_math.g_Abs2(t_dy-8.0f*t_fzs-bb_agaw.g_obj[t_n*10+2])<24.0f*t_fzs && bb_agaw.g_obj[t_i]==64.0f){
								bb_agaw.g_obj[t_n*10]=0.0f;
								bb_agaw.g_obj[t_i+7]=bb_agaw.g_obj[t_i+7]-1.0f;
								if(bb_agaw.g_obj[t_i+7]<1.0f){
									if(bb_agaw.g_obj[t_i]==60.0f){
										bb_agaw.g_PlaySFX(17,bb_random.g_Rnd2(0.9f,1.1f),1.0f,0.0f);
									}
									if(bb_agaw.g_obj[t_i]==62.0f){
										bb_agaw.g_PlaySFX(18,bb_random.g_Rnd2(0.9f,1.1f),1.0f,0.0f);
									}
									if(bb_agaw.g_obj[t_i]==64.0f){
										bb_agaw.g_PlaySFX(19,bb_random.g_Rnd2(0.9f,1.1f),1.0f,0.0f);
									}
								}
								bb_agaw.g_PlaySFX(2,-1.0f,1.0f,0.0f);
							}
							// Type 62 is hurt only by low shots (kind 1), and 60 only by standing
							// shots (kind 2). Types 90 and 84 match neither test, so bullets never
							// damage them.
							if(bb_math.g_Abs2(t_dx-bb_agaw.g_obj[t_n*10+8])<3.5f*t_fzs && bb_math.g_Abs2(t_dy-(bb_agaw.g_obj[t_n*10+2]-6.0f*t_fzs))<8.0f*t_fzs && (bb_agaw.g_obj[t_n*10+6]==1.0f && bb_agaw.g_obj[t_i]==62.0f || bb_agaw.g_obj[t_n*10+6]==2.0f && bb_agaw.g_obj[t_i]==60.0f)){
								bb_agaw.g_obj[t_n*10]=0.0f;
								bb_agaw.g_obj[t_i+7]=bb_agaw.g_obj[t_i+7]-1.0f;
								if(bb_agaw.g_obj[t_i+7]<1.0f){
									if(bb_agaw.g_obj[t_i]==60.0f){
										bb_agaw.g_PlaySFX(17,bb_random.g_Rnd2(0.9f,1.1f),1.0f,0.0f);
									}
									if(bb_agaw.g_obj[t_i]==62.0f){
										bb_agaw.g_PlaySFX(18,bb_random.g_Rnd2(0.9f,1.1f),1.0f,0.0f);
									}
									if(bb_agaw.g_obj[t_i]==64.0f){
										bb_agaw.g_PlaySFX(19,bb_random.g_Rnd2(0.9f,1.1f),1.0f,0.0f);
									}
								}
								bb_agaw.g_PlaySFX(2,-1.0f,1.0f,0.0f);
							}
						}
					}
				}
			}
		}
		int t_Minimap=0;
		t_Minimap=2;
		if(t_Minimap==1){
			int t_dx2=0;
			int t_dy2=0;
			int t_n2=0;
			int t_col=0;
			t_sx=0.0f;
			for(t_rx=0;t_rx<=7;t_rx=t_rx+1){
				for(t_ry=0;t_ry<=15;t_ry=t_ry+1){
					t_n2=(t_rx+t_ry)%2;
					t_col=t_n2*30+150;
					t_dx2=(t_rx+2)*32;
					t_dy2=(t_ry+2)*12;
					if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]==1.0f){
						bb_agaw.g_SetCol(t_col,t_col,t_col,-100.0f);
						bb_agaw.g_Rect(t_dx2,t_dy2,31.0f,11.0f,0.0f,0.0f);
						bb_agaw.g_SetCol(0.0f,0.0f,0.0f,-100.0f);
						for(t_x=1;t_x<=3;t_x=t_x+1){
							t_d2=0;
							if(t_x==1){
								t_sx=t_dx2-1.0f;
							}
							if(t_x==2){
								t_sx=t_dx2+16;
							}
							if(t_x==3){
								t_sx=t_dx2+31;
							}
							if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]==1.0f){
								bb_agaw.g_SetCol(80.0f,40.0f,0.0f,-100.0f);
								t_d2=1;
							}
							if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]==2.0f){
								bb_agaw.g_SetCol(0.0f,0.0f,0.0f,-100.0f);
								t_d2=2;
							}
							if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+t_x]==3.0f){
								bb_agaw.g_SetCol(255.0f,255.0f,0.0f,-100.0f);
								t_d2=1;
							}
							if(t_d2==1){
								bb_agaw.g_Rect(t_sx+bb_agaw.g_grid[(t_ry*8+t_rx)*10+(t_x+3)],t_dy2,3.0f,12.0f,0.0f,0.0f);
							}
							if(t_d2==2){
								bb_agaw.g_Rect(t_sx+bb_agaw.g_grid[(t_ry*8+t_rx)*10+(t_x+3)],t_dy2+10,3.0f,2.0f,0.0f,0.0f);
							}
						}
					}
				}
			}
		}
		// The minimap draws every room the walk or the player has marked in slot 9, 5x3 pixels
		// each. Value 1 means the walk visited it, 2 that the player also entered it, and 3 that
		// the player entered a room the walk missed.
		if(t_Minimap==2 && bb_agaw.g_AGAW_ScreenshotMode==0){
			bb_agaw.g_ResetDraw();
			bb_agaw.g_SetCol(0.0f,0.0f,0.0f,0.5f);
			int t_cx=0;
			int t_cy=0;
			t_cx=bb_agaw.g_jscrw-45;
			t_cy=4;
			bb_agaw.g_Rect(t_cx-2,2.0f,44.0f,52.0f,0.0f,0.0f);
			bb_agaw.g_Alpha(0.8f);
			for(t_rx=0;t_rx<=7;t_rx=t_rx+1){
				for(t_ry=0;t_ry<=15;t_ry=t_ry+1){
					// Columns are rotated so the player's column always lands at offset 3: (rx -
					// col + 19)%8 is 3 when rx equals col, 15 pixels from the left edge.
					t_dx=((t_rx-bb_agaw.g_plr[11]+19.0f)%8.0f)*5.0f+t_cx;
					t_dy=t_ry*3+t_cy;
					if(t_rx==bb_agaw.g_plr[11] && t_ry==bb_agaw.g_plr[12]){
						if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]==0.0f){
							bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]=3.0f;
						}
						if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]==1.0f){
							bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]=2.0f;
						}
					}
					if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]>0.0f){
						bb_agaw.g_SetCol(0.0f,80.0f,250.0f,0.75f);
						if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]==2.0f){
							bb_agaw.g_SetCol(180.0f,255.0f,180.0f,0.7f);
						}
						if(bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]==3.0f){
							bb_agaw.g_SetCol(255.0f,80.0f,0.0f,0.5f);
						}
						if(t_rx==bb_agaw.g_plr[11] && t_ry==bb_agaw.g_plr[12]){
							bb_agaw.g_SetCol(255.0f,(float)Math.sin(bb_app.g_Millisecs()/4*bb_std_lang.D2R)*50.0f+200.0f,(float)Math.sin(bb_app.g_Millisecs()/3*bb_std_lang.D2R)*100.0f+125.0f,1.0f);
						}
						if(t_rx==bb_agaw.g_plr[11] && t_ry==bb_agaw.g_plr[12] && bb_agaw.g_grid[(t_ry*8+t_rx)*10+9]==3.0f){
							bb_agaw.g_SetCol(255.0f,(float)Math.sin(bb_app.g_Millisecs()/4*bb_std_lang.D2R)*100.0f+100.0f,0.0f,1.0f);
						}
						bb_agaw.g_Rect(t_dx,t_dy,4.0f,2.0f,0.0f,0.0f);
					}
				}
			}
		}
		// A layout whose walk visited fewer than dist*5+8 rooms is rebuilt with a new seed, once
		// per frame until one passes.
		int t_tops=(int)((float)Math.sqrt((m_LevX-4)*(m_LevX-4)+(m_LevY-4)*(m_LevY-4))*5.0f+8.0f);
		if(bb_agaw.g_plr[499]<t_tops){
			p_NewLevel();
		}
		// Once collected, each collectible's counter rises by 1 per frame up to 60. It drives the
		// HUD pop and the win delay.
		if(bb_agaw.g_plr[26]>0.0f){
			bb_agaw.g_plr[26]=bb_agaw.g_plr[26]+1.0f;
		}
		if(bb_agaw.g_plr[27]>0.0f){
			bb_agaw.g_plr[27]=bb_agaw.g_plr[27]+1.0f;
		}
		if(bb_agaw.g_plr[28]>0.0f){
			bb_agaw.g_plr[28]=bb_agaw.g_plr[28]+1.0f;
		}
		if(bb_agaw.g_plr[26]>60.0f){
			bb_agaw.g_plr[26]=60.0f;
		}
		if(bb_agaw.g_plr[27]>60.0f){
			bb_agaw.g_plr[27]=60.0f;
		}
		if(bb_agaw.g_plr[28]>60.0f){
			bb_agaw.g_plr[28]=60.0f;
		}
		// The win triggers once all three counters pass 10, about ten frames after the last
		// pickup. The sound and the tune stop happen only on the first such frame.
		if(bb_agaw.g_plr[26]>10.0f && bb_agaw.g_plr[27]>10.0f && bb_agaw.g_plr[28]>10.0f){
			if(bb_agaw.g_AGAW_EndofGame==0){
				bb_agaw.g_PlaySFX(13,1.0f,1.0f,0.0f);
				bb_agaw.g_StopTune();
			}
			bb_agaw.g_EndGame(1);
		}
		if(bb_agaw.g_AGAW_ScreenshotMode==0){
			bb_agaw.g_ResetDraw();
			bb_agaw.g_SetSize(4.0f,-37171.0f);
			bb_agaw.g_DrawImg(1,0.3f*bb_agaw.g_jscrw-24.0f,8.0f,24);
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			// Health shows as two digits clamped to 0..99.
			t_s=(int)(bb_agaw.g_plr[51]);
			if(t_s<0){
				t_s=0;
			}
			if(t_s>99){
				t_s=99;
				bb_agaw.g_plr[51]=99.0f;
			}
			bb_agaw.g_Text(0.3f*bb_agaw.g_jscrw,16.0f,bb_agaw.g_rstr(String.valueOf(t_s),2,"0"),1.0f,1.0f,0.0f,0.0f);
			bb_agaw.g_Text(0.6f*bb_agaw.g_jscrw,16.0f,"AMMO",1.0f,1.0f,0.0f,0.0f);
			// Ammo is a 16x6 grid of icons numbered 96 down to 1, column by column. Icon n is
			// opaque when ammo is at least n. Example: 12 ammo lights the last two columns (12..7
			// and 6..1).
			t_n=96;
			bb_agaw.g_ResetDraw();
			for(t_x=0;t_x<=15;t_x=t_x+1){
				for(t_y=0;t_y<=5;t_y=t_y+1){
					bb_agaw.g_Alpha(0.3f);
					if(bb_agaw.g_plr[55]>=t_n){
						bb_agaw.g_Alpha(1.0f);
					}
					bb_agaw.g_DrawImg(1,32+0.6f*bb_agaw.g_jscrw+t_x*7,t_y*5-3,25);
					t_n=t_n-1;
				}
			}
			bb_agaw.g_ResetDraw();
			bb_agaw.g_SetSize(2.25f,-37171.0f);
			bb_agaw.g_Alpha(0.4f);
			bb_agaw.g_SetSize(2.25f,-37171.0f);
			if(bb_agaw.g_plr[26]>0.0f){
				bb_agaw.g_Alpha(1.0f);
				// A collected item's icon starts large and shrinks to 2.25 as its counter reaches
				// 60. Example: counter 2 gives 2.25 + 58/30, about 4.18.
				bb_agaw.g_SetSize(2.25f+(60.0f-bb_agaw.g_plr[26])/30.0f,-37171.0f);
			}
			bb_agaw.g_DrawImg(1,bb_agaw.g_jscrw/2-64,16.0f,26);
			bb_agaw.g_Alpha(0.4f);
			bb_agaw.g_SetSize(2.25f,-37171.0f);
			if(bb_agaw.g_plr[27]>0.0f){
				bb_agaw.g_Alpha(1.0f);
				bb_agaw.g_SetSize(2.25f+(60.0f-bb_agaw.g_plr[27])/30.0f,-37171.0f);
			}
			bb_agaw.g_DrawImg(1,bb_agaw.g_jscrw/2-32,16.0f,27);
			bb_agaw.g_Alpha(0.4f);
			bb_agaw.g_SetSize(2.25f,-37171.0f);
			if(bb_agaw.g_plr[28]>0.0f){
				bb_agaw.g_Alpha(1.0f);
				bb_agaw.g_SetSize(2.25f+(60.0f-bb_agaw.g_plr[28])/30.0f,-37171.0f);
			}
			bb_agaw.g_DrawImg(1,bb_agaw.g_jscrw/2,16.0f,28);
		}
		// The fade-in overlay uses alpha plr[57]/30. From 60 it stays at 1 or above until the
		// counter falls to 30, then fades out over the last 30 frames.
		if(bb_agaw.g_plr[57]>0.0f){
			bb_agaw.g_plr[57]=bb_agaw.g_plr[57]-1.0f;
			bb_agaw.g_Alpha(bb_agaw.g_plr[57]/30.0f);
			bb_agaw.g_SetCol(0.0f,0.0f,0.0f,-100.0f);
			bb_agaw.g_Rect(-128.0f,-128.0f,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0.0f,0.0f);
		}
		return 0;
	}
	/**
	 * Starts a run: resets engine game state, builds the level, sets full health and 12 ammo,
	 * starts the fade-in and switches to mode 10, which p_OnUpdate runs as p_Game every frame.
	 */
	public final int p_GotoGame()
	{
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_plr[1]=bb_agaw.g_jscrw/2-64;
		bb_agaw.g_plr[2]=bb_agaw.g_jscrh/2-64;
		bb_agaw.g_plr[50]=0.0f;
		p_NewLevel();
		bb_agaw.g_plr[51]=99.0f;
		bb_agaw.g_plr[55]=12.0f;
		// p_NewLevel has already bumped plr[66] for its seeds. Resetting it afterwards means a
		// later rebuild from p_Game seeds with 1 again.
		bb_agaw.g_plr[66]=0.0f;
		bb_agaw.g_plr[57]=60.0f;
		bb_agaw.g_Goto(10,-1);
		return 0;
	}
	/**
	 * Main per-frame dispatcher. Loading runs first; then, with no overlay open, the game mode
	 * picks the menu (0), the return to menu (1), play (10) or game start (11). Overlays 1..3 run
	 * instead of the modes. Score sending and async events are handled last.
	 */
	@Override
	public final int p_OnUpdate()
	{
		bb_agaw.g_Sprtup=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_UpdateWorld();
		// When p_LoadScreen resets the loader to 0 this frame, the menu branch below runs in the
		// same frame.
		if(bb_agaw.g_AGAW_Loader>0){
			p_LoadScreen();
		}
		if(bb_agaw.g_AGAW_Loader==0){
			// Any mode other than the menu resets the slide-in bar, so returning to the menu
			// replays the slide.
			if(bb_agaw.g_AGAW_GameMode!=0){
				bb_agaw.g_AGAW_MenuPos[10]=-64;
			}
			if(bb_agaw.g_AGAW_OptCred==0){
				if(bb_agaw.g_AGAW_GameMode==0){
					p_MainMenu();
				}else{
					if(bb_agaw.g_AGAW_GameMode==1){
						p_GotoMenu();
					}else{
						if(bb_agaw.g_AGAW_GameMode==10){
							// Pause is forced off after the game ends, so the end animation and
							// win and loss handling keep running.
							if(bb_agaw.g_AGAW_EndofGame>0){
								bb_agaw.g_AGAW_Paused=0;
							}
							if(bb_agaw.g_AGAW_Paused==0){
								p_Game();
							}
							bb_agaw.g_InGame();
						}else{
							if(bb_agaw.g_AGAW_GameMode==11){
								p_GotoGame();
							}
						}
					}
				}
				// The game-over screen is drawn on top of whichever mode ran this frame.
				if(bb_agaw.g_AGAW_EndofGame>0){
					bb_agaw.g_GameOver();
				}
			}
			if(bb_agaw.g_AGAW_OptCred==1){
				bb_agaw.g_Options();
			}
			if(bb_agaw.g_AGAW_OptCred==2){
				bb_agaw.g_Credits();
			}
			if(bb_agaw.g_AGAW_OptCred==3){
				bb_agaw.g_EnterName();
			}
		}
		bb_agaw.g_Buffer();
		// A forced send first re-enables sending, so the guard in p_SendScores lets it through.
		if(bb_agaw.g_AGAW_ForceSend==1){
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		// Runs after any p_SendScores call above, so a request started this frame is covered by
		// this frame's event update.
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	/**
	 * Parses an "OnlineScores" reply split on '{' into g_AGAW_OnName and g_AGAW_OnScore. Each
	 * level has five entries, and every entry takes four fields, with the name and score in the
	 * first two. A reply with a different first field only clears g_AGAW_OnlineBoard.
	 */
	public final int p_ManageOnline(String t_ftxt)
	{
		int t_b=0;
		int t_n=0;
		int t_i=0;
		int t_u=0;
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		String[] t_bit=bb_std_lang.split(t_ftxt,"{");
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}else{
			for(t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b=t_b+1){
				for(t_n=0;t_n<=4;t_n=t_n+1){
					// Example: level 1, entry 2 reads the name at field 32 and the score at field
					// 33, and stores them at index (1+1)*20+2 = 42. Level blocks are 22 fields
					// apart.
					t_i=t_b*22+t_n*4+1;
					t_u=(t_b+1)*20+t_n;
					String t_name="";
					String t_score="";
					// Fields missing from a short reply give an empty name and a score of 0
					// instead of an index error.
					if(t_i+1<t_bit.length){
						t_name=t_bit[t_i+1];
					}
					if(t_i+2<t_bit.length){
						t_score=t_bit[t_i+2];
					}
					// Scores are trimmed before parsing, and a non-numeric score is stored as 0.
					if(t_score.compareTo("")!=0){
						try{
							bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt((t_score).trim());
						}catch(NumberFormatException e){
							bb_agaw.g_AGAW_OnScore[t_u]=0;
						}
					}
					if(t_score.compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_name;
				}
			}
		}
		return 0;
	}
	/**
	 * Completion callback for the score requests. Only the current m_get_req updates the web
	 * status and received text. Any completed request re-enables sending, and a reply whose first
	 * 12 characters are "OnlineScores" is parsed.
	 */
	@Override
	public final void p_OnHttpRequestComplete(c_HttpRequest t_req)
	{
		if(t_req==m_get_req){
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
		}
		bb_agaw.g_AGAW_CanSend=1;
		String t_out=t_req.p_ResponseText();
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
