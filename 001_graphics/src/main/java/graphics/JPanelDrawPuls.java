/*
 * Draws a pulse sketch from coordinate arrays. The solid 2-pixel polyline is always drawn, and the
 * dashed one is drawn on top only after setVariable(true), which also repaints.
 */
package graphics;

import data.Parameters;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class JPanelDrawPuls extends JPanelColor {

    private int[] pointsBasic;
    private int[] pointsDash;
    private boolean variable = false;


    public JPanelDrawPuls(int[] basic, int[] dash) {
        pointsBasic = basic;
        pointsDash = dash;
        setBackground(Parameters.backgroundColor);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(Parameters.fontColor);
        g2d.setStroke(new BasicStroke(2.0f));
        // Each pass joins one x,y pair to the next. For the six-value first dash array, i=0 and
        // i=2 draw two segments and i=4 stops; empty arrays draw nothing.
        for (int i = 0; i < pointsBasic.length - 2; i = i + 2) {
            g2d.drawLine(pointsBasic[i], pointsBasic[i+1], pointsBasic[i+2], pointsBasic[i+3]);
        }
        if (variable) {
            float[] dash = {3.5f};
            BasicStroke b = new BasicStroke(2.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, dash, 0.0F);
            g2d.setStroke(b);
            for (int i = 0; i < pointsDash.length - 2; i = i + 2) {
                g2d.drawLine(pointsDash[i], pointsDash[i+1], pointsDash[i+2], pointsDash[i+3]);
            }
        }
    }

    public void setVariable(boolean v) {
        variable = v;
        repaint();
    }

}
