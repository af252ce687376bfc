package graphics;

import data.OutputFile;
import data.Parameters;
import data.Puls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The <code>GPulsEditorMain</code> class represents graphical user interface which works
 * with the surface image of the actual pulse.
 *  @see		  data.Puls
 */

public class GPulsEditorMain extends JDialog{

	// atributes
	private int			mainWinWidth= 950;
	private int			mainWinHeight = 700; 	
	private int			rightWidth= 270;
	private PulsJPanel 	drawingArea;
	private GPulsEditorMain mainWin=this;
	private PulsPanelEast 	east;
	private GMainWindow  parent;	
	
	// construkor
    public GPulsEditorMain(GMainWindow parent, Puls p){

		// Modal dialog, so setVisible(true) at the end of the constructor blocks until the dialog
		// is disposed. Everything the dialog needs must be set up before that call.
		super(parent, true);

		this.parent=parent;

		JPanelColor window = new JPanelColor(new BorderLayout(5,5));

		// central part - panel which hase the surface image drawn on it
		drawingArea = new PulsJPanel(this);
		// add mouse listeners
		drawingArea.addMouseListener(new MLPulsPane(this));
		drawingArea.addMouseMotionListener(new MMPulsPane(this));
		// add the pulse which we want to work with.
		drawingArea.setPuls(p);
		// add the part to the window
		window.add(drawingArea,BorderLayout.CENTER);

		// right part - control panel
		east = new PulsPanelEast(rightWidth, mainWin);
		east.setPreferredSize(new Dimension(rightWidth,mainWinHeight));
		
		// add the part to the window		
		window.add(east, BorderLayout.EAST);
		// add window to contantPane
		setContentPane(window);
		

		setTitle(Parameters.windowTitlePulseEditor);
		setSize(mainWinWidth,mainWinHeight);
		// calculate my own size and show it in the middle of the screen
			Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
			int x= (screenSize.getSize().width-mainWinWidth) / 2;
			int y= (screenSize.getSize().height-mainWinHeight) / 2;
		// Centres the dialog on the screen. For example, a 1920x1080 screen gives x = (1920-950)/2
		// = 485 and y = (1080-700)/2 = 190.
		setLocation(x, y);
		
		// visible window
		setVisible(true);
    }//end of constructor

	/**
	 * opens dialog for load pulse - solo one or more files. If more pulses is load,
	 * their picture is made as avenage ! 
	 * return array of file names
	 * @return File[]
	 */    
	public File[] loadFiles(){	
		// auxiliary variable for JFileChooser
		JFileChooser fc = new JFileChooser(Parameters.getActualFilePathOpen());

		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(true);
		fc.setDialogTitle(Parameters.getDlgDescription("pulsOpenDlg"));
		int returnVal = fc.showOpenDialog(parent);

		// if file isnot choosed, skip the following.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			Parameters.setActualFilePathOpen(fc.getSelectedFile().getAbsolutePath());
			File[] files=fc.getSelectedFiles();
			
			// Files that fail to parse become null in both arrays at the same index, so the
			// returned array keeps null slots and callers must skip them.
			Puls[] pulses= new Puls[files.length];
			
			for (int i=0; i< files.length; i++){
				// parse the selected file
				pulses[i]= new Puls(files[i].getAbsolutePath());	
				if (pulses[i].getOK()==false){
					files[i]=null;
					pulses[i]=null;
				}
			}//end of for(i)
			
			// Null entries are ignored here, so the average is built only from the pulses that
			// parsed.
			Puls finalPuls = generatePulsAverage(pulses);
			// When no file could be read, the shown pulse and the list stay, as after Cancel.
			if (finalPuls.getWidth()==0)
				return null;
			
			drawingArea.setPuls(finalPuls);
			return files;
		}
		else {
			// Null means the dialog was cancelled, as opposed to an array whose entries may all be
			// null.
			return null;
		}		
	} //end of loadFiles
	
	/**
	 * private method which gives as finale pulse average of added all the pulses
	 * @param pulses array of pulses
	 */
	private Puls generatePulsAverage(Puls[] pulses){
		
		int widthMax=0, heightMax=0;
		double maxScaleX=0.0, maxScaleY=0.0;
		Puls pulsAverage;
		double[][] dataSuma;		

		// First pass finds the largest width, height and scales, which size the averaged pulse.
		for (int i=0; i< pulses.length; i++){
			Puls p=pulses[i];
			if (p!=null){
				widthMax= Math.max(widthMax, p.getWidth());
				heightMax= Math.max(heightMax, p.getHeight());
				maxScaleX= Math.max(maxScaleX, p.getScaleX());
				maxScaleY= Math.max(maxScaleY, p.getScaleY());
			}
		}// end of for (i)
		
		dataSuma= new double[widthMax][heightMax];
		pulsAverage= new Puls(widthMax, heightMax);

		//added all data IN correct magnifying
		int pulsCounts=0;
		for (int i=0; i< pulses.length; i++){
			Puls p=pulses[i];
			if (p!=null){
				
				// Smaller pulses are centred in the largest grid. For example, widths 100 and 80
				// give left = 10 for the 80 wide pulse.
				int left= (widthMax-p.getWidth())/2;
				int top= (heightMax-p.getHeight())/2;
				
				for (int m=0; m<p.getWidth(); m++){
					for(int n=0; n<p.getHeight(); n++){	
						// Point by point, whatever the scales, so the sum stays inside the grid.
						dataSuma[m+left][n+top]+= p.getData(m,n);
					}//end of for(n)
				}//end of for(m)
				
				pulsCounts++;
			}//end of if (p!=null)
		}// end of for (i)

		//calculate a middle
		for (int i=0; i<dataSuma.length;i++){
			for(int j=0; j<dataSuma[0].length;j++){
				// Divides by the number of valid pulses, not by the array length. If no pulse
				// parsed, the grid is 0x0 and this loop never runs.
				double value=dataSuma[i][j]/pulsCounts;
				pulsAverage.setData(i,j,value);
			}//end of for (j)
		}//end of for (i)
		
		// set correct scale
		pulsAverage.setScaleX(maxScaleX);
		pulsAverage.setScaleY(maxScaleY);
		
		return pulsAverage;
		
	}//end of generatePulsAverage


	/**
	 * closes connection without special actions
	 */    
    public void close(){
    	this.dispose();
    }
    
    /**
     * saves surface of the pulse to the selected file in the right format (file.puls)
     */
    public void savePuls(){
    	Puls p=drawingArea.getPuls();
    	if (p!=null){
	    	// The chooser starts in data/pulses relative to the working directory.
	    	String path= "." + File.separator+ "data"+ File.separator + "pulses";
	    	
			// auxiliary variable for JFileChooser
			JFileChooser fc = new JFileChooser(path);
	
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			fc.setDialogTitle(Parameters.getDlgDescription("pulsSaveDlg"));
			int returnVal = fc.showSaveDialog(null);
			
			// if file isnot selected, skip the following.
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				String name= fc.getSelectedFile().getName();
				Parameters.setActualFilePathClose(fc.getSelectedFile().getAbsolutePath());
			
				// Adds the extension only when it is missing, so "a" becomes "a.puls" and "a.puls"
				// stays unchanged.
				if (!name.endsWith(".puls")) name+=".puls";

				// vygeneruj vystupni soubor
				new OutputFile(name, p);

			}//end of if (returnVal)
    	}// end of if (p!=null)
    	else{
			JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("PulsEditorMain_saveError"), 
							Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
    	}
    }

    /**
     * rotates a pulse by PI/2 to left or right
     * @param cw clocwise
     */
    public void rotatePuls(boolean cw){
    	Puls p=drawingArea.getPuls();
    	// Does nothing when no pulse is loaded.
    	if (p!=null){
    		p.rotate(cw);
    		drawingArea.refreshPuls();
    	}    	
    }

    /**
     * Incerase or decrease actual pulses
     * @param f - scale of injection
     */  
    public void addPuls(double f){
    	Puls p=drawingArea.getPuls();
    	if (p!=null){
    		p.add(f);
    		drawingArea.refreshPuls();
    	}    	
    }

    /**
     * restore the pulse to the stat when was loading
     */
    public void restorePuls(){
		drawingArea.refreshPuls();
    }
    
    public void drawingAreaRepaint(){
    	drawingArea.repaint();
    }
    
    /**
     * set new pixel of the pulse during drawing pulses by mouse
     * @param x
     * @param y
     */
    public void setPulsBasicLayer(int x, int y){
    drawingArea.setPulsBasicLayer(x,y);
    }
    
    /**
     * erase part of the pulse arround actual mouse position
     * @param x
     * @param y
     */
    public void erasePuls(int x, int y){
    drawingArea.erasePuls(x,y);
    }
    
    /**
     * return true, if the window is solo and hasnot refer to parent window (GMainWindow)
     */
    public boolean isFree(){
    	// True only when the dialog was built without a main window, as main does.
    	if (parent==null){
    		return true;
    	}
    	return false;		
    }
    
    
    /**
     * set the actual pulses as the selected in right panel in GMainWindow and repaint the sample file
     */
    public void setActivePuls(){
		Parameters.actualPuls= drawingArea.getPuls();	
		// repaint the sample file
		parent.getRightControlPanel().setDrawingAreaNewPulse();
    }
	
	
	// MAIN for debugging 
	public static void main(String [] args){

		// create program
		new GPulsEditorMain(null, null);

	} // end of main
}//end of class
