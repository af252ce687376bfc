package graphics;

import data.Parameters;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Panel na vykreslovanie prierezov v horizontalnom smere
 *
 */
public class MyJPanelHorizontal extends MyJPanelIntersection{

    /**
     * Medzera nad grafom
     */
    private final int horizontalSpaceTop = 7;
    /**
     * Medzera pod grafom
     */
    private final int horizontalSpaceBottom = 30;

    /**
     * Vytvori instanciu triedy v ktorej sa inicializuju premenne
     *
     * @param max maximalna hodnota
     * @param min minimalna hodnota
     * @param width sirka obrazku
     * @param spaceLeft medzera z lava
     * @param unit jednotka vyskovej hodnoty
     */
    public MyJPanelHorizontal(float max, float min, int width, int spaceLeft, String unit){
        super(max,min,width,spaceLeft, unit);

        this.width = width;
    }

    /* (non-Javadoc)
     * @see graphics.MyJPanelIntersection#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics java_g){
        super.paintComponent(java_g);
        Graphics2D g2 = (Graphics2D) java_g;
        paintPlot(g2);
    }
    /**
     * Vykresli graf vybraneho prierezu v horizontalnom smere
     *
     * @param g2 kreslici kontext
     */
    public void paintPlot(Graphics2D g2){
        // Nothing is drawn until a non-empty profile has been loaded; the empty array set by the
        // constructor returns here.
        if(data_2.length==0)
            return;
        // zmena meritka osi
        stepHeight = ((float)(this.getHeight()-horizontalSpaceTop-horizontalSpaceBottom))/(max-min);

        // font textu
        g2.setFont(g2.getFont().deriveFont(Font.BOLD, 13));

        //vykreslenie vybrateho rozsahu hrot
        if(Parameters.isSelectionShown() && !Parameters.isLaserShown()){
            g2.setPaint(Parameters.selectionColor);
            // The selection band runs from the top of the range (max) down to the zero line, and
            // it is hidden while the laser view is on.
            g2.fill(new Rectangle2D.Double(countX(Parameters.selectionX1), countY(max), Parameters.getSelectionWidth()*Parameters.scale,  countY(0) - countY(max)));
        }

        // hodnoty a ich farba
        g2.setPaint(Parameters.fontColor);
        g2.drawString(maxS, spaceLeft-40, countY(max1)+3);
        g2.drawString(minS, spaceLeft-40, countY(min1));

        g2.setPaint(Parameters.crossSectionBasicAxesColor);
        // When min1 or max1 is itself zero, its own label already marks that height, so a separate
        // 0 is drawn only when neither is zero.
        if(min1!=0 && max1!=0)
            g2.drawString("0", spaceLeft-40, countY(0));

        g2.drawString(data_2.length+"", countX(data_2.length)+10, countY(0));

        //=================PRVY PRIEREZ VL===============

        // vykreslenie grafu prveho prierezu
        if(data2!=null){
            // The compare profile is drawn first, so the selected profile painted next stays on
            // top where the two overlap.
            g2.setStroke(new BasicStroke(Parameters.crossSectionsWidth,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER));

            g2.setPaint(Parameters.crossSectionHorizontalCompare); // farba prveho prierezu

            // Each pass joins sample i to sample i+1, so an array of fewer than two values draws
            // no line.
            for(int i=0; i<(data2.length-1); i++){
                g2.draw(new Line2D.Double(countX(i), countY(data2[i]), countX(i+1), countY(data2[i+1])));
            }
        }

        //=================DRUHY PRIEREZ PL===============

        g2.setStroke(new BasicStroke(Parameters.crossSectionsWidth,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER));

        g2.setPaint(Parameters.crossSectionHorizontal); // farba druheho prierezu

        // vypis bodov v y sme si sami dali min a max hrotu
        for(int i=0; i<(data_2.length-1); i++){
            g2.draw(new Line2D.Double(countX(i), countY(data_2[i]), countX(i+1), countY(data_2[i+1])));
        }
        //=================POMOCNE PRIAMKY===============
        g2.setPaint(Parameters.crossSectionBasicAxesColor);
        float[] dash = { 3.5f }; // bodkovana ciara x=min
        BasicStroke b = new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,dash,0.0f);
        g2.setStroke(b);

        // The dashed vertical borders sit one sample step outside each end, at index -1 and at
        // length+1.
        g2.draw(new Line2D.Double(countX(-1), countY(min), countX(-1), countY(max)));

        g2.draw(new Line2D.Double(countX(data_2.length+1), countY(min), countX(data_2.length+1), countY(max)));

        // vodorovna ciara y=0
        g2.draw(new Line2D.Double(countX(0), countY(0), countX(data_2.length+1), countY(0)));

        // ciara middle
        g2.setPaint(Parameters.lineMiddleColor);
        // middle was truncated to an int in changeData, so this line can sit up to one unit from
        // the value passed in.
        g2.draw(new Line2D.Double(countX(0), countY(middle), countX(data_2.length+1), countY(middle)));

        g2.setPaint(Parameters.lineMinMaxColor);
        g2.draw(new Line2D.Double(countX(0), countY(min1), countX(data_2.length+1), countY(min1)));
        g2.draw(new Line2D.Double(countX(0), countY(max1), countX(data_2.length+1), countY(max1)));

        //=================AKTUALNY PRIEREZ===============

        if(Parameters.isLevelsShown()){
            g2.setPaint(Parameters.verticalCrossSectionColor);

            g2.draw(new Line2D.Double(countX(Parameters.getXlevel()), countY(min), countX(Parameters.getXlevel()), countY(max)));
        }

        //=================POMOCNE PRIAMKY===============

        // zobrazenie vysky bodu, na ktory direm kurzorom
        if(Parameters.isGrayScaleShown()){
            // The height box needs both the gray-scale view and a cursor inside the panel, meaning
            // xPos and yPos are not -1.
            if(isCursorIn()){
                drawHeight(g2, rulerCursorX,Parameters.crossSectionHorizontal,Parameters.crossSectionHorizontalCompare);
            }
        }

        //=================PRAVITKO===============

        // vykreslenie bodov pravitka (len pri povodnom skne)
        if(Parameters.isRulerShown() && !Parameters.isLaserShown()){
            g2.setPaint(Parameters.rulerColor);

            // cislovanie rysiek priamky
            g2.setFont(g2.getFont().deriveFont(Font.BOLD, 15));
            g2.drawString("["+rulerCursorX+"]", countX(data_2.length)+10, 30);

            // rulerState 2 means both ruler points are set and 1 means only the first is set; the
            // initial -1 draws no crosses.
            if(rulerState==2)
                g2.drawString(rulerHeight, countX(data_2.length)+10, 50);

            g2.setStroke(new BasicStroke(2));

            if(rulerState==2){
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
        // Ruler x positions are truncated to indexes into data_2; any index outside the array,
        // including a negative one, ends in the catch and shows ?.
        try{
            //prepocitanie bodov pravitka
            double rulerHeightD = Math.abs(data_2[(int)rulerX1]-data_2[(int)rulerX2]);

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
        // Converts a sample index to a pixel: with scale 2 and spaceLeft 50, index 10 lands at 70,
        // and any fraction is truncated.
        return (int)(x*Parameters.scale)+spaceLeft;
    }
    /**
     * Vrati y suradnicu vhodnu pre vykreslenie objektu na obrazovke
     *
     * @param y y-ova suradnica
     * @return prepocitana suradnica pre zobrazenie
     */
    public int countY(double y){
        // Height max maps to the top margin (7) and height grows upward. With a 337 px panel the
        // plot gets 337-7-30 = 300 px; for max 10 and min -5 stepHeight is 20, so 10 lands at 7, 0
        // at 207 and -5 at 307.
        return (int)(stepHeight*((max)-y))+horizontalSpaceTop;
    }
    /**
     * Prepocita y suradnicu na obrazovke spat na hodnotu vysky prierezu
     *
     * @param y y-ova suradnica na obrazovke
     * @return hodnota vysky zaokruhlena na jedno desatinne miesto
     */
    public double reverseCountY(int y){
        // This is the inverse of countY. The int cast truncates toward zero, so 3.47 becomes 3.4
        // and -3.47 becomes -3.4.
        double dy = max-((double)(y-horizontalSpaceTop))/((double)stepHeight);
        //zaokruhlenie z decimalnych cislic
        dy = ((int)(dy*10))/10.0;

        return dy;
    }
    /* (non-Javadoc)
     * @see graphics.MyJPanelIntersection#getStepWidth()
     */
    public double getStepWidth(){
        // Returns the value last set by changeData; countX in this panel scales by
        // Parameters.scale, not by this value.
        return stepWidth;
    }
}
