/*
 * Keeps a renderer in a mouse adapter whose click handler does nothing; the display argument is
 * not stored.
 */
package graphics;

import graphics3D.GLDisplay;
import graphics3D.Renderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter{
	private Renderer renderer;
	
	public MouseHandler(Renderer i_renderer, GLDisplay display){
		this.renderer = i_renderer;
	}//end constructor
	
	public void mouseClicked(MouseEvent e){
	}//end mouseClicked
}//end class
