package graphics;

import data.Parameters;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Rysuje sygnal pulsu lasera.
 */
public class MyPanelLaserDraw extends JPanelColor {
	/**
	 * Flat list of x,y pixel pairs: entries 2k and 2k+1 are one point, and paintComponent joins
	 * each point to the next with a line segment.
	 */
	private ArrayList<Integer> points = new ArrayList<Integer>();
	private int minIntensity = 0;
	private int maxIntensity = 0;

	public MyPanelLaserDraw(){
		setBackground(  Parameters.backgroundColor );
	}
	
	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		// rysowanie poziomych pomaranczowych linii
		float[] dash = {3.5f};
		BasicStroke b = new BasicStroke( 1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0);
		g2.setStroke( b );
		g2.setPaint( Color.orange );
		g2.drawLine(0, countY( minIntensity ), getSize().width, countY( minIntensity ));
		g2.drawLine(0, countY( maxIntensity ), getSize().width, countY( maxIntensity ));
		
		// rysowanie sygnalu
		g2.setPaint( Parameters.fontColor );
		g2.setStroke( new BasicStroke( 2 ));
		// Each step joins point i/2 to point i/2+1, so it reads indexes up to i+3 and relies on
		// the list holding whole pairs; four entries give one segment.
		for(int i=0; i<points.size()-2 ;i+=2)
			g2.drawLine( points.get( i ), points.get( i+1 ), points.get( i+2 ), points.get( i+3 ));
		
		g2.setPaint( Color.orange );
		g2.setFont( g2.getFont().deriveFont( Font.BOLD, 13 ));		
		// Equal values put both dashed lines on one row, so a single combined label is drawn.
		if( minIntensity == maxIntensity )
			g2.drawString("min = max = "+maxIntensity, 2, countY( maxIntensity )-10);
		else{
			g2.setPaint( Parameters.backgroundColor );
			// Paints a background-coloured box just above the min line so the min label is not
			// drawn over the signal.
			g2.fillRect( 0, countY( minIntensity )-20, 70, 18);
			g2.setPaint( Color.orange );
			g2.drawString("min = "+minIntensity, 2, countY( minIntensity )-5);
			g2.drawString("max = "+maxIntensity, 2, countY( maxIntensity )-5);
		}
	}

	
	public void generateSignal(float p, float n, float amplMin, float amplMax){		
		minIntensity = (int) amplMin;
		maxIntensity = (int) amplMax ;
		// p and n are scaled to pixels and then truncated, e.g. p = 2.7 gives 40 and p = 0.5 gives
		// 7.
		int pInt = (int) (p * 15);
		int nInt = (int) (n * 15);
		
		// The pulse is drawn at the midpoint of the range, e.g. amplMin 20 and amplMax 60 give 40.
		float genAmpl = ( amplMax+amplMin )/2f;
	
		points = new ArrayList<Integer>(); 
				
		int yBottom = countY( 0 );
		
		// Points at x 0 and 10 give a flat zero-level lead-in before the first pulse.
		points.add( 0 );
		points.add( yBottom );

		int offset = 10;
		points.add( offset );
		points.add( yBottom );

		// Each pass adds a high step pInt wide and a low step nInt wide, so the pattern repeats
		// until it passes the panel width.
		while( offset < getSize().width ){
			int yTop =  countY( genAmpl );
			
			points.add( offset );
			points.add( yTop );
			points.add( offset+pInt );
			points.add( yTop );
			
			points.add( offset+pInt );
			points.add( yBottom );
			points.add( offset+pInt+nInt );
			points.add( yBottom );
			
			offset += pInt+nInt;
		}
		repaint();
	}
	
	/** zwraca wysokosc panelu */
	private int countX(float x){
		return getSize().height;
	}
	
	/** zwraca wspolrzedna Y, w ktora sie rysuje */
	private int countY(float y){
		// Maps 0 to height-20 and LASER_POWER_MAX to 20; with height 240, half of the maximum
		// gives dy 100 and a y of 120.
		float dy = y*( getSize().height-40 )/Parameters.LASER_POWER_MAX; // skalowanie na rozmiar panelu
		
		return (int) ( getSize().height-20-dy );
	}
}
