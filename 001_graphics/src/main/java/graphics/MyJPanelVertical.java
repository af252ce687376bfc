package graphics;

import data.Parameters;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Panel na vykreslovanie prierezov vo vertikalnom smere
 *
 */
public class MyJPanelVertical extends MyJPanelIntersection{

    /**
     * Medzera na lavej strane
     */
    private final int horizontalSpaceLeft = 30;
    /**
     * Medzera na pravej strane
     */
    private final int horizontalSpaceRight = 30;
    
    /**
     * Vytvori instanciu triedy v ktorej sa inicializuju premenne
     *
     * @param max maximalna hodnota
     * @param min minimalna hodnota
     * @param unit jednotka vyskovej hodnoty
     */
    public MyJPanelVertical(int max, int min, String unit){
        // Width and spaceLeft are passed as 1; countX and countY in this panel do not use them.
        super(max,min,1,1, unit);
    }
    
    /* (non-Javadoc)
     * @see graphics.MyJPanelIntersection#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics java_g){
        super.paintComponent(java_g);

        Graphics2D g2 = (Graphics2D) java_g;
        // Nothing is drawn until a non-empty profile has been loaded.
        if(data_2.length==0)
            return;
        // zmena meritka osi
        stepHeight = ((float)(this.getWidth()-horizontalSpaceLeft-horizontalSpaceRight))/(max-min);

        // font textu
        g2.setFont(g2.getFont().deriveFont(Font.BOLD, 13));

        g2.setPaint(Color.yellow);

        //vykreslenie vybrateho rozsahu hrot
        if(Parameters.isSelectionShown() && !Parameters.isLaserShown()){
            g2.setPaint(Parameters.selectionColor);
            // The selection band starts at row selectionY1 and is selectionHeight rows tall at the
            // current scale, from height 0 to max; it is hidden in the laser view.
            g2.fill(new Rectangle2D.Double(countX(0), countY(Parameters.selectionY1), countX(max) - countX(0),  Parameters.getSelectionHeight()*Parameters.scale));
        }

        // hodnoty a ich farba
        g2.setPaint(Parameters.fontColor);
        // The extreme labels sit at a fixed y of 20, 13 px to the left of their columns.
        g2.drawString(maxS, countX(max1)-13, 20);
        g2.drawString(minS, countX(min1)-13, 20);

        g2.setPaint(Parameters.crossSectionBasicAxesColor);
        // A zero extreme already labels the zero column, so the separate 0 is drawn only when
        // neither extreme is zero.
        if(min1!=0 && max1!=0)
            g2.drawString("0", countX(0), 20);

        g2.drawString(data_2.length+"", countX(0), countY(data_2.length)+20);


        //=================PRVY PRIEREZ VL===============

        if(data2!=null){
            g2.setStroke(new BasicStroke(Parameters.crossSectionsWidth,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER));
            g2.setPaint(Parameters.crossSectionVerticalCompare);

            for(int i=0; i<(data2.length-1); i++){
                // The axes are swapped here: height runs along x and the sample index runs down y.
                g2.draw(new Line2D.Double(countX(data2[i]), countY(i), countX(data2[i+1]), countY(i+1)));
            }
        }

        //=================DRUHY PRIEREZ PL===============

        g2.setStroke(new BasicStroke(Parameters.crossSectionsWidth,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER));
        g2.setPaint(Parameters.crossSectionVertical); // farba druheho prierezu

        for(int i=0; i<(data_2.length-1); i++){
            g2.draw(new Line2D.Double(countX(data_2[i]), countY(i), countX(data_2[i+1]), countY(i+1)));
        }

        //=================POMOCNE PRIAMKY===============

        g2.setPaint(Parameters.crossSectionBasicAxesColor);
        float[] dash = { 3.5f }; // bodkovana ciara x=min
        BasicStroke b = new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,dash,0.0f);
        g2.setStroke(b);

        // The dashed borders at row 0 and row length+1 span the full height range.
        g2.draw(new Line2D.Double(countX(min), countY(0), countX(max), countY(0)));
        g2.draw(new Line2D.Double(countX(min), countY(data_2.length+1), countX(max), countY(data_2.length+1)));

        // zvisla ciara x=0
        g2.draw(new Line2D.Double(countX(0), countY(0), countX(0), countY(data_2.length+1)));

        // ciara middle
        g2.setPaint(Parameters.lineMiddleColor);
        // middle is a height, so in this panel its line is vertical.
        g2.draw(new Line2D.Double(countX(middle), countY(0), countX(middle), countY(data_2.length+1)));

        // ciara min a max
        g2.setPaint(Parameters.lineMinMaxColor);
        g2.draw(new Line2D.Double(countX(min1), countY(0), countX(min1), countY(data_2.length+1)));
        g2.draw(new Line2D.Double(countX(max1), countY(0), countX(max1), countY(data_2.length+1)));

        //=================AKTUALNY PRIEREZ===============

        if(Parameters.isLevelsShown()){
            g2.setPaint(Parameters.horizontalCrossSectionColor);

            // The current level is drawn as a row marker across the full height range.
            g2.draw(new Line2D.Double(countX(min), countY(Parameters.getYlevel()), countX(max), countY(Parameters.getYlevel())));
        }

        //=================POMOCNE PRIAMKY===============

        if(Parameters.isGrayScaleShown()){
            if(isCursorIn()){
                // rulerCursorY is the sample index here, because rows carry the samples.
                drawHeight(g2, rulerCursorY,  Parameters.crossSectionVertical, Parameters.crossSectionVerticalCompare);
            }
        }

        //=================PRAVITKO===============

        // vykreslenie bodov pravitka
        if(Parameters.isRulerShown() && !Parameters.isLaserShown()){

            g2.setPaint(Parameters.rulerColor);

            // cislovanie rysiek priamky
            g2.setFont(g2.getFont().deriveFont(Font.BOLD, 15));
            g2.drawString("["+rulerCursorY+"]", 35, countY(data_2.length)-25);

            if(rulerState==2)
                g2.drawString(rulerHeight, 35, countY(data_2.length)-5);

            g2.setStroke(new BasicStroke(2));

            if(rulerState==2){
                // rulerX holds a height and rulerY holds a sample index, matching the swapped
                // axes.
                drawPointCross(g2, countX(rulerX1), countY(rulerY1), 7);
                drawPointCross(g2, countX(rulerX2), countY(rulerY2), 7);
            }else if(rulerState==1){
                drawPointCross(g2, countX(rulerX1), countY(rulerY1), 7);
            }
        }
    }
    /* (non-Javadoc)
     * @see graphics.MyJPanelIntersection#setHeight()
     */
    public void setHeight(){
        // Ruler y positions are truncated to indexes into data_2; anything out of range ends in
        // the catch and shows ?.
        try{
            //prepocitanie bodov pravitka
            double rulerHeightD = Math.abs(data_2[(int)rulerY1]-data_2[(int)rulerY2]);

            rulerHeight = Parameters.round(rulerHeightD, 3)+"";
        }catch(Exception e){
            rulerHeight = "?";
        }
    }
    /**
     * Vrati x suradnicu vhodnu pre vykreslenie objektu na obrazovke
     *
     * @param x x-ova suradnica
     * @return prepocitana suradnica pre zobrazenie
     */
    public int countX(double x){
        // Converts a height to a pixel: with a 460 px panel the plot gets 460-30-30 = 400 px; for
        // max 10 and min -10 stepHeight is 20, so -10 lands at 30, 0 at 230 and 10 at 430.
        return (int)(stepHeight*(x-min))+horizontalSpaceLeft;
    }
    /**
     * Vrati y suradnicu vhodnu pre vykreslenie objektu na obrazovke
     *
     * @param y y-ova suradnica
     * @return prepocitana suradnica pre zobrazenie
     */
    public int countY(double y){
        // Converts a row to a pixel, using the left margin (30) as the top offset: with scale 2,
        // row 5 lands at 40.
        return (int)(y*Parameters.scale+horizontalSpaceLeft);
    }
}
