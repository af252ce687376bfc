/*
 * Mouse handler for the main window's drawing area, which works mainly through shared state in
 * Parameters. A press hit-tests the point against the level lines and the selection's corners,
 * edges and interior, and records which one was grabbed. A left click serves, in priority order,
 * the intersection line, the laser burn, or the selection toggle. Other buttons step a three-state
 * ruler, and leaving the area clears the cursor positions and restores the default cursor.
 */
package graphics;

import data.Parameters;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MLScrollPane extends MouseAdapter {

    private GMainWindow mw;

    public MLScrollPane(GMainWindow mainWin) {
        mw = mainWin;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // The move position is reset to -1 only while the laser is shown; the ruler cursor and
        // isIn are reset in every case.
        if (Parameters.isLaserShown()) {
            Parameters.moveX = -1;
            Parameters.moveY = -1;
        }
        Parameters.setRulerCursorX(0);
        Parameters.setRulerCursorY(0);
        Parameters.isIn = false;

        mw.repaintDrawingArea();

        mw.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The press position is stored first, whatever the hit test below decides.
        Parameters.oldX = e.getX();
        Parameters.oldY = e.getY();

        // The first match wins, so the level lines beat the selection handles and corners beat
        // edges. Each test uses isNear's 2-pixel band, and the edge tests also need the point
        // strictly between the two corners.
        if      (isNear(e.getX(), Parameters.getXlevelDraw())) {
            Parameters.setIntersectionX();
        }
        else if (isNear(e.getY(), Parameters.getYlevelDraw())) {
            Parameters.setIntersectionY();
        }
        else if (isNear(e.getX(), Parameters.getSelectionX1Draw()) &&
            isNear(e.getY(), Parameters.getSelectionY1Draw())) {
            Parameters.setSelectionNW();
        }
        else if (isNear(e.getX(), Parameters.getSelectionX2Draw()) &&
                isNear(e.getY(), Parameters.getSelectionY1Draw())) {
            Parameters.setSelectionNE();
        }
        else if (isNear(e.getX(), Parameters.getSelectionX1Draw()) &&
                isNear(e.getY(), Parameters.getSelectionY2Draw())) {
            Parameters.setSelectionSW();
        }
        else if (isNear(e.getX(), Parameters.getSelectionX2Draw()) &&
                isNear(e.getY(), Parameters.getSelectionY2Draw())) {
            Parameters.setSelectionSE();
        }
        else if (isNear(e.getY(), Parameters.getSelectionY1Draw()) &&
                e.getX() > Parameters.getSelectionX1Draw() &&
                e.getX() < Parameters.getSelectionX2Draw()) {
            Parameters.setSelectionN();
        }
        else if (isNear(e.getX(), Parameters.getSelectionX2Draw()) &&
                e.getY() > Parameters.getSelectionY1Draw() &&
                e.getY() < Parameters.getSelectionY2Draw()) {
            Parameters.setSelectionE();
        }
        else if (isNear(e.getY(), Parameters.getSelectionY2Draw()) &&
                e.getX() > Parameters.getSelectionX1Draw() &&
                e.getX() < Parameters.getSelectionX2Draw()) {
            Parameters.setSelectionS();
        }
        else if (isNear(e.getX(), Parameters.getSelectionX1Draw()) &&
                e.getY() > Parameters.getSelectionY1Draw() &&
                e.getY() < Parameters.getSelectionY2Draw()) {
            Parameters.setSelectionW();
        }
        else if (isInSelection(e.getX(), e.getY())) {
            Parameters.setSelection();
        }
        else {
            Parameters.setNo();
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            // The intersection line takes two left clicks: the first puts both ends at the point,
            // and the second moves the far end and passes the line on.
            if (Parameters.isIntersectionLinePointsFirst()) {
                Parameters.intersectionX1 = e.getX();
                Parameters.intersectionY1 = e.getY();
                Parameters.intersectionX2 = e.getX();
                Parameters.intersectionY2 = e.getY();
                Parameters.incIntersectionLinePoints();
            }
            else if (Parameters.isIntersectionLinePointsSecond()) {
                Parameters.intersectionX2 = e.getX();
                Parameters.intersectionY2 = e.getY();
                Parameters.incIntersectionLinePoints();
                // The same four coordinates go to the current data and, when one is loaded, to the
                // comparison sample.
                mw.getRd().setIntersectionData(Parameters.getIntersectionX1(),
                        Parameters.getIntersectionY1(),
                        Parameters.getIntersectionX2(),
                        Parameters.getIntersectionY2());

                if (Parameters.getCompareSample() != null) {
                    Parameters.getCompareSample().setIntersectionData(Parameters.getIntersectionX1(),
                            Parameters.getIntersectionY1(),
                            Parameters.getIntersectionX2(),
                            Parameters.getIntersectionY2());
                }

                mw.getRightControlPanel().intersectionLine();
            }
            else if (Parameters.isLaserShown()) {
                // With the burn point inactive, a click burns where it lands.
                if (Parameters.isBurnPoinActive()) {
                    mw.getRightControlPanel().setBurnPoint(e.getX(), e.getY());
                }
                else {
                    mw.getRd().burnPuls(Parameters.draw2realX(e.getX()), Parameters.draw2realY(e.getY()));
                    mw.getRightControlPanel().setNewReadData(mw.getRd());
                }
            }
            else {
                // With no line pending and no laser shown, a left click toggles whether the
                // selection is displayed.
                Parameters.inverseSelectionShown();
                mw.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
        else {
            // Non-left buttons step the ruler. State 0 anchors both ends at the click, state 1
            // sets the far end and reports it, and state 2 clears back to 0; any other state value
            // does nothing.
            if (Parameters.rulerState == 0) {
                Parameters.setRulerX1(e.getX());
                Parameters.setRulerX2(e.getX());
                Parameters.setRulerY1(e.getY());
                Parameters.setRulerY2(e.getY());
                Parameters.nullRuler();
                Parameters.rulerState = 1;
            }
            else if (Parameters.rulerState == 1) {
                Parameters.setRulerX2(e.getX());
                Parameters.setRulerY2(e.getY());
                mw.getRightControlPanel().setRuler();
                Parameters.rulerState = 2;
            }
            else if (Parameters.rulerState == 2) {
                Parameters.nullRuler();
                Parameters.rulerState = 0;
            }
        }
        // The window repaints after every click, whichever branch ran.
        mw.repaint();
    }

    /**
     * The band is inclusive on both sides: with y=12.0, any x from 10 to 14 counts as near.
     */
    private boolean isNear(int x, float y) {
        if (x <= y + 2 && x >= y - 2) return true;
        return false;
    }

    /**
     * Bounds are inclusive, so a border point counts as inside. This needs X1<=X2 and Y1<=Y2;
     * otherwise no point matches.
     */
    private boolean isInSelection(int x, int y) {
        if (x >= Parameters.getSelectionX1Draw() &&
            x <= Parameters.getSelectionX2Draw() &&
            y >= Parameters.getSelectionY1Draw() &&
            y <= Parameters.getSelectionY2Draw()) {
            return true;
        }
        return false;
    }

}
