// Stand-in for the engine's graphics device: Java2D drawing into a back buffer that the launcher
// shows in a resizable AWT window. Without a window (headless) the buffer is kept off screen.
package com.RenveRex.RetroRaider3;

import java.awt.*;
import java.awt.event.*;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

class bb_graphics
{
	static int g_Width=1280;
	static int g_Height=720;
	static BufferedImage g_Back=null;
	static Graphics2D g_G=null;
	static Canvas g_Canvas=null;
	static BufferedImage[] g_Images=new BufferedImage[128];
	static int[] g_FrameW=new int[128];
	static int[] g_FrameH=new int[128];
	static Font g_Font=new Font(Font.DIALOG,Font.PLAIN,36);
	static FontRenderContext g_Frc=new FontRenderContext(null,true,true);
	public static int g_OpenWindow()
	{
		Frame t_frame=new Frame();
		g_Canvas=new Canvas();
		g_Canvas.setPreferredSize(new Dimension(g_Width,g_Height));
		g_Canvas.setIgnoreRepaint(true);
		t_frame.add(g_Canvas);
		t_frame.pack();
		t_frame.setLocationRelativeTo(null);
		g_Canvas.addComponentListener(new ComponentAdapter(){
			public void componentResized(ComponentEvent t_e){
				if(g_Canvas.getWidth()>0 && g_Canvas.getHeight()>0){
					g_Width=g_Canvas.getWidth();
					g_Height=g_Canvas.getHeight();
				}
			}
		});
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(t_e->{
			if(t_e.getID()==KeyEvent.KEY_PRESSED || t_e.getID()==KeyEvent.KEY_RELEASED){
				bb_input.g_Key(t_e.getKeyCode(),t_e.getID()==KeyEvent.KEY_PRESSED?1:0);
			}
			return false;
		});
		MouseAdapter t_mouse=new MouseAdapter(){
			public void mousePressed(MouseEvent t_e){
				if(t_e.getButton()==MouseEvent.BUTTON1){
					bb_input.g_Pointer(t_e.getX(),t_e.getY(),1);
				}
			}
			public void mouseReleased(MouseEvent t_e){
				if(t_e.getButton()==MouseEvent.BUTTON1){
					bb_input.g_Pointer(t_e.getX(),t_e.getY(),0);
				}
			}
			public void mouseDragged(MouseEvent t_e){
				bb_input.g_Pointer(t_e.getX(),t_e.getY(),bb_input.g_MouseDown);
			}
			public void mouseMoved(MouseEvent t_e){
				bb_input.g_Pointer(t_e.getX(),t_e.getY(),bb_input.g_MouseDown);
			}
		};
		g_Canvas.addMouseListener(t_mouse);
		g_Canvas.addMouseMotionListener(t_mouse);
		t_frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent t_e){
				System.exit(0);
			}
			public void windowIconified(WindowEvent t_e){
				bb_app.g_Suspended=1;
			}
			public void windowDeiconified(WindowEvent t_e){
				bb_app.g_Resumed=1;
			}
		});
		t_frame.setVisible(true);
		return 0;
	}
	// Frames are read left to right, then row by row.
	public static int g_LoadImage(int t_slot,String t_name,int t_fw,int t_fh)
	{
		try{
			g_Images[t_slot]=javax.imageio.ImageIO.read(bb_graphics.class.getResource("/"+t_name+".png"));
		}catch(java.io.IOException e){
			bb_std_lang.error("Cannot load image "+t_name);
		}
		g_FrameW[t_slot]=t_fw;
		g_FrameH[t_slot]=t_fh;
		return 0;
	}
	public static int g_SetFont(String t_name)
	{
		g_Font=new Font(t_name,Font.PLAIN,36);
		return 0;
	}
	static Color g_Rgb(float t_r,float t_g,float t_b)
	{
		return new Color((int)Math.max(0.0f,Math.min(255.0f,t_r)),(int)Math.max(0.0f,Math.min(255.0f,t_g)),(int)Math.max(0.0f,Math.min(255.0f,t_b)));
	}
	// Starts a frame: the buffer follows the device size and is cleared with the colour.
	public static int g_Cls(float t_r,float t_g,float t_b)
	{
		if(g_Back==null || g_Back.getWidth()!=g_Width || g_Back.getHeight()!=g_Height){
			g_Back=new BufferedImage(g_Width,g_Height,BufferedImage.TYPE_INT_RGB);
		}
		if(g_G!=null){
			g_G.dispose();
		}
		g_G=g_Back.createGraphics();
		g_G.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g_G.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g_G.setColor(g_Rgb(t_r,t_g,t_b));
		g_G.fillRect(0,0,g_Width,g_Height);
		return 0;
	}
	public static int g_SetColor(float t_r,float t_g,float t_b,float t_a)
	{
		g_G.setColor(g_Rgb(t_r,t_g,t_b));
		g_G.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,Math.max(0.0f,Math.min(1.0f,t_a))));
		return 0;
	}
	// Draws a frame centred on x,y, scaled, then rotated anticlockwise by rot degrees.
	public static int g_DrawImage(int t_slot,float t_x,float t_y,int t_frame,float t_sx,float t_sy,float t_rot)
	{
		BufferedImage t_img=g_Images[t_slot];
		int t_fw=g_FrameW[t_slot];
		int t_fh=g_FrameH[t_slot];
		int t_per=t_img.getWidth()/t_fw;
		int t_fx=t_frame%t_per*t_fw;
		int t_fy=t_frame/t_per*t_fh;
		AffineTransform t_old=g_G.getTransform();
		g_G.translate(t_x,t_y);
		g_G.rotate(-Math.toRadians(t_rot));
		g_G.scale(t_sx,t_sy);
		g_G.translate(-t_fw/2.0,-t_fh/2.0);
		g_G.drawImage(t_img,0,0,t_fw,t_fh,t_fx,t_fy,t_fx+t_fw,t_fy+t_fh,null);
		g_G.setTransform(t_old);
		return 0;
	}
	public static int g_DrawRect(float t_x,float t_y,float t_w,float t_h)
	{
		g_G.fill(new Rectangle2D.Float(t_x,t_y,t_w,t_h));
		return 0;
	}
	public static int g_DrawTriangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3)
	{
		Path2D.Float t_p=new Path2D.Float();
		t_p.moveTo(t_x1,t_y1);
		t_p.lineTo(t_x2,t_y2);
		t_p.lineTo(t_x3,t_y3);
		t_p.closePath();
		g_G.fill(t_p);
		return 0;
	}
	public static Rectangle2D g_TextBounds(String t_txt,float t_size)
	{
		return g_Font.deriveFont(36.0f*t_size).getStringBounds(t_txt,g_Frc);
	}
	// Draws the text with its box's top left at x,y.
	public static int g_DrawText(String t_txt,float t_x,float t_y,float t_size)
	{
		Font t_font=g_Font.deriveFont(36.0f*t_size);
		g_G.setFont(t_font);
		g_G.drawString(t_txt,t_x,t_y-(float)t_font.getStringBounds(t_txt,g_Frc).getY());
		return 0;
	}
	public static int g_Show()
	{
		if(g_Canvas!=null){
			Graphics t_g=g_Canvas.getGraphics();
			if(t_g!=null){
				t_g.drawImage(g_Back,0,0,null);
				t_g.dispose();
			}
			Toolkit.getDefaultToolkit().sync();
		}
		return 0;
	}
}
