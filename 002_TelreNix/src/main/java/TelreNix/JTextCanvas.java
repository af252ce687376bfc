package TelreNix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Toolkit;

import javax.media.j3d.Canvas3D;

/**
 * Třída sloužící pro rozjetí plátna komponenty
 * Umožňuje vykreslovat texty do pozadí
 */
public class JTextCanvas extends Canvas3D {
	private static final long serialVersionUID = -6620772399822988865L;
	
	private static final int XPOS = 5, YPOS = 15; //počáteční souřadnice vykreslování
	private static final Font MSGFONT = new Font("SansSerif", Font.BOLD, 12); //výchozí font
	String[] status; //status
	boolean isRederText = false;
	Color colorText = Color.black; //barva textu
	
	/**
	 * Konstruktor plátna s uvedením konfigurace
	 * @param config 
	 */
	public JTextCanvas(GraphicsConfiguration config) {
		super(config);
		setDoubleBufferEnable(true);
	}
	
	/**
	 * Metoda provádí vykreslování samotného textu
	 */
	public void postSwap() {

    	// The text is drawn straight onto the canvas after each buffer swap, so it is redrawn over
    	// every frame. Lines are 15 px apart: the first baseline is at y 17, the second at 32.
    	if(isRederText){
		      // Render the current status desired
		      Graphics g = getGraphics();
		      g.setColor(colorText);
		      g.setFont(MSGFONT);
		      //kontrola, zda-li je pole nadefinováno
		      if (status != null && status.length > 0){
		        for (int i=0; i<status.length; i++){
		        	//vykreslení jednotlivých Stringů z pole
		            g.drawString(status[i], XPOS, (YPOS + (i*15) + 2));
		        }
		      }
		      g.dispose();
    	}
	      
	    //opětovné získání a vykreslení nového obsahu plátna
	    Toolkit.getDefaultToolkit().sync();
	}

	@Override
	public void repaint() {
		Graphics g = getGraphics();
		paint(g);
		g.dispose();
	}
	
	@Override
	public void paint(Graphics g) {
	  super.paint(g);
	  Toolkit.getDefaultToolkit().sync();
	 }
	
	/**
	 * Metoda nastaví seznam stringů pro vykreslení
	 * @param status seznam řádek vykreslovaných pod sebou
	 */
	public void setText(String[] status){
		// An empty array keeps the previous text, and a null array throws. The array is copied, so
		// later changes to the caller's array do not appear.
		if (status.length > 0){
			String[] text = new String[status.length];
			for (int i=0;i < status.length; i++)
				text[i] = status[i];
			this.status = text;
		} else return;
	}
	
	/**
	 * Metoda nastaví barvu textu (není garantováno vykreslení na jiné pozadí)
	 *
	 * @param color barva textu na plátně 
	 */
	public void setColorText(Color color){
		if(color != null)
			colorText = color;
		
	}
	
	/**
	 * Funkce vrátí pole řádek pro vykreslení
	 * @return Seznam řádek metody vykreslovány
	 */
	public String[] getText(){
		// Returns a copy, or null when no text has been set.
		if (status != null && status.length > 0)
			return status.clone();
		else return null;
	 }
	
	
}
