/*
 * A non-opaque Swing panel that paints a fixed string in blue near the pointer while a mouse
 * button is held. Its inner handler moves the shared point on press and drag, moves it back to the
 * sentinel on release, and repaints each time.
 */
package cmd.acmd_share;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**      
* Transparent panel that draws a string at the mouse
* position while the mouse button is held down.
*    
***/        					
public class GlassPanel extends JPanel       
{
  /**
   * Integer.MIN_VALUE marks that no button is held; painting then lands far outside the panel,
   * since x-20 wraps to Integer.MAX_VALUE - 19.
   */
  Point point = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
  String stringToDisplay = null;
	
	public GlassPanel(String stringToDisplay, boolean mode)
	{                           
		// Copies the text; a null argument throws NullPointerException here.
		this.stringToDisplay = new String(stringToDisplay);  
		setOpaque(false);                           
		MouseHandler mh = new MouseHandler();       
		addMouseListener(mh);                      
		addMouseMotionListener(mh);                 
		setVisible(mode);
	}

	public void paintComponent(Graphics g)          
	{                                                
		g.setColor(Color.blue);                   
		g.setFont(SessionState.STATUS_FONT);                
		// The text starts 20 pixels left of the pointer, with its baseline at the pointer's y.
		g.drawString(stringToDisplay,point.x-20,point.y);
	}                                                 

	final class MouseHandler extends MouseInputAdapter 
	{                                               
		public void mousePressed(MouseEvent e) 
		{                    
			point.setLocation(e.getPoint());        
			repaint();                             
		}                                           

		public void mouseDragged(MouseEvent e) 
		{                   
			point.setLocation(e.getPoint());      
			repaint();                              
		}                                             

		public void mouseReleased(MouseEvent e) 
		{                   
			point.setLocation(Integer.MIN_VALUE,Integer.MIN_VALUE);
			repaint();                              
		}                                          
	}                                               
}
