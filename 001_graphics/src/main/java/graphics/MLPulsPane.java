/*
 * Mouse handler for the pulse editor's drawing area. Leaving the area parks the shared cursor
 * position at -100,-100 and repaints. A left click erases at the point, and any other button adds
 * a pulse there.
 */
package graphics;

import data.Parameters;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MLPulsPane extends MouseAdapter {

    private GPulsEditorMain parent;

    public MLPulsPane(GPulsEditorMain frame) {
        super();
        parent = frame;
    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {
        Parameters.moveX = -100;
        Parameters.moveY = -100;
        parent.drawingAreaRepaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            parent.erasePuls(e.getX(), e.getY());
        } else {
            // The pulse is created first with 0.1f and then moved to the clicked point.
            parent.addPuls(0.1f);
            parent.setPulsBasicLayer(e.getX(), e.getY());
        }
    }

}
