/*
 * Builds a Swing side panel of editing controls and connects each control to shared static
 * settings in Parameters or to methods on the GPulsEditorMain parent passed in. The constructor
 * lays out fixed-size rows of eraser tools, a basic-layer toggle, offset and rotation buttons, a
 * file-load button with a list of loaded names, and save, activate and close buttons. Eraser state
 * lives in Parameters, and the listeners keep the eraser checkbox and the two shape-button
 * backgrounds matched to it. The parent must be ready before construction, because the constructor
 * queries it and installs the close button as its root pane's default button.
 */
package graphics;

import data.Parameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel obsahuje operace s Pulsy. Posouvání, rotace,
 * ukládání, otevírání
 * 
 */
public class PulsPanelEast extends JPanelColor{
	/**
	 * Reassigned for the loaded-files panel; each panel keeps the border object it received at the
	 * time.
	 */
	private Border titleBorder;
	private JButton finishBT;
    private JButton setPulsActiveBT;
    private JButton saveBT;
    private JSpinner heightS;
    /**
     * Kept in step with the shared eraser flag by its own listener and by both shape-button
     * listeners.
     */
    private JCheckBoxColor eraseActiveCHB;
    private JButton eraseSquareBT, eraseCyrcleBT;
    private JSpinner eraseSizeS;
    
	/**
	 * Emptied and refilled with file-name labels each time upReadBTAL receives a non-null file
	 * array.
	 */
	private JPanelColor loadedFiles;
	private GPulsEditorMain parent;
	
	/**
	 * Replaced in the constructor by the close button's default background, so deselecting a shape
	 * button restores the normal button look.
	 */
	private Color buttonDeselectColor= Parameters.fontColor;				// barva tlačítka, když není vybráno
	private Color buttonSelectColor = Color.gray;			// barva tlačítka, když je aktivní
		
	/**
	 * konstruktor
	 * @param border šířka panelu
	 */
	public PulsPanelEast(int border, GPulsEditorMain parent){
		// The zero gaps and per-row preferred widths of about `border` make FlowLayout put each
		// row on its own line.
		super( new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.parent=parent;
		// Shared preferred size for all icon buttons.
		Dimension bt=new Dimension(40,28);
		
		JPanelColor linePrazdna = new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3)); //prázdná linka, kam se nic nepřidává
		linePrazdna.setPreferredSize(new Dimension(200,50));

		// Spacer of height 15 above the eraser group.
		linePrazdna = new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3));
		linePrazdna.setPreferredSize(new Dimension(border,15));
		this.add(linePrazdna);

		
		//erase tools
		JPanelColor erasePanel=new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		titleBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Parameters.fontColor), " "+Parameters.getDlgDescription("PulsPanelEast_erase")+" ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Parameters.fontColor);
		erasePanel.setBorder( titleBorder);
		// Width border-10 keeps the titled group inside the panel width.
		erasePanel.setPreferredSize(new Dimension(border-10,105));
		
		JPanelColor lineErase	= new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3));

		eraseActiveCHB=new JCheckBoxColor(Parameters.getDlgDescription("PulsPanelEast_eraseActive"));
		eraseActiveCHB.setPreferredSize(new Dimension(130, 23));
		eraseActiveCHB.addActionListener(new eraseActiveCHBAL());
		// The checkbox starts from the current shared flag, so it matches whatever eraser state
		// Parameters already holds.
		eraseActiveCHB.setSelected(Parameters.isEraserActive());
		eraseActiveCHB.setMnemonic('E');
		
		lineErase.add(eraseActiveCHB);
		erasePanel.add(lineErase);

		eraseSquareBT=new JButton( new ImageIcon( Toolkit.getDefaultToolkit().getImage("data/images/eraseSquare.gif")));
		eraseSquareBT.setPreferredSize(bt);
		eraseSquareBT.setToolTipText(Parameters.getDlgDescription("PlusPanelEast_eraseSquare"));
		eraseSquareBT.addActionListener(new eraseSquareBTAL());
		eraseSquareBT.setMnemonic('S');
		
		lineErase.add(eraseSquareBT);
		
		eraseCyrcleBT=new JButton( new ImageIcon( Toolkit.getDefaultToolkit().getImage("data/images/eraseCyrcle.gif")));
		eraseCyrcleBT.setPreferredSize(bt);
		eraseCyrcleBT.setToolTipText(Parameters.getDlgDescription("PlusPanelEast_eraseCyrcle"));
		eraseCyrcleBT.addActionListener(new eraseCyrcleBTAL());
		eraseCyrcleBT.setMnemonic('C');
		
		lineErase.add(eraseCyrcleBT);
		
		erasePanel.add(lineErase);
		
		JPanelColor lineEraseSize = new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3));
	
		JLabelColor eraseSizeLB= new JLabelColor(" "+Parameters.getDlgDescription("PlusPanelEast_eraseSize"));
		eraseSizeLB.setPreferredSize(new Dimension(132, 23));
		lineEraseSize.add(eraseSizeLB);
		
		eraseSizeS = new JSpinner();
		eraseSizeS.setPreferredSize(new Dimension(80, 23));
		// Integer model with start 5, range 1 to 100 and step 1, so eraseSizeSCL always receives a
		// whole number that parseInt can read.
		eraseSizeS.setModel(new SpinnerNumberModel(5, 1, 100, 1));
		// Pushes the spinner's starting value into Parameters, so the shared size matches the
		// displayed 5 even before the user changes anything.
		Parameters.setEraserSize(5);
		eraseSizeS.addChangeListener(new eraseSizeSCL());
		lineEraseSize.add(eraseSizeS);
		
		erasePanel.add( lineEraseSize);
		this.add(erasePanel);
		
		
		//oddělovač
		JPanelColor linePrazdnaB = new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3)); //prázdná linka, kam se nic nepřidává
		linePrazdnaB.setPreferredSize(new Dimension(border,10));
		this.add(linePrazdnaB);

		
		//zobrazení základní vrstvy
		JPanelColor lineBasicLayer = new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3));
		lineBasicLayer.setPreferredSize(new Dimension(border,35));
		JCheckBoxColor showBasicLayerCHB=new JCheckBoxColor(Parameters.getDlgDescription("PulsPanelEast_showBasicLayer"));
		
		showBasicLayerCHB.addActionListener(new showBasicLayerCHBAL());
		showBasicLayerCHB.setMnemonic('B');
		showBasicLayerCHB.setSelected(Parameters.isBasicLayerShown());
		
		lineBasicLayer.add(showBasicLayerCHB);
		this.add(lineBasicLayer);
		
		//posouvání základní vrstvy
		JPanelColor lineBacicLayerMove = new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3));
		lineBacicLayerMove.setPreferredSize(new Dimension(border,35));

		
		JButton offsetPlusBT=new JButton( new ImageIcon( Toolkit.getDefaultToolkit().getImage("data/images/offsetPlus.gif")));

		offsetPlusBT.setPreferredSize(bt);
		offsetPlusBT.setToolTipText(Parameters.getDlgDescription("PlusPanelEast_offsetPlusBT"));
		offsetPlusBT.addActionListener(new offsetPlusBTAL());
		// setMnemonic(char) uses the character code as a key code: '&' is 38, which equals
		// KeyEvent.VK_UP.
		offsetPlusBT.setMnemonic('&');
		
		lineBacicLayerMove.add(offsetPlusBT);
				
		JButton offsetMinusBT=new JButton( new ImageIcon( Toolkit.getDefaultToolkit().getImage("data/images/offsetMinus.gif")));

		offsetMinusBT.setPreferredSize(bt);
		offsetMinusBT.setToolTipText(Parameters.getDlgDescription("PlusPanelEast_offsetMinusBT"));
		offsetMinusBT.addActionListener(new offsetMinusBTAL());
		// '(' is 40, which equals KeyEvent.VK_DOWN.
		offsetMinusBT.setMnemonic('(');
		
		lineBacicLayerMove.add(offsetMinusBT);
				
				
		heightS = new JSpinner();
		heightS.setPreferredSize(new Dimension(80, 28));
		// Double model from 0.1 to 100 in steps of 0.1. Because the minimum is 0.1, the offset
		// buttons never pass a zero step.
		heightS.setModel(new SpinnerNumberModel(1d, 0.1d, 100d, 0.1d));
		lineBacicLayerMove.add(heightS);

		this.add(lineBacicLayerMove);

		
		JPanelColor lineRotate = new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3));
		
		JButton rotateLeftBT=new JButton( new ImageIcon( Toolkit.getDefaultToolkit().getImage("data/images/rotateLeft.gif")));
		rotateLeftBT.setPreferredSize(bt);
		rotateLeftBT.setToolTipText(Parameters.getDlgDescription("PlusPanelEast_rotateLeftBT"));
		rotateLeftBT.addActionListener(new rotateLeftBTAL());
		// '%' is 37, which equals KeyEvent.VK_LEFT.
		rotateLeftBT.setMnemonic('%');
		
		lineRotate.add(rotateLeftBT);
		
		JButton rotateRightBT=new JButton( new ImageIcon( Toolkit.getDefaultToolkit().getImage("data/images/rotateRight.gif")));
		rotateRightBT.setPreferredSize(bt);
		rotateRightBT.setToolTipText(Parameters.getDlgDescription("PlusPanelEast_rotateRightBT"));
		rotateRightBT.addActionListener(new rotateRightBTAL());
		// '\'' is 39, which equals KeyEvent.VK_RIGHT.
		rotateRightBT.setMnemonic('\'');
		
		lineRotate.add(rotateRightBT);

		this.add(lineRotate);
		
		
		
		JPanelColor lineLoadButton = new JPanelColor( new FlowLayout(FlowLayout.RIGHT));
		lineLoadButton.setPreferredSize(new Dimension(border-10,40));

		
		JButton upReadBT=new JButton(Parameters.getDlgDescription("PulsPanelEast_loadFiles"));
		// Ctrl+O is bound with WHEN_IN_FOCUSED_WINDOW so it fires anywhere in the window, not only
		// when the button has focus. The listener holds no state, so using a separate instance
		// behaves the same.
		upReadBT.addActionListener(new upReadBTAL());
		//ovladání panelu klávesnicí
		upReadBT.registerKeyboardAction(new upReadBTAL(),
									   "upReadBTAL",
									   KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK),
									   JComponent.WHEN_IN_FOCUSED_WINDOW);

		lineLoadButton.add(upReadBT);
		
		this.add(lineLoadButton);
			
		
		//Panel na načtené soubory
		loadedFiles=new JPanelColor( new FlowLayout(FlowLayout.LEFT));
		// The height of 366 leaves room for sixteen 15-pixel name labels plus the "..." line.
		loadedFiles.setPreferredSize(new Dimension(border-10,366));
		titleBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Parameters.fontColor), " "+Parameters.getDlgDescription("PulsPanelSouth_loadedFiles")+" ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Parameters.fontColor);
		loadedFiles.setBorder( titleBorder);
		this.add(loadedFiles);
		
		
		//oddelovací prázdná linka
		linePrazdnaB = new JPanelColor( new FlowLayout(FlowLayout.LEFT, 3, 3)); //prázdná linka, kam se nic nepřidává
		linePrazdnaB.setPreferredSize(new Dimension(200,10));
		this.add(linePrazdnaB);

		//linka s tlačítky dialogu
		JPanelColor lineButtons = new JPanelColor( new FlowLayout(FlowLayout.RIGHT));
		lineButtons.setPreferredSize(new Dimension(border-7,50));
		
		saveBT = new JButton( Parameters.getDlgDescription("PlusPanelEast_saveBT"));
		saveBT.addActionListener(new saveBTAL());
		// Ctrl+S saves from anywhere in the window, as with Ctrl+O above.
		saveBT.registerKeyboardAction(new saveBTAL(),
									   "saveBTAL",
									   KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK),
									   JComponent.WHEN_IN_FOCUSED_WINDOW);
		lineButtons.add(saveBT );
		
		setPulsActiveBT = new JButton( Parameters.getDlgDescription("PlusPanelEast_setPulsActiveBT"));
		setPulsActiveBT.addActionListener(new setPulsActiveBTAL());
		setPulsActiveBT.registerKeyboardAction(new setPulsActiveBTAL(),
									   "setPulsActiveBTAL",
									   KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK),
									   JComponent.WHEN_IN_FOCUSED_WINDOW);
		//ve free verzi není tohle vidno
		if (parent.isFree()){
			setPulsActiveBT.setVisible(false);
		}
		
		lineButtons.add(setPulsActiveBT);
		
		finishBT = new JButton( Parameters.getDlgDescription("PlusPanelEast_closeBT"));
		finishBT.addActionListener(new finishBTAL());
		// KeyEvent.VK_F4 used as a mnemonic means Alt+F4 presses this button.
		finishBT.setMnemonic(KeyEvent.VK_F4);

        // Read while no eraser button has been recoloured, so this is the unmodified default
        // background.
        buttonDeselectColor=finishBT.getBackground();
        // Enter in the parent window activates this button and so disposes the parent.
        this.parent.getRootPane().setDefaultButton(finishBT);//klávesa enter stiskne tlačítko pro zavření

		lineButtons.add(finishBT);
		
		this.add(lineButtons);
		
		
	}
    private class showBasicLayerCHBAL implements ActionListener {
        public void actionPerformed(ActionEvent e){
            // Flips the shared flag first, so parent.restorePuls() runs after the new value is in
            // place.
            Parameters.inverseBasicLayerShown();
            parent.restorePuls();
        }
    }

    /**
     * Toggles the whole eraser from the checkbox. When it is being turned on, the shape is chosen
     * by what Parameters.isEraserCyrcle() reports; the checkbox's own selected state is never
     * read.
     */
    private class eraseActiveCHBAL implements ActionListener {
        public void actionPerformed(ActionEvent e){
            if (Parameters.isEraserActive()){
                eraseSquareBT.setBackground(buttonDeselectColor);
                eraseCyrcleBT.setBackground(buttonDeselectColor);
                Parameters.setEraserNo();
            } else {
                // A circle reported here is highlighted and re-applied; any other case falls back
                // to square.
                if (Parameters.isEraserCyrcle()){
                    eraseCyrcleBT.setBackground(buttonSelectColor);
                    Parameters.setEraserCyrcle();
                } else {
                    eraseSquareBT.setBackground(buttonSelectColor);
                    Parameters.setEraserSquare();
                }
            }
            
            // Must stay after the branch above, because the branch decides from the flag's old
            // value.
            Parameters.inverseEraserActive();
        }
    }
	/**
	 * Metoda, která požádá uživatele o výběr souborů a vypíše jejich názvy
	 * 
	 *
	 */
	private class upReadBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e){
		    // Example: 20 files give 16 name labels plus one "..." label; 16 files give exactly 16
		    // labels and no "...".
		    final int FILES_MAX=16;
		    File[] files=parent.loadFiles();
		    
		    // A null result leaves the previous list on screen unchanged.
		    if (files!=null){
		        //smaže se předchozí seznam
		        loadedFiles.removeAll();
		        int max =Math.min(files.length, FILES_MAX);//maximálně se hlásí 16 souborů
		        for (int i=0; i<max; i++){
		            // Null entries add no label but still count toward the 16 slots.
		            if (files[i]!=null){
			            JLabelColor lb=new JLabelColor(files[i].getName());
			            lb.setPreferredSize(new Dimension(200,15));
			            loadedFiles.add(lb);
		            }
		        }
                if (files.length>FILES_MAX){
                    JLabelColor lb=new JLabelColor("...");
                    lb.setPreferredSize(new Dimension(200,16));
                    loadedFiles.add(lb);
                }
		        
		        // Children were added after layout, so revalidate recomputes the layout and
		        // repaint shows it.
		        loadedFiles.revalidate();//přerenderuje se
		        loadedFiles.repaint();
		    }
		}
	}
	
	private void exit(){
	    // Disposes the parent window; used by both the close and the activate actions.
	    this.parent.dispose();//zavře se celý formulář
	}
	
	/**
	 * jen zavřou tento formulář
	 * 
	 *
	 */
	private class finishBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e){
		    exit();
		}
	}
		
	private class saveBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e){
			parent.savePuls();
		}
	}
	
    
    private class setPulsActiveBTAL implements ActionListener {
        public void actionPerformed(ActionEvent e){
            // The active pulse is set before exit() disposes the parent, so the parent is still
            // live for this call.
            parent.setActivePuls();
            //potom se editační okno zavře.
            exit();
        }
    }
	
		
	/**
	 * Metoda, která otočí puls doprava
	 * 
	 *
	 */
	private class rotateRightBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e){
		    parent.rotatePuls(true);//otočí doprava
		}
	}
	
	/**
	 * Metoda, která otočí puls doleva
	 * 
	 *
	 */
	private class rotateLeftBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e){
		    parent.rotatePuls(false);//otočí doleva
		}
	}
	
	
	/**
	 * Metoda, která posune puls nahoru
	 * 
	 *
	 */
	private class offsetPlusBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e){
		    // The spinner's value is read through toString and parseDouble and narrowed to float.
		    // Example: 0.1 gives addPuls(0.1f).
		    parent.addPuls((float) Double.parseDouble(heightS.getValue().toString()));//posouvá nahoru
		}
	}
	
	/**
	 * Metoda, která posune puls dolů
	 * 
	 *
	 */
	private class offsetMinusBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e){
		    // Same read as the plus button, but negated. Example: 2.5 gives addPuls(-2.5f).
		    parent.addPuls(- (float) Double.parseDouble(heightS.getValue().toString()));//posouvá dolů
		}
	}
        
        
        /**
         * Clicking square when square is the current shape turns the eraser off. Otherwise it
         * switches to square and turns the eraser on. The active flag is set directly rather than
         * inverted, so it cannot drift from the checkbox.
         */
        private class eraseSquareBTAL implements ActionListener {
            public void actionPerformed(ActionEvent e){
                if (Parameters.isEraserSquare()){
                    eraseSquareBT.setBackground(buttonDeselectColor);
                    //deaktivuje se
                    Parameters.setEraserActive(false);
                    // setSelected does not fire ActionEvents, so eraseActiveCHBAL does not run and
                    // undo this change.
                    eraseActiveCHB.setSelected(false);
                    Parameters.setEraserNo();
                    
                } else {
                    // Clears the circle highlight, so only one shape button looks selected.
                    eraseCyrcleBT.setBackground(buttonDeselectColor);
                    eraseSquareBT.setBackground(buttonSelectColor);
                    //aktivuje se
                    Parameters.setEraserActive(true);
                    eraseActiveCHB.setSelected(true);
                    Parameters.setEraserSquare();
                }
            }
        }
        
    /**
     * Mirror of eraseSquareBTAL with the roles of circle and square swapped.
     */
    private class eraseCyrcleBTAL implements ActionListener {
        public void actionPerformed(ActionEvent e){
            if (Parameters.isEraserCyrcle()){
                eraseCyrcleBT.setBackground(buttonDeselectColor);
                //deaktivuje se
                Parameters.setEraserActive(false);
                eraseActiveCHB.setSelected(false);
                Parameters.setEraserNo();
                
            } else {
                // Clears the square highlight, so only one shape button looks selected.
                eraseSquareBT.setBackground(buttonDeselectColor);
                eraseCyrcleBT.setBackground(buttonSelectColor);
                //aktivuje se
                Parameters.setEraserActive(true);
                eraseActiveCHB.setSelected(true);
                Parameters.setEraserCyrcle();
            }
        }
    }		

    private class eraseSizeSCL implements ChangeListener {
        public void stateChanged(ChangeEvent e){
            // Runs on every spinner change. The integer model guarantees toString yields text that
            // parseInt accepts.
            Parameters.setEraserSize(Integer.parseInt(eraseSizeS.getValue().toString()));
        }
    }		

}
