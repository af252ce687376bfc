/*
 * Menu colored from the Parameters color fields at construction; only the titled constructor also
 * adds a listener that resets the cursor to the default on every mouse move.
 */
package graphics;

import data.Parameters;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenu;

/**
 * JMenu o specjalnych kolorach.
 *
 */

public class JMenuColor extends JMenu{
	
	public JMenuColor(){
		super();
		this.setBackground(Parameters.backgroundColor);
		this.setForeground(Parameters.fontColor);
	}

	public JMenuColor(String title)
	{
		super(title);
		this.setBackground(Parameters.backgroundColor);
		this.setForeground(Parameters.fontColor);		
		this.addMouseMotionListener(new thisMML());
	}
		
	private class thisMML implements MouseMotionListener
	{
		@Override
		public void mouseMoved(MouseEvent e) 
		{
			menu.setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		
		@Override
		public void mouseDragged(MouseEvent e)
		{
				
		}
	}
	
	/**
	 * Set in an instance initializer, which runs before either constructor body, so the listener
	 * always finds it filled.
	 */
	private JMenuColor menu;
	{
		menu=this;
	}

}
