package graphics;

import data.Parameters;
import data.ReadData;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Class representing main program window, that is represented by JFrame containing new classes (which are extensions of JPanel) responsible
 *  for handling particular components and features of the main program window.
 *
 *The JFrame contains Content Pane - JPanelColor with BorderLayout with scroll panel in the Center (which contains MyJPanel where image
 *is drawn), rightControl panel in East, intersectionPanelHorizontal in South and intersectionPanelVertical in West.
 *Classes RightControlPanel, MyJPanel, IntersectionPanelHorizontal, IntersectionPanelVertical 
 *are responsible for handling these particular parts.
 *MainMenu class represents menu bar.
 */
public class GMainWindow extends JFrame{

		private int rightPartWidth=270; // width of right panel with main informations about sample
		private int width=880; // width of scrollPane with drawn image (counted before set)
		private int height=680; // height of scrollPane with drawn image (counted before set)
		private int mainWinWidth=1000; // default width of main window (counted from resolution)
		private int mainWinHeight=800; // default height of main window (counted from resolution)
		private MyJPanel drawingArea;
		IntersectionPanelHorizontal south;
		IntersectionPanelVertical west;
		RightControlPanel east;
		private GMainWindow mainWin=this; // reference to itself
		private ReadData rd; // reference to read data of sample
		private JPanelColor window;
	    private MainMenu menuBar; // main window menu
		
		
		/**
    	 * Constructor. Create main window and its panels.
    	 * @param rd Read data of sample.
		 */
		public GMainWindow(ReadData rd){		
			this.rd=rd; 
			
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			// Sizes follow the screen. For example, 1920x1080 gives a 1920x1020 main window, a
			// drawing width of 1920-270+100=1750 and a height of 1020-260-spaceTop.
			mainWinHeight=screenSize.getSize().height-60;
			mainWinWidth=screenSize.getSize().width;
			width=mainWinWidth-rightPartWidth+100;
			height=mainWinHeight-260-Parameters.spaceTop;
			
			window = new JPanelColor(new BorderLayout(5, 5)); // create content pane, put components into it by specifying BorderLayout region (NORTH, WEST, SOUTH,...)
					
			// place MyJPanel in scrollPane
			drawingArea=new MyJPanel(rd);
			JScrollPane drawingAreaScroll = new JScrollPane(drawingArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			drawingArea.addMouseListener(new MLScrollPane(this));
			drawingArea.addMouseMotionListener(new MMScrollPane(this));
			drawingAreaScroll.setBorder(null);
			drawingAreaScroll.setBackground(Parameters.backgroundColor);
			drawingAreaScroll.setPreferredSize(new Dimension(width,height));
			window.add(drawingAreaScroll);
			window.add(drawingAreaScroll, BorderLayout.CENTER);
					
			// region south
			south=new IntersectionPanelHorizontal(this,rd,width,200); // 200 - initial value
			window.add(south, BorderLayout.SOUTH);
					
			//region west
			west=new IntersectionPanelVertical(this,rd,height);
			window.add(west, BorderLayout.WEST);

			// region east
			east=new RightControlPanel(this,rd,rightPartWidth, south, west, drawingArea);
			window.add(east, BorderLayout.EAST);

			setContentPane(window);

			setTitle(Parameters.windowTitle+rd.getFileName());
			setSize(mainWinWidth,mainWinHeight);
			Image icon = Toolkit.getDefaultToolkit().getImage("data/images/mainIcon.gif");
			setIconImage(icon);
			// The window opens maximised. The size set above applies when the window is restored.
			setExtendedState(JFrame.MAXIMIZED_BOTH); // window is displayed in maximalized state
			setLocationRelativeTo(null); // window is displayed in the middle of screen

		    menuBar=new MainMenu(mainWin);
			setJMenuBar(menuBar);
			// Closing the main window ends the JVM, the same as close().
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// Needs rd and drawingArea to be set. It runs before setVisible so the first paint
			// uses the new scale.
			recountScale();
			east.refreshDistance();
			getRightControlPanel().setNewReadData(rd);
			setVisible(true);
		}
		
		
		/**
		 * Return the read data of sample.
		 * @return The read data of sample.
		 */
		public ReadData getRd() {
			return rd;
		}

		/**
		 * Set new read data of sample.
		 * @param rd The new read data of sample.
		 */
		public void setRd(ReadData rd) {
			// Only the field changes. The title, scale and panels are not refreshed here.
			this.rd = rd;
		}
		
		
		/**
		 * Close application.
		 */
		public void close(){
			// Ends the JVM with status 0 without asking for confirmation.
			System.exit(0);
		}
		
		/**
		 * Return right part of the main window
		 * @return The main control panel of the main window in RightControlPanel.
		 */
		public RightControlPanel getRightPanel(){
				// Returns the same panel as getRightControlPanel.
				return east;
		}
		
		/**
		 * Set cursor of the main window.
		 * @param c Cursor to set.
		 */
		public void setDrawingAreaCursor(Cursor c){
			this.setCursor(c);
		}
		
		
		/**
		 * Repaint drawing area.
		 */
		public void repaintDrawingArea(){
			drawingArea.repaint();
		}
		
		
		/**
		 * Repaint rectangular area in drawing area starting at [x-interval,y-interval].
		 * @param x The x coordinate of the center of the painted area.
		 * @param y The y coordinate of the center of the painted area.
		 * @param interval Distance from [x,y] to the upper left corner of the painted area.
		 */
		public void repaintDrawingAreaInterval(int x, int y, int interval){
			drawingArea.repaint(x-interval,y-interval,x+interval,y+interval);
		}
		
		
		/**
		 * Actualize right control panel.
		 */
		public void repaintAndChange(){
			east.actualize();
		}
		
		
		/**
		 * Return content of right part of the main window.
		 * @return The main control panel of the main window in RightControlPanel.
		 */
		public RightControlPanel getRightControlPanel(){
			return east;
		}
		
		
		/**
		 * Recount scale according to panel for drawing data (width and height) and size of data.
		 */
		public void recountScale(){ 
		    // count relation between drawing panel size and size of data
			Parameters.scale=Math.min((float)(width-rightPartWidth-100)/(float)rd.getDataCols(),(float)(height-Parameters.spaceTop)/(float)rd.getDataRows()); 
			drawingArea.repaint();
		}
		
		/**
		 * Set main control panel of the main window to Edit Sample Modus.
		 */
		public void setEastEditSample(){
			east.setEditSample();
		}
		
		
		/**
		 * Set main control panel of the main window to Burning Modus.
		 */
		public void setEastBurn(){
			east.setBurn();
		}
		
		
		/**
		 * Set enabling of burn menu items.
		 * @param b
		 */
		public void setMenuBurn(boolean b){
			menuBar.setBurn(b);
		}
		
		
		/**
		 * Return MainMenu reference.
		 * @return Menu bar of main window.
		 */
		public MainMenu getMenu(){
			return menuBar;
		}
}
