package graphics;

import data.Parameters;
import data.SampleToImage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Base panel for one profile cut. data_2 holds the selected profile and data2 an optional compare
 * profile; both share the height range max/min and the ruler state used by the subclasses.
 */
public class MyJPanelIntersection extends JPanelColor{

    /**
     * Maximalna hodnota vysky
     */
    protected float max;
    /**
     * Minimalna hodnota vysky
     */
    protected float min;
    /**
     * Hodnota v strede prierezu
     */
    protected int middle;

    /**
     * Premenna pre zmenu meritka na vysku
     */
    protected float stepHeight; // krok vykreslovania
    /**
     * Premenna pre zmenu meritka na sirku
     */
    protected float stepWidth; // krok pre zobrazovanie v zobrazenom case

    /**
     * Hodnoty vybraneho prierezu
     */
    protected float[] data_2;
    /**
     * Hodnoty prveho prierezu
     */
    protected float[] data2;
    /**
     * Minimalna hodnota hrotu
     */
    protected float min1 = Float.MAX_VALUE;
    /**
     * Maximalna hodnota hrotu
     */
    protected float max1 = Float.MIN_VALUE;
    /**
     * Minimalna hodnota vzorky
     */
    protected float min2 = Float.MAX_VALUE;
    /**
     * Maximalna hodnota vzorky
     */
    protected float max2 = Float.MIN_VALUE;
    /**
     * Textovy popis minimalnej hodnoty
     */
    protected String minS = "";
    /**
     * Textovy popis maximalnej hodnoty
     */
    protected String maxS = "";

    /**
     * Zaciatok priamky pravitka (x suradnica)
     */
    protected float rulerX1;
    /**
     * Zaciatok priamky pravitka (y suradnica)
     */
    protected float rulerY1;
    /**
     * Koniec priamky pravitka (x suradnica)
     */
    protected float rulerX2;
    /**
     * Koniec priamky pravitka (y suradnica)
     */
    protected float rulerY2;

    /**
     * Kurzor na meranie vysky (x suradnica)
     */
    protected int rulerCursorX;
    /**
     * Kurzor na meranie vysky (y suradnica)
     */
    protected int rulerCursorY;
    /**
     * Stav pravitka
     */
    protected int rulerState = -1;
    /**
     * Rozdiel vysky pravitka
     */
    protected String rulerHeight = "?";

    /**
     * Znaci kolko miesta sa zacina vykreslovat od lava
     */
    protected int spaceLeft; // medzera od laveho kraja okna
    /**
     * Sirka vykreslovacej plochy
     */
    protected int width;
    /**
     * x-ova pozicia vstupu do vykreslovacej plochy
     */
    protected int xPos = -1; // pozicia
    /**
     * y-ova pozicia vstupu do vykreslovacej plochy
     */
    protected int yPos = -1;
    /**
     * Jednotka obrazka
     */
    protected String unit;

    public MyJPanelIntersection(float max, float min, int width, int spaceLeft, String unit){

        setBackground(Parameters.backgroundColor);

        // This starts empty rather than null, so the length check in the paint code returns early
        // before any data is loaded.
        data_2 = new float[0];

        setMinMax(min, max);

        this.width = width;
        this.spaceLeft = spaceLeft;
        this.unit = unit;
    }

    /**
     * Zmeni data, vypocita novu sirku obrazka
     *
     * @param data nove pole dat
     * @param middle nova posunuta hodnota prierezu (middle)
     */
    public void changeData(float[] data, double middle){
        // Both bounds start from the opposite extremes, so the first sample replaces both of them.
        min1 = Float.MAX_VALUE;
        max1 = -Float.MAX_VALUE;

        // The value is truncated toward zero: 2.9 becomes 2 and -2.9 becomes -2.
        this.middle = (int)middle;

        for(int i=0; i<data.length; i++){
            if(data[i]>max1)
                max1 = data[i];

            if(data[i]<min1)
                min1 = data[i];
        }

        // An empty profile gets 0 for both extremes, and minS and maxS then keep their previous
        // text.
        if(data.length==0){
            min1 = 0;
            max1 = 0;
        }else{
            // Labels use two decimals: 3.14159 gives 314, which is shown as 3.14.
            minS = (Math.round(min1*100)/100f)+"";
            maxS = (Math.round(max1*100)/100f)+"";
        }

        // The array is kept by reference, so later writes to it by the caller show on the next
        // repaint.
        data_2 = data;

        // Pixels per sample: width 600, spaceLeft 50 and 110 samples give 5.0. An empty array
        // makes this a float division by zero (Infinity), not an exception.
        if(data!=null)
            stepWidth = (width-spaceLeft)/((float)data.length);

        // prekresli
        repaint();
    }

    /**
     * Zmeni data prveho prierezu
     * 
     * @param data nove pole dat
     */
    public void changeData(float[] data){
        // This sets the compare profile. Null is accepted; it removes the compare profile from
        // drawing and leaves max and min unchanged.
        min2 = Float.MAX_VALUE;
        max2 = -Float.MAX_VALUE;

        if(data!=null){
            for(int i=0; i<data.length; i++){
                if(data[i]>max2)
                    max2 = data[i];

                if(data[i]<min2)
                    min2 = data[i];
            }

            if(data.length==0){
                min2 = 0;
                max2 = 0;
            }else{
                // The labels are overwritten with the compare profile's extremes, so they follow
                // whichever changeData ran last.
                minS = (Math.round(min2*100)/100f)+"";
                maxS = (Math.round(max2*100)/100f)+"";
            }
            // zaroven ulozim max a min toho prveho prierezu kedze je nad spodnym a aby sa zmestil aj ak je vacsi ako spodny
            max = Math.max(max, max2);
            // Here the range only widens, so the compare profile fits even when it reaches beyond
            // the selected one; only setMinMax can narrow it again.
            min = Math.min(min, min2);
        }

        data2 = data;

        // The step is still based on the length of data_2, not on the length of the compare array.
        if(data!=null)
            stepWidth = (width-spaceLeft)/((float)data_2.length);

        // prekresli
        repaint();
    }

    /**
     * Nastavi minimalnu a maximalnu hodnotu
     * 
     * @param min nova minimalna hodnota vysky
     * @param max nova maximalna hodnota vysky
     */
    public void setMinMax(float min, float max){
        // min is capped at 0 so that the zero line is always inside the range; max is taken as
        // given.
        this.min = Math.min(min, 0);
        this.max = max;

        // The check uses the arguments, not the capped min: for min 0.02 and max 0.05 the range
        // becomes 0 to 1.
        if(Math.abs(max-min)<0.1)
            this.max = 1;
    }
    /**
     * Nastavi stred prierezu
     * 
     * @param m hodnota strednej hodnoty
     */
    public void setMiddle(int m){
        this.middle = m;
    }

    /**
     * Vykresli x na zadane suradnice
     * 
     * @param g2 kerslici kontext
     * @param x1 x-ova suradnica po vykresleni stredu x-su
     * @param y1 y-ova suradnica po vykresleni stredu x-su
     * @param size velkost ramena x-su
     */
    protected void drawPointCross(Graphics2D g2, int x1, int y1, int size){
        // Draws an axis-aligned plus made of two arms, each 2*size pixels long, crossing at the
        // point.
        g2.draw(new Line2D.Double(x1, y1-size, x1, y1+size));
        g2.draw(new Line2D.Double(x1-size, y1, x1+size, y1));
    }

    /**
     * This is a no-op here; the panel subclasses recompute the ruler height text.
     */
    public void setHeight(){
    }

    public double getStepWidth(){
        return 0;
    }
    /**
     * Export x: the left margin is added after scaling, as the image is sized. With scale 2, starx
     * 100 and margin 40, sample 105 lands at 5*2+40 = 50.
     */
    public double cX(double x, int starx){
        return (int) (plotScale*(x-starx)+plotSpaceLeft);
    }
    /**
     * Export y: height max lands at the bottom-margin offset and height grows upward; heightScale
     * is multiplied again by plotScale.
     */
    public double cY(double y){
        return (int) (plotScale*(heightScale*(max-y))+plotSpaceBottom);
    }

    /**
     * These are set by each drawPlot call and read by cX and cY, so they only mean something
     * during an export.
     */
    int plotSpaceBottom=0;
    int plotSpaceLeft=0;
    double plotScale = 1, heightScale = 1;
    /**
     * Chooses the sample range: all of data_2 when saveAll is set, otherwise the selection's X
     * bounds for a non-horizontal cut and its Y bounds for a horizontal one. The same bounds are
     * also used as the label values.
     */
    public void drawPlot(String name, String type, Color background, Color color1, Color color2, Color descColor,
            Float thickness, double step, double scale, boolean axis, int spaceBottom, int spaceLeft, boolean description, float fontsize, double micrometerStep, boolean saveAll, boolean horizontal){
        int starx=0, endx=0;

        if(saveAll){
            starx=0;endx=data_2.length;
        }else{
            if(!horizontal){
                starx=Parameters.getSelectionX1();
                endx=Parameters.getSelectionX2();
            }else{
                starx=Parameters.getSelectionY1();
                endx=Parameters.getSelectionY2();
            }
        }
        drawPlot(name,type, background, color1,  color2,  descColor, thickness,  step,  scale,   axis,  spaceBottom,  spaceLeft,  description,  fontsize,  micrometerStep, saveAll, horizontal, starx, endx, starx, endx);
    }


    public void drawPlot(String name, String type, Color background, Color color1, Color color2, Color descColor,
            Float thickness, double step, double scale, boolean axis, int spaceBottom, int spaceLeft, boolean description, float fontsize, double micrometerStep, boolean saveAll, boolean horizontal, int starx, int endx, int starvalue, int endvalue){
        // Image size: scale 3 with 200 samples gives an image 600 px wide; the height is step*max
        // multiplied by scale, as cY draws it.
        int delka=endx-starx;
        int sizex=(int) (scale*delka);
        int sizey=(int) (scale*step*max);
        SampleToImage cs=null;
        plotScale=scale;
        heightScale=step;
        if(!axis){
            // Without axes the image is just the plot plus the stroke thickness, with no margins.
            cs=new SampleToImage(sizex, (int)(sizey+thickness));
            this.plotSpaceBottom=0;
            this.plotSpaceLeft=0;
        }else{
            // With axes the image grows by both margins plus 20 px in width, and by two bottom
            // margins in height.
            cs=new SampleToImage(sizex+spaceBottom+spaceLeft+20, (int)(sizey+2*spaceBottom+thickness));
            this.plotSpaceBottom=spaceBottom;
            this.plotSpaceLeft=spaceLeft;
        }
        Graphics2D g2 = cs.getGraphics(background);
        g2.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,10));

        // Compare
        if(data2!=null){
            g2.setPaint(color2); // farba prveho prierezu

            // endx is exclusive and must not exceed the length of either array; the compare array
            // is read over the same range.
            for(int i=starx; i<(endx-1); i++){
                g2.draw(new Line2D.Double(cX(i,starx), cY(data2[i]), cX(i+1,starx), cY(data2[i+1])));
            }
        }

        g2.setPaint(color1); // farba druheho prierezu
        for(int i=starx; i<(endx-1); i++){
            g2.draw(new Line2D.Double(cX(i,starx), cY(data_2[i]), cX(i+1,starx), cY(data_2[i+1])));
        }
        if(description){
            float[] dash = { 3.5f }; // bodkovana ciara x=min
            g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,10.0f,dash,0.0f));
            g2.setPaint(descColor);

            // Passing 0 as starx makes these x values relative to the image, spanning 0 to delka
            // samples.
            g2.draw(new Line2D.Double(cX(0,0), cY(min1), cX(delka,0), cY(min1)));
            g2.draw(new Line2D.Double(cX(0,0), cY(max1), cX(delka,0), cY(max1)));

            g2.setFont(g2.getFont().deriveFont(Font.BOLD, fontsize));
            // The range labels sit one font size below the plot plus the bottom margin.
            int startTextAt2=(int) (sizey+spaceBottom+fontsize);
            // Sample indexes are turned into micrometres: step 0.5 at index 100 gives 50 before
            // rounding.
            g2.drawString(Parameters.round(micrometerStep*starvalue,3)+"", (int)cX(5.0,0), startTextAt2);
            // The end label is pulled left by 2*fontsize sample steps so that it stays inside the
            // image.
            g2.drawString(Parameters.round(micrometerStep*endvalue,3)+"  [\u00b5m]", (int)cX(delka-2*fontsize,0), startTextAt2);
            int textlength=10;
            g2.drawString("0", textlength, (int)cY(0));
            g2.drawString(toString(min1,3), textlength, (int)cY(min1));
            g2.drawString(toString(max1,3), textlength, (int)cY(max1));
            g2.drawString("[\u00b5m]", spaceLeft-20, (int)cY(max)-fontsize);
            // popis druheho prierezu
            if(data2!=null){
                g2.setPaint(color2); // farba prveho prierezu
                g2.draw(new Line2D.Double(cX(0,0), cY(min2), cX(delka,0), cY(min2)));
                g2.draw(new Line2D.Double(cX(0,0), cY(max2), cX(delka,0), cY(max2)));
                g2.drawString(toString(min2,3), textlength, (int)cY(min2));
                g2.drawString(toString(max2,3), textlength, (int)cY(max2));

            }

        }
        if(axis){
            g2.setPaint(Parameters.backgroundColor);
            g2.setStroke(new BasicStroke(2));
            // The axes are painted in the panel background colour; -spaceBottom/2 is integer
            // division, so a margin of 25 becomes -12.
            g2.draw(new Line2D.Double(cX(-spaceBottom/2,0), cY(0), cX(delka,0), cY(0)));//x
            g2.draw(new Line2D.Double(cX(0,0), sizey+1.5*spaceBottom, cX(0,0), cY(max)));//y
        }
        cs.savePlot(name,type);
    }

    /**
     * Truncates digit by digit instead of rounding: with 3 digits, 2.375 gives "2.375", 7.5 gives
     * "7.500", 3.14159 gives "3.141" and -0.5 gives "-0.500".
     */
    private String toString(double num, int des){
        String s=(num<0?"-":"")+(int) Math.abs(num)+".";
        num=Math.abs(num);
        double temp=0;
        for(int i=0;i<des;i++){
            temp=num-(int)num;
            num=10*temp;
            s+=(int)num+"";
        }
        return s;
    }
    /**
     * Zisti ci je kursor v oblasti vykreslovacej plochy
     * 
     * @return true ak sa kursor nachaza v oblasti vykreslovacej plochy, inak false
     */
    protected boolean isCursorIn(){

        // xPos and yPos start at -1, which marks the cursor as outside; any non-negative pair
        // counts as inside.
        if(xPos>-1 && yPos>-1)
            return true;

        return false;
    }

    /**
     * Vykresli textovo hodnotu vysky v bode v ktorom je kursor
     * 
     * @param g2 kreslici kontext
     * @param rulerCursor pozicia pravitka kurzora
     * @param d pole suradnic
     * @param x1 x-ova suradnica kurzora
     * @param y1 y-ova suradnica kurzora
     * @param color farba
     */
    private void drawHeightValue(Graphics2D g2, int rulerCursor, float[] d, int x1, int y1, Color color){
        // rulerCursor must be a valid index into d; nothing here catches an out-of-range value.
        float h = d[rulerCursor];
        // The value is shown with three decimals, so 1.23456 becomes 1.235.
        String s = (Math.round(h * 1000) / 1000.0) + " " + unit;

        g2.setPaint(Color.lightGray);
        // A 75 by 20 box sits 3 px to the right of the point and just above it.
        g2.fill(new Rectangle2D.Double(x1+3,y1-20,75,20));
        g2.setStroke(new BasicStroke(1));

        g2.setPaint(Color.black);
        g2.draw(new Rectangle2D.Double(x1+3,y1-20,75,20));

        // vypise vysku v bode kde sa nachadza kurzor
        g2.setPaint(color);
        g2.drawString(s, x1+7, y1-4);
    }

    /**
     * Vykresli vysku kurzora
     * 
     * @param g2 kreslici kontext
     * @param rulerCursor pozicia pravitka kurzora
     * @param originalColor farba originalneho grafu
     * @param compareColor farba grafu na porovnavanie
     */
    protected void drawHeight(Graphics2D g2, int rulerCursor, Color originalColor, Color compareColor){

        if(data2!=null && Parameters.isCompareTypeAll()){
            // Both values are shown only in compare-all mode; the compare box is lifted 20 px so
            // the two boxes stack.
            drawHeightValue(g2, rulerCursor, data2, xPos, yPos-20, compareColor);
            drawHeightValue(g2, rulerCursor, data_2, xPos, yPos, originalColor);
        }else{
            drawHeightValue(g2, rulerCursor, data_2, xPos, yPos, Color.black);
        }

        // The stroke is left at 2 px for the caller.
        g2.setStroke(new BasicStroke(2));
    }
}
