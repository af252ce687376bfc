package data;

import java.awt.Point;

/**
 * Linie urcena dvema body, pro kazdy radek uchovava jednu hodnotu.
 */
public class DistorsionLine {
	
	private double[] lineValues;
	
	/**
	 * There is one value per index 0..length-1. For a segment parallel to an axis, every entry
	 * holds the same coordinate whatever the vertical flag.
	 */
	public DistorsionLine(int length, Point a, Point b, boolean vertical)
	{
		//bod a ma mensi souradnici y
		if(a.y > b.y)
		{
			Point c = a;
			a = b;
			b =c;
		}
		lineValues = new double[length];
		
		double dx = b.x - a.x;
		if(dx != 0)
		{
			double dy = b.y - a.y;
			if(dy != 0)
			{
				//sikma usecka
				double k1;
				// vertical uses the change in x per row (dx/dy); otherwise it uses the change in y
				// per column.
				if(vertical)
				{
					k1 = dx / dy;
				}
				else
				{
					k1 = dy / dx;
				}
				for (int i = 0; i < lineValues.length; i++)
				{
					//pomoci smernice se vypocte hodnota na kazde pozici, od bodu a
					lineValues[i] = vertical ? a.x + k1 * (i - a.y) : a.y + k1 * (i - a.x);
				}
			}
			else//vodorovna usecka
			{
				for (int i = 0; i < lineValues.length; i++)
				{
					lineValues[i] = a.y;
				}
			}
		}
		else//svisla usecka
		{
			for (int i = 0; i < lineValues.length; i++)
			{
				lineValues[i] = a.x;
			}
		}
	}
	
	/**
	 * Vrati rozdil mezi x a hodnotou linie v radku y.
	 * @param x
	 * @param y
	 * @return
	 */
	public double getDistance(int x, int y)
	{
			// y must be in 0..length-1, otherwise ArrayIndexOutOfBoundsException is thrown.
			return x - lineValues[y];
	}
	
	/**
	 * Vrati hodnotu linie v danem radku.
	 * @param row radek
	 * @return hodnota na dane pozici
	 */
	public double getValue(int row)
	{
		return lineValues[row];
	}
	
	/**
	 * Vrati delku linie.
	 * @return
	 */
	public int getLength()
	{
			return lineValues.length;
	}
	
	@Override
	public String toString() {
		String s = "";
		for (int i = 0; i < lineValues.length; i++)
		{
			s += lineValues[i]+"\n";
		}
		return s;
	}
	
	public static void main(String[] args)
	{
		DistorsionLine d = new DistorsionLine(10, new Point(30, 0), new Point(0, 30), true);
		System.out.println(d);
	}
}
