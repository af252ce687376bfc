package data;

import java.awt.Point;

/**
 * Trida zkresluje data podle uzivatelem nastavene linie.
 *
 */
public class Distortion {
    
    /**
     * Linie uprostred dat.
    */
    private DistorsionLine dl0;
    /**
     * Linie zadana uzivatelem.
    */
    private DistorsionLine dl1;
    /**
     * Puvodni data
     */
    private float[][] origData;
    /**
     * Transformovana data
     */
    private float[][] newData;
    
    /**
     * Konstruktor prevezme data, se kterymi se bude pracovat.
     * @param originalData
     */
    public Distortion(float[][] originalData)
    {
    	origData = originalData;
    }
    
    /**
     * Metoda transformuje data a vrati nova data.
     * @param points krajni body linie
     * @return
     */
    public float[][] distortVertical(Point[] points)
    {
    	// The data must be non-empty and rectangular, with the first index as x and the second as
    	// y.
    	newData = new float[origData.length][origData[0].length];
    	// The reference line stands at x = width/2 on every row.
    	dl0 = new DistorsionLine(origData[0].length, new Point(origData.length/2, 0), new Point(origData.length/2, origData[0].length - 1), true);
    	dl1 = new DistorsionLine(origData[0].length, points[0], points[1], true);
    	for (int i = 0; i < newData.length; i++)
    	{
			for (int j = 0; j < newData[0].length; j++)
			{
				newData[i][j] = (float) bestPointVertical(i, j);
			}
		}
    	// The result replaces the source, so repeated calls stack their distortions.
    	origData = newData;
    	return newData;
    }
    
    /**
     * Prepocte procentualni souradnice na bod.
     * @param x0 x v procentech
     * @param y0 y v procentech
     * @param width
     * @param height
     * @return
     */
    private Point countPoint(int x0, int y0, int width, int height)
    {
    	int x = x0;
    	int y = y0;
    	x = Math.min(x, 100);
    	x = Math.max(x, 0);
    	y = Math.min(y, 100);
    	y = Math.max(y, 0);
    	// The percent value is scaled with integer division: 25 with width 400 gives 100, and 33
    	// with width 10 gives 3.
    	x = x * width / 100;
    	y = y * height / 100;
    	return new Point(x, y);
    }
    
    /**
     * Metoda transformuje data a vrati nova data.
     * @param x1 x prvniho bodu linie
     * @param y1 y prvniho bodu linie
     * @param x2 x druheho bodu linie
     * @param y2 y druheho bodu linie
     * @param width sirka
     * @param height vyska
     * @return nova data
     */
    public float[][] distortVertical(int x1, int y1, int x2, int y2, int width, int height)
    {
    	Point[] points = new Point[2];
    	points[0] = countPoint(x1, y1, width, height);
    	points[1] = countPoint(x2, y2, width, height);
    	return distortVertical(points);
    }
    
    /**
     * Vypocte bod, z ktereho se vezme hodnota do ciloveho obrazu.
     * @param x
     * @param y
     * @return
     */
    private double bestPointVertical(int x, int y)
    {
    	int xOrig;
    	// This branch runs only when the line value exceeds x >= 0, so the divisor is positive. It
    	// maps [0, dl1) onto [0, dl0). With dl0 = 50, dl1 = 80 and x = 40, it gives 25.
    	if(x < dl1.getValue(y))
    	{
    		//bod vlevo od linie
    		xOrig = (int)(x*dl0.getValue(y) / dl1.getValue(y));
    	}
    	else
    	{
    		// This maps [dl1, w) onto [dl0, w). With w = 100, dl0 = 50, dl1 = 80 and x = 90: 50 +
    		// 10*50/20 = 75.
    		int w = origData.length;
    		//bod vpravo od linie
    		xOrig = (int)(dl0.getValue(y) + dl1.getDistance(x, y)*dl0.getDistance(w, y)/dl1.getDistance(w, y));
    	}
    	double r;
    	try
    	{
    		// Source positions outside the array yield 0 instead of an error.
    		r = origData[xOrig][y];
    	}
    	catch (ArrayIndexOutOfBoundsException e)
		{
			r = 0;
		}
    	return r;
    }
    
    public float[][] distortHorizontal(Point[] points)
    {
    	newData = new float[origData.length][origData[0].length];
    	//linie uprostred obrazu
    	dl0 = new DistorsionLine(origData.length, new Point(0, origData[0].length/2), new Point(origData.length - 1, origData[0].length/2), false);
    	dl1 = new DistorsionLine(origData.length, points[0], points[1], false);
    	for (int i = 0; i < newData.length; i++)
    	{
			for (int j = 0; j < newData[0].length; j++)
			{
				newData[i][j] = (float) bestPointHorizontal(i, j);
			}
		}
    	origData = newData;
    	return newData;
    }
    
    /**
     * Metoda transformuje data a vrati nova data.
     * @param x1 x prvniho bodu linie
     * @param y1 y prvniho bodu linie
     * @param x2 x druheho bodu linie
     * @param y2 y druheho bodu linie
     * @param width sirka
     * @param height vyska
     * @return nova data
     */
    public float[][] distortHorizontal(int x1, int y1, int x2, int y2, int width, int height)
    {
    	Point[] points = new Point[2];
    	points[0] = countPoint(x1, y1, width, height);
    	points[1] = countPoint(x2, y2, width, height);
    	return distortHorizontal(points);
    }
    
    /**
     * Vypocte bod, z ktereho se vezme hodnota do ciloveho obrazu.
     * @param x
     * @param y
     * @return
     */
    private double bestPointHorizontal(int x, int y)
    {
    	int yOrig;
    	if(y < dl1.getValue(x))
    	{
    		//bod nad linii
    		yOrig = (int)(y*dl0.getValue(x) / dl1.getValue(x));
    	}
    	else
    	{
    		int h = origData[0].length;
    		//bod pod linii
    		yOrig = (int)(dl0.getValue(x) + dl1.getDistance(y, x)*dl0.getDistance(h, x)/dl1.getDistance(h, x));
    	}
    	//prumer dvou sousednich hodnot
    	double r;
    	try
    	{
    		// On the last row, or for a negative yOrig, the neighbour index is out of range and
    		// the whole value becomes 0.
    		r = (origData[x][yOrig] + origData[x][yOrig + 1])/2;
    	}
    	catch (ArrayIndexOutOfBoundsException e)
		{
			r = 0;
		}
    	return r;
    }
}
