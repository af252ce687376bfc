/*
 * Mouse-motion handler for the pulse editor. It copies each cursor position into Parameters.moveX
 * and moveY and repaints. While dragging with the eraser active, it also erases at each reported
 * position, so a drag wipes along its path.
 */
package graphics;

import data.Parameters;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class MMPulsPane implements MouseMotionListener {

    private GPulsEditorMain parent;

    public MMPulsPane(GPulsEditorMain frame) {
        super();
        parent = frame;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        Parameters.moveX = e.getX();
        Parameters.moveY = e.getY();
        parent.drawingAreaRepaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Parameters.moveX = e.getX();
        Parameters.moveY = e.getY();
        if (Parameters.isEraserActive()) {
            parent.erasePuls(e.getX(), e.getY());
        }
        parent.drawingAreaRepaint();
    }

}
