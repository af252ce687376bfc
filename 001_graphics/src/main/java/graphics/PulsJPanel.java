package graphics;

import data.Parameters;
import data.Picture;
import data.Puls;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Panel wyswietlajacy puls jako obraz.
 */
public class PulsJPanel extends JPanelColor {
	private BufferedImage bIm;
	private Puls puls;
	private double scale;
	private int widthScale, heightScale;
	private int left = 0;
	private int top = 0; 
	private int size = 665;
	private GPulsEditorMain parent;
	
	
	public PulsJPanel( GPulsEditorMain parent ){
		this.parent = parent;
		setBackground( new Color( 50,50,50 ) );
	}
	
	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		if(  puls != null  ){
			g2.drawImage( bIm, left, top, widthScale, heightScale, null );
			drawHeight( g2 );
		}		
			
		g2.setPaint( Color.yellow );
		// The eraser outline is drawn around the cursor, sized from the current scale.
		if( Parameters.isEraserActive() ){
			if( Parameters.isEraserCyrcle() )
				g2.draw( new Ellipse2D.Double(	Parameters.moveX-Parameters.getEraserSize2( scale ), Parameters.moveY-Parameters.getEraserSize2( scale ), Parameters.getEraserSize( scale ), Parameters.getEraserSize( scale ) ) );
		    else if( Parameters.isEraserSquare() )
		    		g2.draw( new Rectangle2D.Double(Parameters.moveX-Parameters.getEraserSize2( scale ), Parameters.moveY-Parameters.getEraserSize2( scale ), Parameters.getEraserSize( scale ), Parameters.getEraserSize( scale ) ) );
		}
	}
	
	/** Rysuje etykiete z wartoscia piksela pod kursorem */
	private void drawHeight(Graphics2D g2){
		double h=0;
		// Reading outside the picture throws; the label is then skipped.
		try{ h = puls.getData(  countX( Parameters.moveX ), countY( Parameters.moveY ) ); } catch( Exception e ){ return;}
		// Rounds to three decimals, e.g. 1.23456 is shown as 1.235.
		String s = ""+Math.round(h*1000)/1000.0;
		
		g2.setPaint( Parameters.fontColor );
		g2.fill( new Rectangle2D.Double( Parameters.moveX+3, Parameters.moveY-20, 70, 20 ) );
		g2.setStroke( new BasicStroke( 1 ) );
		g2.setPaint( Parameters.backgroundColor );
		g2.draw( new Rectangle2D.Double( Parameters.moveX+3, Parameters.moveY-20, 70, 20 ) );
		g2.drawString( s, Parameters.moveX+23, Parameters.moveY-4 );
		g2.setStroke( new BasicStroke( 2 ) );
	}
	
	/** zwraca wspolrzedna X( w obrazku ) na ktora klika uzytkownik */
	private int countX(int dx){	
		// Inverse of the drawing transform, subtracting the offset and dividing by scale; with
		// scale 0.5 and left 0, panel x 100 is picture x 200.
		return (int)( ( dx-left )/scale );
	}
	
	/** zwraca wspolrzedna Y( w obrazku ) na ktora klika uzytkownik */
	private int countY(int dy){
		return (int)( ( dy-top )/scale );
	}
	
	/** 
	 * przekazuje plik z pulsem do wyswietlenia
	 * @return czy udalo sie wczytac plik 
	 */
	public boolean setPuls( String pulsName ){
		return setPuls( new Puls( pulsName ) );
	}
	
	/** 
	 * @return czy udalo sie wczytac plik
	 */
	public boolean setPuls( Puls p ){	
		// The pulse is stored even when null or not loaded, so getPuls returns whatever was passed
		// in.
		puls = p;
		
		if( p == null || p.getOK() == false )
			return false;
		
		else{
			refreshPuls();
			return true;
		}
	}
	
	
	/** Zwraca obiekt z pulsem */
	public Puls getPuls(){
		return puls;
	}
	
	/** 
	 * Tworzy na nowo zawartosc Panelu( nowy obraz, tytul okna )
	 */
	public void refreshPuls(){
		Picture pic =  new Picture( puls );
		bIm = pic.createImage();
		if( bIm != null ){
			int max = Math.max( pic.getHeight(), pic.getWidth() );
			// The longer side is fitted to size, so a 1330x665 picture gets scale 0.5.
			scale = (double)size/max;
			widthScale = (int)( bIm.getWidth()*scale );
			heightScale = (int)( bIm.getHeight()*scale ); 
			 
			// osiowanie
			if( pic.getHeight()>pic.getWidth()){
				left = (size-widthScale)/2;
				top = 0;
			}
			else{
				top = (size-heightScale)/2;
				left = 0;
			}
			
			repaint();
			parent.setTitle( Parameters.windowTitlePulseEditor +"  >>  ["+ bIm.getWidth() +"x"+ bIm.getHeight() +"] pix" );
		}
		repaint();
	}
	
	/** odejmuje od pulsu wartosc z klikniętego punktu */
	public void setPulsBasicLayer( int dx, int dy ){
		if( puls != null ){
			int x = countX( dx );
			int y = countY( dy );
			double h = puls.getData( x, y );
			// The value at the clicked pixel is passed negated to add, and the image is then
			// rebuilt.
			puls.add( -h );
			refreshPuls();
		}
	}

	/** usuwa obszar pod gumka ( kwadrat lub kolo ) */
	public void erasePuls( int dx, int dy ){
		if( puls != null ){
			// Erasing works in picture coordinates, so the panel position is converted first.
			int x = countX( dx );
			int y = countY( dy );
			
			if( Parameters.isEraserSquare() )
				puls.eraseSquareArea( x, y );
			else if( Parameters.isEraserCyrcle() )
					puls.eraseCyrcleArea( x, y );
				
			refreshPuls();
		}
	}
}
