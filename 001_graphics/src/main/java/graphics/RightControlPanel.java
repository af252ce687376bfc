/*
 * Builds a column of Swing control sub-panels for one loaded sample (a ReadData grid) and keeps
 * them in step with the shared static Parameters state and with three views: the west and south
 * profile panels and the center drawing area. The sub-panels show sample statistics, selection
 * bounds, profile levels, a point/line pulse-burn simulator and a two-sample comparison. Spinner
 * and button listeners write new values into Parameters, push fresh profile arrays into west and
 * south, repaint, and convert cell counts into real lengths with the sample's scale factors.
 * Loading, creating, rotating, burning or comparing a sample ends in setNewReadData, which resets
 * every selection and level spinner to the new grid size. The mode methods setEditSample, setBurn
 * and setCompare only switch which sub-panels are visible.
 */
package graphics;

import data.FilterCSV;
import data.ImageFilterBMP;
import data.ImageFilterJPG;
import data.ImageFilterPNG;
import data.OutputFile;
import data.Parameters;
import data.Puls;
import data.ReadData;

import graphics3D.Renderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A FlowLayout column of titled sub-panels. Each sub-panel is almost as wide as the column, so
 * each one sits on its own row. Most values are kept twice: in a spinner here and in a static
 * Parameters field. Listeners copy spinner values into Parameters, and actualize and
 * setNewReadData copy them back, so both must be updated together.
 */
public class RightControlPanel extends JPanelColor  {

	

	
	/**
	 * Preferred width of each titled sub-panel: the width passed to the constructor minus 20. The
	 * constructor sets the whole panel to this plus 20, so the sub-panels fill it.
	 */
	private int borderPartWidth;
	/**
	 * Shared by every create method; after construction it holds whichever border was built last,
	 * so each panel keeps its own border object only through setBorder.
	 */
	private Border titleBorder;
	private Color fontColor = Parameters.fontColor;
	private ReadData rd;
	/**
	 * Horizontal profile panel. It receives rows of the grid (rd.getDataY) and repaints when the x
	 * bounds of the selection change.
	 */
	private IntersectionPanelHorizontal south;
	/**
	 * Vertical profile panel. It receives columns of the grid (rd.getDataX) and repaints when the
	 * y bounds of the selection change.
	 */
	private IntersectionPanelVertical west;
	private MyJPanel center;

	//dlg components
	private int step=1; //default value for selection manipulation

	private double heightLimit = 1;	

	
	private JPanelColor samplePanel;
	private JPanelColor selectionPanel;
	private JPanelColor intersectionPanel;
	private JPanelColor burnPanel;

	

	private JPanelColor comparePanel;
	//panels parts
	JTextField minTF,maxTF,xTF, yTF;	
	private JSpinner x1S,y1S,x2S,y2S;
	private JTextField selectionHeightTF, selectionWidthTF;
	private JSpinner levelSx,levelSy;
	private JTextField levelXrealTF, levelYrealTF;
	private JCheckBoxColor levelShownCHB;
	
	private JCheckBoxColor scaleCB;
	private JSpinner wS,hS;
	private JSpinner detectionS;
	
	private JButton generateBT;
	private GMainWindow mw;
	private JSpinner pointBurnSx,pointBurnSy;
	private JSpinner pulsCountS;
	private JSpinner pulsFalsityS;
	private JButton setPointMouseBT;
	private JCheckBoxColor burnPointShownCHB;
	
	private JSpinner pointBurnSx1,pointBurnSy1,pointBurnSx2,pointBurnSy2;
	private JSpinner pulsCountLineS;
	private JTextField burnLineDistanceTF;
	private JTabbedPane burnTab;
	/**
	 * Colour that marks mouse point picking as off. createBurn replaces the initial font colour
	 * with the button's own default background, so turning picking off restores the button's
	 * normal look.
	 */
	private Color buttonDeselectColor = Parameters.fontColor;
	/**
	 * Background of the point-picking button while mouse picking is on.
	 */
	private Color buttonSelectColor = Color.gray;
	/**
	 * Preferred height of each burn tab's content; the burn panel adds 165 to this, which leaves
	 * room for the controls above and below the tabs.
	 */
	private int burnPanelTabHeight = 160;
	/**
	 * Tab content width, 25 less than borderPartWidth so that it fits inside the titled border.
	 */
	private int burnPanelTabWidth;

	private JCheckBoxColor compareShownCHB;	
	private JCheckBoxColor compareShownOriginalCHB;
	private JCheckBoxColor compareShownDifferenceCHB;	
	
	private JCheckBoxColor compareShownDifferenceLogCHB;
	private JLabelColor compareOfsetsLB;
	private JLabelColor compareStatisticsWhole2LB;
	private JLabelColor compareStatisticsSelection2LB;
	private JSpinner compareOfsetS;
		
	
	
	/**
	 * Setting the fields and the call order both matter: mw, rd, south, west and center are set
	 * before any create method runs, because createIntersection pushes the first profiles into
	 * west and south, and createBurn repaints through mw. The sub-panels are added in the order
	 * they appear on screen.
	 */
	public RightControlPanel(GMainWindow mwL, ReadData rdL, int width, IntersectionPanelHorizontal southL, IntersectionPanelVertical westL,  MyJPanel centerL) {
		// Left-aligned flow with 10 px horizontal and 5 px vertical gaps between the stacked
		// sub-panels.
		super(new FlowLayout(FlowLayout.LEFT,10,5));
		mw = mwL;
		//graphic constants definition
		borderPartWidth = width - 20;
		// Tab content is 25 px narrower than the sub-panels; createBurnPoint and createBurnLine
		// size themselves from this value.
		burnPanelTabWidth = borderPartWidth - 25;
		this.rd = rdL;	
		this.south = southL;
		this.west = westL;
		this.center = centerL;

		//top part
		comparePanel = createCompare();
		// The compare panel exists from the start but stays hidden until setCompare shows it.
		comparePanel.setVisible(false);
		samplePanel = createSample();
		
		// createSelection must run before createIntersection and createBurn; it may rewrite the
		// stored selection bounds in Parameters to fit the current grid.
		selectionPanel = createSelection();
		intersectionPanel = createIntersection();
		burnPanel = createBurn();//simulator
		// The simulator stays hidden until setBurn is called.
		burnPanel.setVisible(false);
		
        this.add(comparePanel);
		this.add(samplePanel);
		this.add(selectionPanel);
		this.add(intersectionPanel);
		this.add(burnPanel);
		
		
		// Button row aligned to the right, 65 px high, under all sub-panels.
		JPanelColor buttons = new JPanelColor(new FlowLayout(FlowLayout.RIGHT,3,5));
		buttons.setPreferredSize(new Dimension(borderPartWidth,65));

		//buttons
		generateBT = new JButton(Parameters.getDlgDescription("RightControlPanel_generateBT"));
		generateBT.addActionListener(new generateBTAL());
		
		buttons.add(generateBT);
		JButton d3BT = new JButton(Parameters.getDlgDescription("RightControlPanel_d3BT"));
		d3BT.addActionListener(new d3BTAL());
		buttons.add(d3BT);
		
		JButton closeBT = new JButton(Parameters.getDlgDescription("RightControlPanel_closeBT"));
		closeBT.addActionListener(new closeBTAL());
		buttons.add(closeBT);


		this.add(buttons);

		// Total preferred width equals the width passed in; the height is fixed at 700 whatever
		// sub-panels are visible.
		this.setPreferredSize(new Dimension(borderPartWidth+20,700));
		
		//selection does not shown at beggining
		Parameters.setSelectionShown(false);
		
		


		
	}
	
	/**
	   * Creates panel of sample informations.
	   * 
	   * @return data panel 
	   */

	private JPanelColor createSample() {
		
		//init
		JPanelColor sample = new JPanelColor(new FlowLayout());
		// A line border in the font colour, with its title padded by spaces and drawn in the same
		// colour; every create method repeats this pattern.
		titleBorder = BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(fontColor), " "+Parameters.getDlgDescription("RightControlPanel_sampleBorder")+" ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null,fontColor);
		sample.setBorder(titleBorder);
		sample.setPreferredSize(new Dimension(borderPartWidth,100));
	
		
		//constants
		Dimension sampleL1 = new Dimension(25,20), sampleL2 = new Dimension(35,20), sampleTF = new Dimension(75,20); //labels
	
		//dialog
		
		JPanelColor line12 = new JPanelColor(new GridLayout(2,1));
		// Scale X and scale Y on the first row, minimum and maximum on the second, all read-only;
		// setNewReadData rewrites these four fields for each new sample.
		JPanelColor line1 = new JPanelColor(new FlowLayout());
		JLabelColor xL = new JLabelColor(Parameters.getDlgDescription("RightControlPanel_xL")), yL = new JLabelColor("    "+Parameters.getDlgDescription("RightControlPanel_yL"));
		xL.setPreferredSize(sampleL1);
		line1.add(xL);
		// Texts come from ReadData's own string formatting, so this panel does no rounding for
		// them.
		xTF = new JTextField(rd.getScaleXString());
		xTF.setEditable(false);
		line1.add(xTF);
		xTF.setPreferredSize(sampleTF);
		yL.setPreferredSize(sampleL2);
		line1.add(yL);
		yTF = new JTextField(rd.getScaleYString());
		yTF.setEditable(false);
		line1.add(yTF);
		yTF.setPreferredSize(sampleTF);

		line12.add(line1);
		
		JPanelColor line2 = new JPanelColor(new FlowLayout());
		JLabelColor minL = new JLabelColor(Parameters.getDlgDescription("RightControlPanel_minL"));
		minL.setPreferredSize(sampleL1);
		line2.add(minL);
		minTF = new JTextField(""+rd.getMinString()); 
		minTF.setEditable(false);
		line2.add(minTF);
		minTF.setPreferredSize(sampleTF);
		JLabelColor maxL = new JLabelColor("    "+Parameters.getDlgDescription("RightControlPanel_maxL"));
		maxL.setPreferredSize(sampleL2);
		line2.add(maxL);
		maxTF = new JTextField(""+rd.getMaxString());
		maxTF.setEditable(false);
		line2.add(maxTF);
		maxTF.setPreferredSize(sampleTF);
		
		line12.add(line2);
		

		JPanelColor line34 = new JPanelColor(new BorderLayout());
		line34.setPreferredSize(new Dimension(borderPartWidth -10,50));

		
		JPanelColor line3 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		line3.setPreferredSize(new Dimension(borderPartWidth -10,20));
		line3.add(new JLabelColor(Parameters.getDlgDescription("RightControlPanel_line3")));
		line34.add(line3,BorderLayout.NORTH);
		JPanelColor line4 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));



		sample.add(line12);
		return sample;
		
		
	}
	
	/**
	   * Creates panel of selection manipulation.
	   * 
	   * @return selection panel
	   */
	private JPanelColor createSelection() {
		 
		//init
		JPanelColor selection = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
		// Holds the selection spinners, the real width and height, the nudge buttons, the
		// aspect-ratio lock and the detection controls.
		titleBorder = BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(fontColor),
				" "+Parameters.getDlgDescription("RightControlPanel_selectionBorder")+" ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,null,fontColor);
		selection.setBorder(titleBorder);
		selection.setPreferredSize(new Dimension(borderPartWidth,260));

		//constants
		Dimension sampleL1 = new Dimension(15,20), sampleL2 = new Dimension(25,20),sampleS = new Dimension(85,22),sampleS2 = new Dimension(60,22);
		// Scratch variable: each block below stores the start value for one spinner in it.
		int value; //help variable
		
		///line1
		JPanelColor line1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
		line1.setPreferredSize(new Dimension(borderPartWidth,20));
		//selection x1,y1
		JPanelColor line23 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
		line23.setPreferredSize(new Dimension(borderPartWidth-10,65));
		JPanelColor line2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,5,0));
		line1.setPreferredSize(new Dimension(200,28));
		JLabelColor x1L = new JLabelColor(Parameters.getDlgDescription("RightControlPanel_x1L")),y1L;
		x1L.setPreferredSize(sampleL1);
		line2.add(x1L);
		//x1
		if (Parameters.getSelectionX1() >= rd.getDataCols()-1) {
			// A stored x1 at or past the last column resets to 0 and is written back, so the
			// spinner and Parameters agree. Example: 100 columns and a stored x1 of 99 give 0.
			value = 0;
			Parameters.selectionX1 = value;
		}
		else
			value= Parameters.getSelectionX1();
		x1S = new JSpinner();
		// The spinner allows values from -1 up to the last column index, in steps of 1.
		x1S.setModel(new SpinnerNumberModel(value, -1, rd.getDataCols()-1, 1));
		x1S.addChangeListener(new x1SCL());
		line2.add(x1S);
		x1S.setPreferredSize(sampleS);
		//y1
		y1L = new JLabelColor("   "+Parameters.getDlgDescription("RightControlPanel_y1L"));
		y1L.setPreferredSize(sampleL2);
		line2.add(y1L);
		if (Parameters.getSelectionY1() >= rd.getDataRows()-1) {
			// The same reset for y1 against the row count.
			value = 0;
			Parameters.selectionY1 = value;
		}
		else
			value= Parameters.getSelectionY1();
		y1S = new JSpinner();
		y1S.setModel(new SpinnerNumberModel(value, -1, rd.getDataRows()-1, 1));
		y1S.addChangeListener(new y1SCL());
		line2.add(y1S);
		y1S.setPreferredSize(sampleS);
		
		
		line23.add(line2);
		//line3
		JPanelColor line3 = new JPanelColor(new FlowLayout());
		JLabelColor x2L = new JLabelColor(Parameters.getDlgDescription("RightControlPanel_x2L")), y2L;
		x2L.setPreferredSize(sampleL1);
		line3.add(x2L);
		//x2
		if (Parameters.getSelectionX2() >rd.getDataCols()-1) {
			// A stored x2 beyond the last column (strictly greater, unlike x1) sets x2 to half the
			// width and x1 to 0. Example: 100 columns and a stored x2 of 150 give x2 = 50 and x1 =
			// 0.
			value = rd.getDataCols()/2;
			Parameters.selectionX2 = value;
			Parameters.selectionX1 = 0;
			// A new model fires no change event: the listeners write text fields made further down.
			x1S.setModel(new SpinnerNumberModel(0, -1, rd.getDataCols()-1, 1));
		}
		else  
			value= Parameters.getSelectionX2();
		x2S = new JSpinner();
		// The x2 spinner gets the same -1 to last-column range as x1.
		x2S.setModel(new SpinnerNumberModel(value, -1, rd.getDataCols()-1, 1));
		x2S.addChangeListener(new x2SCL());
		line3.add(x2S);
		x2S.setPreferredSize(sampleS);
		//y2
		y2L = new JLabelColor("   "+Parameters.getDlgDescription("RightControlPanel_y2L"));
		y2L.setPreferredSize(sampleL2);
		line3.add(y2L);
		if (Parameters.getSelectionY2() >rd.getDataRows()-1) {
			// Same rule for y2 against the row count; y1 is forced to 0 and its spinner model is
			// replaced for the same reason as x1.
			value = rd.getDataRows()/2;
			Parameters.selectionY2 = value;
			Parameters.selectionY1 = 0;
			y1S.setModel(new SpinnerNumberModel(0, -1, rd.getDataRows()-1, 1));
		}
		else  
			value= Parameters.getSelectionY2();
		y2S = new JSpinner();
		y2S.setModel(new SpinnerNumberModel(value, -1, rd.getDataRows()-1, 1));
		y2S.addChangeListener(new y2SCL());
		line3.add(y2S);
		y2S.setPreferredSize(sampleS);
	
		
		line23.add(line3);
		selection.add(line23);
		

		//line34
		JPanelColor line34 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
		line34.setPreferredSize(new Dimension(borderPartWidth -10,35));

		//constants
		Dimension textFieldSize = new Dimension(65,20);
		line34.add(new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_line34_height")+" "));
		//height
		selectionHeightTF = new JTextField();
		// The selection height in rows is converted by scale Y into real units, rounded to three
		// decimals and followed by the Y unit.
		setLevelYrealTF(Parameters.getSelectionHeight(),selectionHeightTF);
		selectionHeightTF.setPreferredSize(textFieldSize);
		selectionHeightTF.setEditable(false);		
		line34.add(selectionHeightTF);
		//width
		line34.add(new JLabelColor("  "+Parameters.getDlgDescription("RightControlPanel_line34_width")+"  "));
		selectionWidthTF = new JTextField();
		// The selection width in columns is converted the same way with scale X and the X unit.
		setLevelXrealTF(Parameters.getSelectionWidth(),selectionWidthTF);
		selectionWidthTF.setPreferredSize(textFieldSize);
		selectionWidthTF.setEditable(false);
		line34.add(selectionWidthTF);

		selection.add(line34);
		
		

		//manipulation buttons
		Dimension buttonSize = new Dimension(55,25);
		JPanelColor line45 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
		line45.setPreferredSize(new Dimension(borderPartWidth -10,70));
		
	
		JPanelColor line4 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,3,3));
		// Toolkit.getImage resolves this relative path against the process's working directory, so
		// the icons appear only when the program is started from a directory that contains
		// data/images.
		JButton leftBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/left.gif")));
		leftBT.setPreferredSize(buttonSize);
		leftBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_leftBT"));		
		leftBT.addActionListener(new leftBTAL());		
		line4.add(leftBT);
		JButton rightBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/right.gif")));
		rightBT.setPreferredSize(buttonSize);
		rightBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_rightBT"));
		rightBT.addActionListener(new rightBTAL());					
		line4.add(rightBT);
		JButton topBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/top.gif")));
		topBT.setPreferredSize(buttonSize);
		topBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_topBT"));
		topBT.addActionListener(new topBTAL());	
		line4.add(topBT);
		JButton bottomBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/bottom.gif")));
		bottomBT.setPreferredSize(buttonSize);
		bottomBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_bottomBT"));
		bottomBT.addActionListener(new bottomBTAL());	
		line4.add(bottomBT);
		line45.add(line4);

		JPanelColor line5 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,3,0));
		JButton widthPlusBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/widthPlus.gif")));
		widthPlusBT.setPreferredSize(buttonSize);
		widthPlusBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_widthPlusBT"));
		widthPlusBT.addActionListener(new widthPlusBTAL());					
		line5.add(widthPlusBT);
		JButton widthMinusBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/widthMinus.gif")));
		widthMinusBT.setPreferredSize(buttonSize);
		widthMinusBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_widthMinusBT"));
		widthMinusBT.addActionListener(new widthMinusBTAL());					
		line5.add(widthMinusBT);	
		JButton heightPlusBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/heightPlus.gif")));
		heightPlusBT.setPreferredSize(buttonSize);
		heightPlusBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_heightPlusBT"));
		heightPlusBT.addActionListener(new heightPlusBTAL());					
		line5.add(heightPlusBT);
		JButton heightMinusBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/heightMinus.gif")));
		heightMinusBT.setPreferredSize(buttonSize);
		heightMinusBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_heightMinusBT"));
		heightMinusBT.addActionListener(new heightMinusBTAL());					
		line5.add(heightMinusBT);
		line45.add(line5);
		selection.add(line45);
		
		//line6
		JPanelColor line6 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
		line6.setPreferredSize(new Dimension(borderPartWidth-20,20));
		// When ticked, scaleCBAL and changeSelection keep the selection's width:height at the
		// ratio of wS to hS.
		scaleCB = new JCheckBoxColor();  
		scaleCB.addActionListener(new scaleCBAL());
		line6.add(scaleCB);
		
		//w:h spinners
		JLabelColor wL = new JLabelColor("  "+Parameters.getDlgDescription("RightControlPanel_wL")+" ");
		line6.add(wL);		
		wS = new JSpinner();		
		// Both ratio spinners run from 1 to 10 and start at 1, giving 1:1.
		wS.setModel(new SpinnerNumberModel(1, 1, 10, 1));
		wS.addChangeListener(new scalesSCL());
		line6.add(wS);
		wS.setPreferredSize(sampleS2);
		JLabelColor hL = new JLabelColor(" : ");
		line6.add(hL);
		hS = new JSpinner();		
		hS.setModel(new SpinnerNumberModel(1, 1, 10, 1));
		hS.addChangeListener(new scalesSCL());
		hS.setPreferredSize(sampleS2);
		line6.add(hS);
		selection.add(line6);
		
		//line7
		JPanelColor line7 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,10));
		line7.setPreferredSize(new Dimension(borderPartWidth-20,40));
		line7.add(new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_line7")+"  "));
		detectionS = new JSpinner();
		// Starts at the tolerance the sample computes for itself; SpinnerNumberModel throws
		// IllegalArgumentException if that value lies outside 0.1 to 50.0.
		detectionS.setModel(new SpinnerNumberModel(rd.countTollerance(), 0.1, 50.0, 0.1));
		detectionS.setPreferredSize(sampleS2);
		line7.add(detectionS);
		JLabelColor space = new JLabelColor();
		space.setPreferredSize(new Dimension(5,10));
		line7.add(space);
		
		JButton detectionBT = new JButton(Parameters.getDlgDescription("RightControlPanel_detectionBT"));		
		detectionBT.addActionListener(new detectionBTAL());		
		line7.add(detectionBT);		
		selection.add(line7);
		
		
		// Registers the starting ratio (1:1 from the models above) in Parameters before any
		// listener can change it.
		int xScale =  Integer.parseInt(wS.getValue().toString()), yScale = Integer.parseInt(hS.getValue().toString());
		Parameters.setSelectionScaleInt(xScale, yScale);
		
	    return selection;
	}
	
	/**
	   * Creates panel of intersection manipulation.
	   * 
	   * @return intersection panel
	   */
	private JPanelColor createIntersection() {

		//constants
		Dimension buttonSize = new Dimension(22,22), textFieldSize = new Dimension(82,23);
		//init
		JPanelColor intersection = new JPanelColor(new GridLayout(3,1));
		// Three grid rows: the X level, the Y level and the checkbox that shows the levels.
		titleBorder = BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(fontColor), " "+Parameters.getDlgDescription("RightControlPanel_intersectionBorder")+" ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null,fontColor);
		intersection.setBorder(titleBorder);
		intersection.setPreferredSize(new Dimension(borderPartWidth,120));
		
		//intersection line X - dialog
		JPanelColor line1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		line1.add(new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_line1")+" "));
		
		int value;
		// An X level at or past the last column moves to the middle column. Example: 100 columns
		// and a stored level of 120 give 50.
		if (Parameters.getXlevel() >= rd.getDataCols()-1) {
			value = rd.getDataCols()/2;
			Parameters.setXlevel(value);
		}
		else
			value= Parameters.getXlevel();
		levelSx = new JSpinner();
		// Range -1 to the last column, like the selection spinners.
		levelSx.setModel(new SpinnerNumberModel(value, -1, rd.getDataCols()-1, 1));		
		levelSx.addChangeListener(new levelSxCL());
		levelSx.setPreferredSize(new Dimension(60,22));
  
		line1.add(levelSx);
		
		
		JButton intersectionMinusXBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/intersectionMinusX.gif")));
		intersectionMinusXBT.setPreferredSize(buttonSize);
		intersectionMinusXBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_intersectionMinusXBT"));
		intersectionMinusXBT.addActionListener(new intersectionMinusXBTAL());					
		line1.add(intersectionMinusXBT);
		JButton intersectionPlusXBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/intersectionPlusX.gif")));
		intersectionPlusXBT.setPreferredSize(buttonSize);
		intersectionPlusXBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_intersectionPlusXBT"));
		intersectionPlusXBT.addActionListener(new intersectionPlusXBTAL());					
		line1.add(intersectionPlusXBT);
		
		levelXrealTF = new JTextField();
		// Shows level + 1 in real units. Example: level 49 with scale X 0.5 shows 25.0 followed by
		// the unit.
		setLevelXrealTF(Parameters.getXlevel()+1,levelXrealTF);		
		line1.add(levelXrealTF);
		levelXrealTF.setPreferredSize(textFieldSize);
		levelXrealTF.setEditable(false);
		
		intersection.add(line1);
	    
		//intersection line Y - dialog
		
		JPanelColor line2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		line2.add(new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_line2")+" "));
		if (Parameters.getYlevel() >= rd.getDataRows()-1) {
			// The same middle-row default for the Y level.
			value = rd.getDataRows()/2;
			Parameters.setYlevel(value);
		}
		else
			value= Parameters.getYlevel();
		levelSy = new JSpinner();
		levelSy.setModel(new SpinnerNumberModel(value, -1, rd.getDataRows()-1, 1));		
		levelSy.addChangeListener(new levelSyCL());
		levelSy.setPreferredSize(new Dimension(60,22));
		line2.add(levelSy);
		
		JButton intersectionMinusYBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/intersectionMinusY.gif")));
		intersectionMinusYBT.setPreferredSize(buttonSize);
		intersectionMinusYBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_intersectionMinusYBT"));
		intersectionMinusYBT.addActionListener(new intersectionMinusYBTAL());					
		line2.add(intersectionMinusYBT);
		JButton intersectionPlusYBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/intersectionPlusY.gif")));
		intersectionPlusYBT.setPreferredSize(buttonSize);
		intersectionPlusYBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_intersectionPlusYBT"));
		intersectionPlusYBT.addActionListener(new intersectionPlusYBTAL());					
		line2.add(intersectionPlusYBT);
		
		levelYrealTF = new JTextField();		
		setLevelYrealTF(Parameters.getYlevel()+1,levelYrealTF);
		line2.add(levelYrealTF);
		levelYrealTF.setPreferredSize(textFieldSize);
		levelYrealTF.setEditable(false);
		
		intersection.add(line2);

		//line 3 - CHB
		
		levelShownCHB = new JCheckBoxColor(Parameters.getDlgDescription("RightControlPanel_levelShownCHB"));
		// Starts from the shared flag, so a rebuilt panel keeps the current visibility of the
		// levels.
		levelShownCHB.setSelected(Parameters.isLevelsShown());
		levelShownCHB.addActionListener(new levelShownCHBAL());
		intersection.add(levelShownCHB);
		

				
		// Must come after both level spinners exist: these calls read the spinners, write the
		// levels back to Parameters and load the first profiles into west and south.
		this.getMyPanelNewDataX();
		this.getMyPanelNewDataY();
		return intersection;
	}


	/**
	   * Creates simulator panel for all purposes.
	   * 
	   * @return burn panel
	   */

	private JPanelColor createBurn() {
		JPanelColor burn = new JPanelColor(new FlowLayout(FlowLayout.LEFT,5,0));
		titleBorder = BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(fontColor), 
				" "+Parameters.getDlgDescription("RightControlPanel_burnBorder")+" ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null,fontColor);
		burn.setBorder(titleBorder);
		// Total height is the tab height plus 165, that is 325 px with the default tab height.
		burn.setPreferredSize(new Dimension(borderPartWidth,burnPanelTabHeight+165));
		
		burnTab = new JTabbedPane();		
		// Registered before the tabs exist. When addTab adds the first tab, Swing selects it,
		// which fires this listener; createBurnPoint runs first as an argument of that addTab
		// call, so the point spinners that refreshDistance reads already exist.
		burnTab.addChangeListener(new burnTabCL());

		
		
		JPanelColor line0 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		burnPointShownCHB = new JCheckBoxColor(Parameters.getDlgDescription("RightControlPanel_burnPointShown"));
		burnPointShownCHB.setSelected(Parameters.isBurnPoinShow());
		burnPointShownCHB.addActionListener(new burnPointShownCHBAL());
		burnPointShownCHB.setPreferredSize(new Dimension(150, 22));
		line0.add(burnPointShownCHB); 
		setPointMouseBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/setPointMouse.gif")));
		setPointMouseBT.setPreferredSize(new Dimension(45,22));
		setPointMouseBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_setPointMouse"));
		setPointMouseBT.addActionListener(new setPointMouseBTAL());
		// Alt+X toggles mouse point picking.
		setPointMouseBT.setMnemonic(KeyEvent.VK_X);
		// Captures the look-and-feel background so that deselecting restores it exactly.
		buttonDeselectColor = setPointMouseBT.getBackground();
		line0.add(setPointMouseBT);
		burn.add(line0);
		
		// Empty 10 px strip that only adds vertical space; line3 and line5 below do the same.
		JPanelColor line1 = new JPanelColor(new FlowLayout(FlowLayout.RIGHT,2,0));
		line1.setPreferredSize(new Dimension(borderPartWidth - 30,10));		
		burn.add(line1);		
		
		burn.add(burnTab);
		
		JPanelColor line3 = new JPanelColor(new FlowLayout(FlowLayout.RIGHT,2,0));
		line3.setPreferredSize(new Dimension(borderPartWidth - 30,10));		
		burn.add(line3);		
		
		JPanelColor line4 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		JLabelColor pulsRozptylLB = new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_pulsRozptyl")+" ");
		pulsRozptylLB.setPreferredSize(new Dimension(110,22));
		line4.add(pulsRozptylLB);
		pulsFalsityS = new JSpinner();		
		// Scatter from 0 to 100 percent of the current pulse size; doBurnBTAL turns it into a
		// pixel jitter.
		pulsFalsityS.setModel(new SpinnerNumberModel(0, 0, 100, 1));		
		pulsFalsityS.setPreferredSize(new Dimension(60,22));
		line4.add(pulsFalsityS);
		line4.add(new JLabelColor(" %"));
		burn.add(line4);
		
		
		JPanelColor line5 = new JPanelColor(new FlowLayout(FlowLayout.RIGHT,2,0));
		line5.setPreferredSize(new Dimension(borderPartWidth - 30,10));		
		burn.add(line5);
		
		JPanelColor line6 = new JPanelColor(new FlowLayout(FlowLayout.RIGHT,0,0));
		line6.setPreferredSize(new Dimension(burnPanelTabWidth+4,30));
		JButton doBurnBT = new JButton(Parameters.getDlgDescription("RightControlPanel_doBurn"));
		doBurnBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_doBurnTooltip"));
		// Alt+Enter runs the burn.
		doBurnBT.setMnemonic(KeyEvent.VK_ENTER);
		doBurnBT.addActionListener(new doBurnBTAL());		
		line6.add(doBurnBT);
		burn.add(line6);		
		
		
		// Tab index 0 is point and 1 is line; burnTabCL passes this index straight to
		// Parameters.setBurnType.
		burnTab.addTab(Parameters.getDlgDescription("RightControlPanel_point"), new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/burnPoint.gif")), createBurnPoint(), "");
		burnTab.addTab(Parameters.getDlgDescription("RightControlPanel_line"), new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/burnLine.gif")), createBurnLine(), "");
		burnTab.setMnemonicAt(0, KeyEvent.VK_1);
		burnTab.setMnemonicAt(1, KeyEvent.VK_2);
		// Repaints once so that the burn markers fit the just-initialised spinners.
		mw.repaintDrawingArea();
		return burn;
	}

	/**
	 * Creates simulator panel for point.
	 * @return simulator panel for point
	 */
	private JPanelColor createBurnPoint() {
		//constants
		Dimension  spinSize = new Dimension(60,22), lbSize = new Dimension(110,22);
		//panel
		JPanelColor burnPoint = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		burnPoint.setPreferredSize(new Dimension(burnPanelTabWidth,burnPanelTabHeight));
		
		//line 0
		JPanelColor line0 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line0.setPreferredSize(new Dimension(borderPartWidth - 30,10));		
		burnPoint.add(line0);	
		
		//line 1 burnPoint
		JPanelColor line1a = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line1a.setPreferredSize(new Dimension(90,22));
		JPanelColor line1b = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line1a.add(new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_line1")+"  "));
		pointBurnSx = new JSpinner();
		// The burn point starts in the middle of the sample; its range reaches down to -1, like
		// the selection spinners.
		pointBurnSx.setModel(new SpinnerNumberModel(rd.getDataCols()/2, -1, rd.getDataCols()-1, 1));		
		pointBurnSx.addChangeListener(new pointBurnSxCL());
		pointBurnSx.setPreferredSize(spinSize);		
		line1a.add(pointBurnSx);
		
		line1b.add(new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_line2")+"  "));
		pointBurnSy = new JSpinner();
		// Middle row as the default y of the point.
		pointBurnSy.setModel(new SpinnerNumberModel(rd.getDataRows()/2, -1, rd.getDataRows()-1, 1));
		pointBurnSy.addChangeListener(new pointBurnSyCL());
		pointBurnSy.setPreferredSize(spinSize);
		line1b.add(pointBurnSy);
		burnPoint.add(line1a);
		burnPoint.add(line1b);
		
		//line 2
		JPanelColor line2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line2.setPreferredSize(new Dimension(borderPartWidth - 30,10));		
		burnPoint.add(line2);
	
		
	
		JPanelColor line3 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		JLabelColor pulsCountLB = new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_pulsCount")+" ");
		pulsCountLB.setPreferredSize(lbSize);
		line3.add(pulsCountLB);
		pulsCountS = new JSpinner();
		// Number of pulses burnt at the point, from 0 to 1000. With 0, the loop in doBurnBTAL
		// burns nothing.
		pulsCountS.setModel(new SpinnerNumberModel(1, 0, 1000, 1));		
		pulsCountS.setPreferredSize(spinSize);
		
		line3.add(pulsCountS);		
		burnPoint.add(line3);
		
		
		
		
		
		return burnPoint;
	}
	
  /**
	 * Creates simulator panel for lines.
	 * 
	 * @return simulator panel for line
	 */
	private JPanelColor createBurnLine() {

		//constants
		Dimension sizeLinePart = new Dimension(95,22), sizeLinePart2 = new Dimension(107,22), spinSize = new Dimension(60,22),spinSize2 = new Dimension(80,22);
		//panel
		JPanelColor burnLine = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		burnLine.setPreferredSize(new Dimension(burnPanelTabWidth,burnPanelTabHeight));
		//line 0
		JPanelColor line0 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line0.setPreferredSize(new Dimension(borderPartWidth - 30,10));		
		burnLine.add(line0);
				
		//line 1a
		JPanelColor line1a = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line1a.setPreferredSize(sizeLinePart);
		line1a.add(new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_burnx1")+"  "));
		pointBurnSx1 = new JSpinner();
		// The line ends may not go below 0, unlike the point spinners.
		pointBurnSx1.setModel(new SpinnerNumberModel(rd.getDataCols()/2, 0, rd.getDataCols()-1, 1));		
		pointBurnSx1.addChangeListener(new pointBurnSx1CL());
		pointBurnSx1.setPreferredSize(spinSize);		
		line1a.add(pointBurnSx1);
		burnLine.add(line1a);
		//line 1b
		JPanelColor line1b = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line1b.setPreferredSize(sizeLinePart);
		line1b.add(new JLabelColor("   "+Parameters.getDlgDescription("RightControlPanel_burny1")+"  "));
		pointBurnSy1 = new JSpinner();
		pointBurnSy1.setModel(new SpinnerNumberModel(rd.getDataRows()/2, 0, rd.getDataRows()-1, 1));
		pointBurnSy1.addChangeListener(new pointBurnSy1CL());
		pointBurnSy1.setPreferredSize(spinSize);
		line1b.add(pointBurnSy1);
		burnLine.add(line1b);
		//line 2a
		JPanelColor line2a = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line2a.setPreferredSize(sizeLinePart);
		line2a.add(new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_burnx2")+"  "));
		pointBurnSx2 = new JSpinner();
		// The second end starts at column 0 on the middle row, so the default line runs from the
		// centre to the left edge.
		pointBurnSx2.setModel(new SpinnerNumberModel(0, 0, rd.getDataCols()-1, 1));		
		pointBurnSx2.addChangeListener(new pointBurnSx2CL());
		pointBurnSx2.setPreferredSize(spinSize);		
		line2a.add(pointBurnSx2);
		burnLine.add(line2a);
		//line 2b
		JPanelColor line2b = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line2b.setPreferredSize(sizeLinePart);
		line2b.add(new JLabelColor("   "+Parameters.getDlgDescription("RightControlPanel_burny2")+"  "));
		pointBurnSy2 = new JSpinner();
		pointBurnSy2.setModel(new SpinnerNumberModel(rd.getDataRows()/2, 0, rd.getDataRows()-1, 1));
		// Written straight into Parameters because replacing a model fires no change event and
		// this spinner's listener is only attached on the next line.
		Parameters.setY2Burn(rd.getDataRows()/2);
		pointBurnSy2.addChangeListener(new pointBurnSy2CL());
		pointBurnSy2.setPreferredSize(spinSize);
		line2b.add(pointBurnSy2);
		burnLine.add(line2b);
		
				//line 3
		JPanelColor line3 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line3.setPreferredSize(new Dimension(borderPartWidth - 30,10));		
		burnLine.add(line3);
	
		
	
		JPanelColor line4 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		JLabelColor lb1 = new JLabelColor(Parameters.getDlgDescription("RightControlPanel_pulsCountLine")+"  ");
		lb1.setPreferredSize(sizeLinePart2);
		line4.add(lb1);
		pulsCountLineS = new JSpinner();
		// The minimum of 2 matters: refreshDistance divides by count - 1, so with 2 or more the
		// divisor is at least 1.
		pulsCountLineS.setModel(new SpinnerNumberModel(5, 2, 1000, 1));		
		pulsCountLineS.addChangeListener(new pulsCountLineSCL());
		pulsCountLineS.setPreferredSize(spinSize2);
		
		line4.add(pulsCountLineS);		
		burnLine.add(line4);
		
		JPanelColor line5a = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		JLabelColor lb2 = new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_burnLineDistance"));
		lb2.setPreferredSize(sizeLinePart2);
		line5a.add(lb2);
		burnLineDistanceTF = new JTextField();
		burnLineDistanceTF.setPreferredSize(spinSize2);
		burnLineDistanceTF.setEditable(false);
		line5a.add(burnLineDistanceTF);		
		burnLine.add(line5a);
		
		
		return burnLine;
	}
	

	/**
	 * Creates compare panel of compare mark
	 * @return compare panel
	 */
	private JPanelColor createCompare() {
		
		// Shown only in compare mode. It holds four view types, offset nudge buttons with a step
		// spinner, the current offsets and two mean-square-error readouts.
		JPanelColor compare = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
		titleBorder = BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(fontColor), 
				" "+Parameters.getDlgDescription("RightControlPanel_compareBorder")+" ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null,fontColor);
		compare.setBorder(titleBorder);
		compare.setPreferredSize(new Dimension(borderPartWidth,250));

		//compare Types
		ButtonGroup compareGroup = new ButtonGroup();
		
		
		//line0
		JPanelColor line0 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line0.setPreferredSize(new Dimension(borderPartWidth - 30,22));		
		compareShownCHB = new JCheckBoxColor(Parameters.getDlgDescription("RightControlPanel_compareShown"));
		compareShownCHB.setSelected(Parameters.isCompareTypeAll());
		compareShownCHB.addActionListener(new compareCHBAL());
		// Because the checkboxes share a ButtonGroup, at most one view type is ticked at a time.
		compareGroup.add(compareShownCHB); 				
		line0.add(compareShownCHB); 
		compare.add(line0);
		
		//line1
		JPanelColor line1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line1.setPreferredSize(new Dimension(borderPartWidth - 30,22));		
		compareShownOriginalCHB = new JCheckBoxColor(Parameters.getDlgDescription("RightControlPanel_compareShownOriginal"));
		compareShownOriginalCHB.setSelected(Parameters.isCompareTypeOrig());
		compareShownOriginalCHB.addActionListener(new compareCHBAL());
		compareGroup.add(compareShownOriginalCHB); 		
		line1.add(compareShownOriginalCHB); 
		compare.add(line1);
		
		
		//line2
		JPanelColor line2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line2.setPreferredSize(new Dimension(borderPartWidth - 30,22));		
		compareShownDifferenceCHB = new JCheckBoxColor(Parameters.getDlgDescription("RightControlPanel_compareShownDifference"));
		compareShownDifferenceCHB.setSelected(Parameters.isCompareTypeDiff());
		compareShownDifferenceCHB.addActionListener(new compareCHBAL());
		compareGroup.add(compareShownDifferenceCHB); 		
		line2.add(compareShownDifferenceCHB); 
		compare.add(line2);

		//line2a
		JPanelColor line2a = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line2a.setPreferredSize(new Dimension(borderPartWidth - 30,37));		
		compareShownDifferenceLogCHB = new JCheckBoxColor(Parameters.getDlgDescription("RightControlPanel_compareShownDifferenceLog"));
		compareShownDifferenceLogCHB.setSelected(Parameters.isCompareTypeDiffLog());
		// All four checkboxes share one listener class, which checks them in a fixed order.
		compareShownDifferenceLogCHB.addActionListener(new compareCHBAL());
		compareGroup.add(compareShownDifferenceLogCHB); 		
		line2a.add(compareShownDifferenceLogCHB); 
		compare.add(line2a);
		
		//line3
		JPanelColor line3 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line3.add(new JLabelColor(Parameters.getDlgDescription("RightControlPanel_compareLine2text")+":"));
		compare.add(line3);	
		
		
		
		Dimension buttonSize = new Dimension(32,22);
		JPanelColor line4 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,5,5));
		line4.setPreferredSize(new Dimension(borderPartWidth - 30,30));
		// The intersection arrow icons are reused for shifting the compare sample.
		JButton compareLeftBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/intersectionMinusX.gif")));
		compareLeftBT.setPreferredSize(buttonSize);
		compareLeftBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_compareLeftBT"));
		compareLeftBT.addActionListener(new compareLeftBTAL());					
		line4.add(compareLeftBT);
		JButton compareRightBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/intersectionPlusX.gif")));
		compareRightBT.setPreferredSize(buttonSize);
		compareRightBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_compareRightBT"));
		compareRightBT.addActionListener(new compareRightBTAL());					
		line4.add(compareRightBT);

		JButton compareTopBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/intersectionMinusY.gif")));
		compareTopBT.setPreferredSize(buttonSize);
		compareTopBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_compareTopBT"));
		compareTopBT.addActionListener(new compareTopBTAL());					
		line4.add(compareTopBT);
		JButton compareDownBT = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/intersectionPlusY.gif")));
		compareDownBT.setPreferredSize(buttonSize);
		compareDownBT.setToolTipText(Parameters.getDlgDescription("RightControlPanel_compareDownBT"));
		compareDownBT.addActionListener(new compareDownBTAL());					
		line4.add(compareDownBT);
		line4.add(new JLabelColor("  "));	
		// Step, in cells, by which each arrow button shifts the compare sample, from 1 to 100 and
		// 10 by default.
		compareOfsetS = new JSpinner(new SpinnerNumberModel(10, 1, 100, 1));
		compareOfsetS.setPreferredSize(new Dimension(55,22));
		compareOfsetS.setToolTipText(Parameters.getDlgDescription("RightControlPanel_compareMouseSetBT"));
		line4.add(compareOfsetS);
		compare.add(line4);	
		


		//line5
		JPanelColor line5 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		line5.setPreferredSize(new Dimension(borderPartWidth - 30,28));	
		compareOfsetsLB = new JLabelColor();
		// Filled before it is added, so it already shows offsets if a compare sample exists.
		setCompareOfsetsLB();
		line5.add(compareOfsetsLB);
		compare.add(line5);	
		
		//line6 - identity whole
		JPanelColor line6 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		JLabelColor compareStatisticsWhole1LB = new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_compareStatisticsIdentityWhole")+" = ");
		line6.add(compareStatisticsWhole1LB);
		// Shows "?" until setCompareData computes the first statistic.
		compareStatisticsWhole2LB = new JLabelColor("?");	
		line6.add(compareStatisticsWhole2LB);		
		compare.add(line6);	
		
		//line7 - identity selection
		JPanelColor line7 = new JPanelColor(new FlowLayout(FlowLayout.LEFT,2,0));
		JLabelColor compareStatisticsSelection1LB = new JLabelColor(" "+Parameters.getDlgDescription("RightControlPanel_compareStatisticsIdentitySelection")+" = ");
		line7.add(compareStatisticsSelection1LB);
		compareStatisticsSelection2LB = new JLabelColor("?");	
		line7.add(compareStatisticsSelection2LB);		
		compare.add(line7);	
		
		
		return compare;
		
	}
	
	private void setCompareOfsetsLB() {
		// With no compare sample the label is emptied rather than left stale.
		String s = "";
		if (Parameters.getCompareSample()!=null)
			s = " ofsetX = "+Parameters.getCompareSample().getOfsetX()+", ofsetY = "+Parameters.getCompareSample().getOfsetY();
		compareOfsetsLB.setText(s);
		
	}

	
	
	
	/**
	 * Refresh distance between pulses
	 */
	public void refreshDistance() {
		// Reads the burn spinners as cell indices, converts them to drawing coordinates with
		// real2draw, and rebuilds the burn point list from scratch. In point mode the list holds
		// one point. If neither type is active, only the repaint runs.
		if (Parameters.isBurnTypePoint()) { //Point
			//calculation
			int x = Parameters.real2drawX(Integer.parseInt(pointBurnSx.getValue().toString()));
			int y = Parameters.real2drawY(Integer.parseInt(pointBurnSy.getValue().toString()));
			
			//set new point
			Parameters.setX1Burn(x);
			Parameters.setY1Burn(y);
			Parameters.deleteBurnPoints();
			Parameters.addBurnPoint(x,y);
		}
		else if (Parameters.isBurnTypeLine()){ //Line
			//calculation
			int x1 = Parameters.real2drawX(Integer.parseInt(pointBurnSx1.getValue().toString()));
			int y1 = Parameters.real2drawY(Integer.parseInt(pointBurnSy1.getValue().toString()));
			int x2 = Parameters.real2drawX(Integer.parseInt(pointBurnSx2.getValue().toString()));
			int y2 = Parameters.real2drawY(Integer.parseInt(pointBurnSy2.getValue().toString()));
			
			double dxTf = rd.getScaleX() * ((double)(x1-x2)/Parameters.scale);
			double dyTf = rd.getScaleY() * ((double)(y1-y2)/Parameters.scale);
			
			double pointsDistTf =  Math.sqrt(dxTf*dxTf+dyTf*dyTf);
			// Real length divided by the number of gaps. Example: ends 100 units apart with 5
			// pulses give 25.0; the unit is appended with no space.
			int count = Integer.parseInt(pulsCountLineS.getValue().toString());
			double distTf = round3(pointsDistTf/(count-1));
			burnLineDistanceTF.setText(distTf+rd.getUnitX());	
			
			// Steps in drawing coordinates; each point is truncated to an int on its own, so
			// rounding errors do not add up. Example: x from 0 to 10 with 5 pulses gives 0, 2, 5,
			// 7, 10.
			double dx = ((double)(x2-x1)/(count-1));
			double dy = ((double)(y2-y1)/(count-1));

			
			//set new points
			Parameters.deleteBurnPoints();
			for (int i=0; i<count;i++) {
				int x = x1+(int)(i*dx),y=y1+(int)(i*dy);
				Parameters.addBurnPoint(x, y);				
			}
		}	
		mw.repaintDrawingArea();
	}


	
	/**
	 * Sets panel: edit sample.
	 */
	public void setEditSample() {
		// Edit mode: statistics, selection and intersection panels and the generate button are
		// shown; burn and compare panels are hidden.
		comparePanel.setVisible(false);
		samplePanel.setVisible(true);
		selectionPanel.setVisible(true);
		intersectionPanel.setVisible(true);
		generateBT.setVisible(true);
		burnPanel.setVisible(false);
	    mw.setMenuBurn(true);
			    
	}

	/**
	 * Sets panel: simulator.
	 */
	public void setBurn() {
		// Simulator mode hides the selection tools and the generate button and drops any compare
		// sample.
		comparePanel.setVisible(false);
		samplePanel.setVisible(true);
		selectionPanel.setVisible(false);
		intersectionPanel.setVisible(true); 
		generateBT.setVisible(false);
		burnPanel.setVisible(true);
	    mw.setMenuBurn(true);
	    Parameters.setCompareSample(null);
	}
	
	/**
	 * Sets panel: compare.
	 */
	public void setCompare() {

		// Refreshes the offset label before showing the compare panel and switches the laser
		// display off; the burn menu is disabled only in this mode.
		setCompareOfsetsLB();
		Parameters.setLaserShown(false);
		comparePanel.setVisible(true);
		samplePanel.setVisible(false);
		selectionPanel.setVisible(true);
		intersectionPanel.setVisible(true); 
		generateBT.setVisible(false);
		burnPanel.setVisible(false);

	    mw.setMenuBurn(false);
		
	}
	
	

	private void setLevelXrealTF(int x,JTextField tf) {
		// Cells times scale X, rounded to three decimals, then a space and the X unit. Example: 10
		// cells at 0.25 show 2.5 followed by the unit.
		tf.setText(round3(x*rd.getScaleX())+" "+rd.getUnitX());		
	}
	
	private void setLevelYrealTF(int y,JTextField tf) {
		tf.setText(round3(y*rd.getScaleY())+" "+rd.getUnitY());		
	}
	
	/**
	 * Sets ruler description
	 */
	public void setRuler() {
		// Converts the ruler's cell extents to real units; the diagonal is their hypotenuse and is
		// labelled with the X unit. Example: h = 3 and w = 4 give l = 5.
		double h = Parameters.countRulerHeight()*rd.getScaleY();
		double w = Parameters.countRulerWidth()*rd.getScaleX();
		double l = Math.sqrt(w*w+h*h);
		Parameters.setRuler(round3(h)+rd.getUnitY(),round3(w)+rd.getUnitX(),round3(l)+rd.getUnitX());
		
	}
	
	private double round3(double d) {
	    // Rounds to three decimals through Math.round. Example: 1.23456 becomes 1234.56, then
	    // 1235, then 1.235.
	    return Math.round(d*1000)/1000.0;
		
	}

	/**
	 * Updates visible parameters.
	 */
	public void actualize() {
		// Copies the shared selection and levels into the spinners. SpinnerNumberModel fires
		// listeners only when a value actually changes, and each listener writes the value back
		// and repaints. x1 is set before x2, so x1's listener still sees the old x2.
		int x1 = Parameters.getSelectionX1();
		int x2 = Parameters.getSelectionX2();
		x1S.setValue(x1);
		x2S.setValue(x2);
		int y1 = Parameters.getSelectionY1();
		int y2 = Parameters.getSelectionY2();
		y1S.setValue(y1);
		y2S.setValue(y2);
		levelSx.setValue(new Integer(Parameters.getXlevel()));
		levelSy.setValue(new Integer(Parameters.getYlevel()));
		
		// The selection statistic is refreshed only while comparing; otherwise no compare sample
		// may exist.
		if (comparePanel.isVisible())
			setCompareIdentitySelection();//define copmare identity selection
	    
	
	}

	/**
	 * Refreshes intersection data at the x level
	 */
	public void getMyPanelNewDataX() {
		
		// Reads the level from the spinner rather than Parameters, stores it, and sends that
		// column of the grid to west together with the sample's middle value.
		int j = Integer.parseInt(levelSx.getValue().toString());
		Parameters.setXlevel(j); 
		west.changeData(rd.getDataX(j),rd.getMiddle());
		
		// In compare-all mode, the same column of the offset-shifted compare sample becomes west's
		// second series. For a level outside the grid, for example -1, the array stays all zeros.
		if (Parameters.isCompareTypeAll() && Parameters.getCompareSample()!=null) {
			int l = Integer.parseInt(levelSx.getValue().toString());
			float[] data2 = new float[rd.getDataRows()];
			if (l>=0 && l<rd.getDataCols()) 
				for (int k = 0; k <data2.length; k++)
					data2[k] = Parameters.getCompareSampleOfset(k,l);
		
			west.changeData(data2);
		}
		else {
			// In every other mode, both profile panels lose their second series.
			west.changeData(null);
			south.changeData(null);
		}
		
		south.repaint();		
	}
	
	/**
	 * Refreshes intersection data at the y level
	 */
	public void getMyPanelNewDataY() {

		int j = Integer.parseInt(levelSy.getValue().toString());
		Parameters.setYlevel(j);
		// Mirrors getMyPanelNewDataX for rows: the row at the Y level goes to south, and the
		// compare row has the length of the column count.
		south.changeData(rd.getDataY(j),rd.getMiddle());
		
		
		if (Parameters.isCompareTypeAll() && Parameters.getCompareSample()!=null) {
			int l = Integer.parseInt(levelSy.getValue().toString());
			float[] data2 = new float[rd.getDataCols()];
			if (l>=0 && l<rd.getDataRows()) 
				for (int i = 0; i <data2.length; i++)
					data2[i] = Parameters.getCompareSampleOfset(l, i);
				
			south.changeData(data2);
		}
		else {
			west.changeData(null);
			south.changeData(null);
		}
		
		west.repaint();
	}

	
	/**
	 * Modifies selection x1
	 */
	public void changeSelectionX1() {
		// Writes the public field directly; the x bounds concern the horizontal profile, so south
		// repaints.
		Parameters.selectionX1 = Integer.parseInt(x1S.getValue().toString());
		south.repaint();
	}
	
	/**
	 * Modifies selection y1
	 */
	public void changeSelectionY1() {
		// The y bounds concern the vertical profile, so west repaints.
		Parameters.selectionY1 = Integer.parseInt(y1S.getValue().toString());
		west.repaint();
	}
	
	/**
	 * Modifies selection x2
	 */
	public void changeSelectionX2() {
		Parameters.selectionX2 = Integer.parseInt(x2S.getValue().toString());
		south.repaint();
	}
	
	/**
	 * Modifies selection y2
	 */
	public void changeSelectionY2() {
		Parameters.selectionY2 = Integer.parseInt(y2S.getValue().toString());
		west.repaint();
	}
	

	
	/**
	 * Modifies selection values.
	 * 
	 * @param dx values for x1 and x2
	 * @param dy values for y1 and y2
	 * @param dw width change
	 * @param dh height change
	 */
	public void changeSelection(int dx, int dy, int dw, int dh) {
		// Moves both corners by dx and dy. Without the aspect lock, dw and dh add to x2 and y2.
		// With the lock, the single non-zero step d (dw if set, else dh) is multiplied by each
		// ratio part. Example: ratio 2:3 and dh = 1 move x2 by 2 and y2 by 3. Pure moves pass dw =
		// dh = 0, so d is 0.
		int x1 = Parameters.getSelectionX1()+dx,y1 = Parameters.getSelectionY1()+dy,x2,y2;
		
		int xScale =  Integer.parseInt(wS.getValue().toString()), yScale = Integer.parseInt(hS.getValue().toString());
		
		int d = (dw!=0) ? dw : dh; //dw or dh
		
		if (!Parameters.isSelectionScale()) {
			x2 = Parameters.getSelectionX2()+dx+dw;
		} 	else {		
			x2 = Parameters.getSelectionX2()+dx+xScale*d ;
		} 
		
			
	    if (!Parameters.isSelectionScale()) {
				y2 = Parameters.getSelectionY2()+dy+dh;
		} 	else {					
				y2 = Parameters.getSelectionY2()+dy+yScale*d;				
		}
		// Each setValue fires its spinner's listener when the value changes, and the listener
		// stores it in Parameters.
		x1S.setValue(new Integer(x1));
		y1S.setValue(new Integer(y1));
		x2S.setValue(new Integer(x2));
		y2S.setValue(new Integer(y2));
		
		west.repaint();
	    south.repaint();
	}
	

	

	

	
	/**
	 * Modifies intersection values on x axe. 
	 * 
	 * @param dx increment
	 */
	public void changeIntersectionX(int dx) {
		// Parameters changes first; setting the spinner then fires levelSxCL only when the value
		// differs, and levelSxCL reloads the profile.
		Parameters.incXlevel(dx);
		levelSx.setValue(new Integer(Parameters.getXlevel()));
	}

	/**
	 * Modifies intersection values on y axe. 
	 * 
	 * @param dy increment
	 */
	public void changeIntersectionY(int dy) {
		Parameters.incYlevel(dy);
		levelSy.setValue(new Integer(Parameters.getYlevel()));
	}

	
	/**
	 * Sets new data
	 * 
	 * @param rdL new data
	 */
	public void setNewReadData(ReadData rdL) {

		// Adopts the sample and resets everything that depends on its size. Example: 200 columns
		// by 100 rows give selection (0,0)-(100,50) and levels 100 and 50. Callers use it after
		// any change to the grid.
		this.rd = rdL;	
		// recount data
		Parameters.setMaxHeight(rd.getDataRows());
		Parameters.setMaxWidth(rd.getDataCols());
		String rotation = ""; 
				
		// A non-zero rotation adds the angle to the window title.
		if (rd.getRotation()!=0) {
			rotation = "  ("+Parameters.getDlgDescription("RightControlPanel_sampleRotation1")+rd.getRotation()+"°"+Parameters.getDlgDescription("RightControlPanel_sampleRotation2")+")";
		}				
		mw.setTitle(Parameters.windowTitle+rd.getFileName()+rotation);
		maxTF.setText(rd.getMaxString());
		minTF.setText(rd.getMinString());
		
		xTF.setText(rd.getScaleXString());
		yTF.setText(rd.getScaleYString());

		
		//x,y
		int value = 0;
		Parameters.selectionX1 = value;
		// Replacing a spinner model fires no change event, so each value is also written to
		// Parameters by hand.
		x1S.setModel(new SpinnerNumberModel(value, -1, rd.getDataCols()-1, 1));
		value = 0;
		Parameters.selectionY1 = value;
		y1S.setModel(new SpinnerNumberModel(value, -1, rd.getDataRows()-1, 1));
		value = rd.getDataCols()/2;
		Parameters.selectionX2 = value;
		Parameters.selectionX1 = 0;
		// x1 is already 0 from the new model, so this setValue changes nothing and fires no
		// listener.
		x1S.setValue((Integer)0);
		x2S.setModel(new SpinnerNumberModel(value, -1, rd.getDataCols()-1, 1));
		value = rd.getDataRows()/2;
		Parameters.selectionY2 = value;
		Parameters.selectionY1 = 0;
		y1S.setValue((Integer)0);
		y2S.setModel(new SpinnerNumberModel(value, -1, rd.getDataRows()-1, 1));
		
		value = rd.getDataCols()/2;
		Parameters.setXlevel(value);
		levelSx.setModel(new SpinnerNumberModel(value, -1, rd.getDataCols()-1, 1));
		value =  rd.getDataRows()/2;
		Parameters.setYlevel(value);
		levelSy.setModel(new SpinnerNumberModel(value, -1, rd.getDataRows()-1, 1));	
		// The scale is recomputed before the profile panels and the drawing area receive the new
		// sample.
		mw.recountScale();
		// set south - matice
		south.setMinMax(rd.getMin(), rd.getMax());
		south.nullRuler();
		south.repaint();
		// set west - matice
		west.setMinMax(rd.getMin(), rd.getMax());
		west.nullRuler();
		west.repaint();              
		
		//set center - drawing area
		center.setNewReadData(rd);
		// Resets the ruler state together with the rulers of both profile panels.
		Parameters.rulerState = 0;
		//selection and intersection
		getMyPanelNewDataX();
		getMyPanelNewDataY();
		this.actualize();
		// Recomputed here, because this call resets the selection, the levels and the scales.
		setLevelYrealTF(Parameters.getSelectionHeight(),selectionHeightTF);
		setLevelXrealTF(Parameters.getSelectionWidth(),selectionWidthTF);
		setLevelYrealTF(Parameters.getYlevel()+1,levelYrealTF);
		setLevelXrealTF(Parameters.getXlevel()+1,levelXrealTF);
	}


	/**
	 * @return all file names in new directory
	 */
	public String[] processSamplesFromDirectory() {
		
		
		
		// Start with empty arrays, so cancelling returns a zero-length array rather than null.
		File[] files = new File[0];
		String[] names = new String[0];
		JFileChooser fc = new JFileChooser(Parameters.getActualFilePathOpen());
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle(Parameters.getDlgDescription("??"));
		
		int returnVal = fc.showOpenDialog(null);
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	        
	        String directoryPath = fc.getSelectedFile().getPath();
	    
        	File dir = new File(directoryPath);
        	if (dir.isDirectory()) {
        		// listFiles returns every entry of the chosen directory, subdirectories included;
        		// all of them are returned as absolute paths.
        		files = dir.listFiles();
        	}  
	    	names = new String[files.length];
        	for (int i=0; i<files.length;i++) {
        		names[i] = files[i].getAbsolutePath();        		
        	}    
	    	return names;
	    	
	    } else {
	    	return names;
	    }
	    
	}
	
	/**
	 * Opens new File
	 */
	public void openNewSample() {
		
		String name;
		JFileChooser fc = new JFileChooser(Parameters.getActualFilePathOpen());		
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setDialogTitle(Parameters.getDlgDescription("sampleOpenDlg"));
		// Adds the CSV filter as an extra choice; the chooser's default filter stays available.
		fc.addChoosableFileFilter(new FilterCSV());
		int returnVal = fc.showOpenDialog(null);
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	        
	        
        	name = fc.getSelectedFile().getPath();
        	// The compare sample is dropped and the mode switched before reading, so both happen
        	// even if reading fails.
        	Parameters.setCompareSample(null);
             	
        	//set mode - burn/edit
			Parameters.setLaserShown(mw.getMenu().wasBurn());
			if (Parameters.isLaserShown() )
				setBurn();
			else 
				setEditSample();
        	
	        //load new file
	        if (rd.reReadData(name)) {
	    		Parameters.setActualFilePathOpen(fc.getSelectedFile().getAbsolutePath());
	    		Parameters.setOriginalSample(rd);
	    		mw.setRd(rd);
	    		
	    		//pulses set parameters to the middle of sample
	    		pointBurnSx.setValue(new Integer(rd.getDataCols()/2));
	    		pointBurnSy.setValue(new Integer(rd.getDataRows()/2));
	    		pointBurnSx1.setValue(new Integer(rd.getDataCols()/2));
	    		pointBurnSy1.setValue(new Integer(rd.getDataRows()/2));
	    		pointBurnSx2.setValue(new Integer(0));
	    		pointBurnSy2.setValue(new Integer(rd.getDataRows()/2));
	            
	    		//detection parameter
	    		detectionS.setValue(new Double(rd.countTollerance()));
	    		setNewReadData(rd);
	        }
	    }
		
	
	}
	
	/**
	 * Opens again old file
	 */
	public void reReadData() {
		
		// Re-reads the current source through ReadData and, on success, repeats openNewSample's
		// resets without a file dialog.
		if (rd.reReadData()) {
    		Parameters.setOriginalSample(rd);
    		mw.setRd(rd);
    		
    		//pulses set parameters to the middle of sample
    		pointBurnSx.setValue(new Integer(rd.getDataCols()/2));
    		pointBurnSy.setValue(new Integer(rd.getDataRows()/2));
    		pointBurnSx1.setValue(new Integer(rd.getDataCols()/2));
    		pointBurnSy1.setValue(new Integer(rd.getDataRows()/2));
    		pointBurnSx2.setValue(new Integer(0));
    		pointBurnSy2.setValue(new Integer(rd.getDataRows()/2));
            
    		//detection parameter
    		detectionS.setValue(new Double(rd.countTollerance()));
    		setNewReadData(rd);

		}
		
	}
	
	/**
	 * Create new sample.
	 * @param data sample data
	 * @param materialLevel material level
	 */
	public void createNewSample(float[][] data,float materialLevel) {
		// Replaces the grid with the given data in place. Unlike the other overload it does not
		// call setNewReadData, so the selection and level spinners keep their current models and
		// ranges.
		Parameters.setCompareSample(null);
	    	
    	//set mode - burn/edit
		Parameters.setLaserShown(mw.getMenu().wasBurn());
		if (Parameters.isLaserShown() )
			setBurn();
		else 
			setEditSample();
	        	
		//load new file, names remain the same
		rd.reReadData(data,materialLevel);
		// The scale is recomputed right after the data changes, before the spinners and views are
		// reset.
		mw.recountScale();
		
				    		
		//pulses set parameters to the middle of sample
		pointBurnSx.setValue(new Integer(rd.getDataCols()/2));
		pointBurnSy.setValue(new Integer(rd.getDataRows()/2));
		pointBurnSx1.setValue(new Integer(rd.getDataCols()/2));
		pointBurnSy1.setValue(new Integer(rd.getDataRows()/2));
		pointBurnSx2.setValue(new Integer(0));
		pointBurnSy2.setValue(new Integer(rd.getDataRows()/2));
		
		// set south - matice
		south.setMinMax(rd.getMin(), rd.getMax());
		south.nullRuler();
		south.repaint();
		// set west - matice
		west.setMinMax(rd.getMin(), rd.getMax());
		west.nullRuler();
		west.repaint();              
		
		//set center - drawing area
		center.setNewReadData(rd);
		Parameters.rulerState = 0;
		//selection and intersection
		getMyPanelNewDataX();
		getMyPanelNewDataY();
		
	}
	
	/**
	 * Builds a grid of the given size, height and scale inside the existing ReadData.
	 * setNewReadData runs first; the later steps repeat some of its view resets after the pulse
	 * spinners move.
	 */
	public void createNewSample(int cols, int rows, float height, float scale) {
		Parameters.setCompareSample(null);
	    	
    	//set mode - burn/edit
		Parameters.setLaserShown(mw.getMenu().wasBurn());
		if (Parameters.isLaserShown() )
			setBurn();
		else 
			setEditSample();
	        	
		//load new file, names remain the same
		rd.reReadData(cols,rows,height,scale);
		mw.recountScale();
		// The sample may be smaller: selection, levels and their spinners follow its size.
		setNewReadData(rd);
		
				    		
		//pulses set parameters to the middle of sample
		pointBurnSx.setValue(new Integer(rd.getDataCols()/2));
		pointBurnSy.setValue(new Integer(rd.getDataRows()/2));
		pointBurnSx1.setValue(new Integer(rd.getDataCols()/2));
		pointBurnSy1.setValue(new Integer(rd.getDataRows()/2));
		pointBurnSx2.setValue(new Integer(0));
		pointBurnSy2.setValue(new Integer(rd.getDataRows()/2));
		
		// set south - matice
		south.setMinMax(rd.getMin(), rd.getMax());
		south.nullRuler();
		south.repaint();
		// set west - matice
		west.setMinMax(rd.getMin(), rd.getMax());
		west.nullRuler();
		west.repaint();              
		
		//set center - drawing area
		center.setNewReadData(rd);
		Parameters.rulerState = 0;
		//selection and intersection
		getMyPanelNewDataX();
		getMyPanelNewDataY();
		
	}
	

	/**
	 * Set compare data
	 */
	public void setCompareData() {
		
		//set identity - whole and selection
		setCompareIdentityWhole();
		// Both statistics are computed against the current sample and selection, before any branch
		// replaces rd and setNewReadData resets the selection.
		setCompareIdentitySelection();
		setCompareOfsetsLB();

		
		// Each branch ends in setNewReadData, so shifting the compare sample also resets the
		// selection and levels.
		if (Parameters.isCompareTypeOrig()) { //only original file
			rd = Parameters.getOriginalSample();
			setNewReadData(rd);
		                        		
		}
		else if (Parameters.isCompareTypeDiff() || Parameters.isCompareTypeDiffLog()) { //difference file
			String desc = "";
			if (Parameters.isCompareTypeDiff())
				desc = Parameters.getDlgDescription("RightControlPanel_difference");
			else
				desc = Parameters.getDlgDescription("RightControlPanel_logarithmicDifference");
			
			// The difference and log-difference types compute the same cell difference here,
			// compare (with offset) minus original; only the description passed to ReadData
			// differs. Example: compare 5 and original 3 give 2.
			float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
			float dif[][] = new float[rd.getDataRows()][rd.getDataCols()];
			for (int i = 0; i<rd.getDataRows();i++) {
				for (int j = 0; j<rd.getDataCols();j++) {
					dif[i][j] = Parameters.getCompareSampleOfset(i, j)-Parameters.getOriginalSample(i, j);					
					if (dif[i][j]<min)
						min = dif[i][j];
					if (dif[i][j]>max)
						max = dif[i][j];
				}
			}
			// A derived ReadData built from the current one, the difference grid, its extremes and
			// the description becomes the displayed sample.
			rd = new ReadData(rd,dif,min,max,desc);
			setNewReadData(rd);
		}
		else if (Parameters.isCompareTypeAll()) { //compare mark
			// The original is displayed, the compare sample shows as the profiles' second series,
			// and the title gains its name.
			rd = Parameters.getOriginalSample();
			setNewReadData(rd);
			
			//add second name
			mw.setTitle(mw.getTitle()+" || "+Parameters.getCompareSample().getFileName());
		}			
	}
	
	/**
	 * Sets compare identity whole
	 */
	private void setCompareIdentityWhole() {


		// Covers the whole compare grid; compareIdentity then limits it to the overlap given by
		// the offsets.
		double d = compareIdentity(0, Parameters.getCompareSample().getDataCols(), 0, Parameters.getCompareSample().getDataRows());

		
		compareStatisticsWhole2LB.setText(""+round3(d));
	}
	
	/**
	 * Sets compare identity selection
	 */
	private void setCompareIdentitySelection() {


	
		
		// Clamps the selection to the grid: lower bounds to at least 0, upper bounds to at most
		// the column or row count.
		int x1 = Math.max(0, Parameters.getSelectionX1()), x2 = Math.min(rd.getDataCols(), Parameters.getSelectionX2());
		int y1 = Math.max(0,Parameters.getSelectionY1()),y2 = Math.min(rd.getDataRows(), Parameters.getSelectionY2());
		
		double d = compareIdentity(x1, x2, y1, y2);
		
		compareStatisticsSelection2LB.setText(""+round3(d));
	}
	
	
	
	
	/**
	 * Recounts compare Identity
	 * @param x1 selection left border
	 * @param x2 selection right border
	 * @param y1 selection top border
	 * @param y2 selection bottom border
	 * @return mean square error of the region
	 */
	private double compareIdentity(int x1, int x2, int y1, int y2) {
		
		// Raises the lower bounds to the offsets and caps the upper bounds at the grid size plus
		// offset. Example: offset X 10 on 100 columns turns 0..100 into 10..100. With offset -5,
		// the cap becomes 95.
		int ofsetX = Parameters.getCompareSample().getOfsetX(), ofsetY = Parameters.getCompareSample().getOfsetY();
		x1 = Math.max(x1, ofsetX);
		y1 = Math.max(y1,ofsetY);

		if (x2>rd.getDataCols()+ofsetX)
			x2 = rd.getDataCols()+ofsetX;
	    if (y2>rd.getDataRows()+ofsetY)
			y2 = rd.getDataRows()+ofsetY;

		return countIdentity(x1, x2, y1, y2);
		
	}
	
	
	/**
	 * Identity = mean square error
	 * @param x1 left border
	 * @param x2 right border
	 * @param y1 top border
	 * @param y2 bottom border
	 */
    public double countIdentity(int x1, int x2, int y1, int y2) {
    	 
    	double sum = 0;
         
        // Columns run over i and rows over j, so both samples are read as (row, column).
        for (int i = x1; i <x2 ; i++) {
      	     for (int j = y1; j<y2 ; j++) {
             		
      	    	 sum+= Math.pow(Parameters.getOriginalSample(j, i)-Parameters.getCompareSampleOfset(j, i),2); 
     	         
      	    	}
         }    
        // Mean of the squared differences. Example: a 2 by 1 region with differences 1 and 3 gives
        // (1 + 9) / 2 = 5. With zero area the loops do not run and the result is NaN.
        double mse = sum/((x2-x1)*(y2-y1));
        return mse;
        
         
    }	
    

    
	/**
	 * Shows 3d representation in new window.
	 */
	public void view3d() {
		
    	// The wait cursor shows only while the Renderer constructor runs.
    	mw.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    new Renderer(rd);
	    mw.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		

	}
	
	/**
	 * Turns the sample by 90 degrees to the left.
	 */
	public void rotateSample() {
		rd.rotateLeft();
		// The rotated grid swaps rows and columns, so all size-dependent spinners must be rebuilt.
		setNewReadData(rd);
	}

	/**
	 * Starts picking a new intersection line: the next two clicks on the sample set its ends.
	 */
	public void intersectionLineNew() {
		Parameters.activateIntersectionLinePoints();
		center.repaint();
	}

	/**
	 * Shows the profile along the intersection line, rebuilt from its points when both are set,
	 * of the window's sample, which the profile dialog shows.
	 */
	public void intersectionLine() {
		if (Parameters.isIntersectionLinePointsBoth()) {
			mw.getRd().setIntersectionData(Parameters.getIntersectionX1(), Parameters.getIntersectionY1(),
					Parameters.getIntersectionX2(), Parameters.getIntersectionY2());
			if (Parameters.getCompareSample() != null) {
				Parameters.getCompareSample().setIntersectionData(Parameters.getIntersectionX1(),
						Parameters.getIntersectionY1(), Parameters.getIntersectionX2(), Parameters.getIntersectionY2());
			}
		}
		// The dialog opens only if the window's sample holds profile data, whether just built or
		// left from an earlier call.
		if (mw.getRd().getIntersectionData() != null) {
			new GIntersectionLineDlg(mw);
		}
	}

	public void selectAll() {
		
		// Pushes the selection bounds currently in Parameters into the spinners; a value equal to
		// the spinner's current one fires no listener.
		x1S.setValue((int)Parameters.selectionX1);
		y1S.setValue((int)Parameters.selectionY1);
		x2S.setValue((int)Parameters.selectionX2);
		y2S.setValue((int)Parameters.selectionY2);
		center.repaint();
		west.repaint();
		south.repaint();
		
	}
	
	

	/**
	 * Generates selection submatrix.
	 */
	public void generateSample() {
		
		// Shows the selection on all three views before cutting the selection out of the grid.
		Parameters.setSelectionShown(true);
		center.repaint();
		west.repaint();
		south.repaint();
		float [][] data = rd.createSelectionData();
		
		JFileChooser fc = new JFileChooser(Parameters.getActualFilePathClose());
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setDialogTitle(Parameters.getDlgDescription("sampleSelectionSaveDlg"));
		
		int returnVal = fc.showSaveDialog(null);		 
	     if (returnVal == JFileChooser.APPROVE_OPTION) {
	         
	        
	         // Only the chosen file's name, with .csv added if missing, goes to OutputFile; the
	         // full path is kept as the next dialog's start. Example: "cut" becomes "cut.csv".
	         String name = fc.getSelectedFile().getName();
	         Parameters.setActualFilePathClose(fc.getSelectedFile().getAbsolutePath());
	         
	         if (!name.endsWith(".csv")) {
	        	 name = name+".csv";
	         }
	         
	         new OutputFile(name,data,rd);
		}
	
	}
	
	/**
	 * Saves sample to a file
	 */
	public void saveSample() {
		
		// Like generateSample, but writes the whole grid and does not touch the selection display.
		float [][] data = rd.createData(); 
		
		JFileChooser fc = new JFileChooser(Parameters.getActualFilePathClose());
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setDialogTitle(Parameters.getDlgDescription("sampleSaveDlg"));
		int returnVal = fc.showSaveDialog(null);
	    
	     if (returnVal == JFileChooser.APPROVE_OPTION) {
	         
	         String name = fc.getSelectedFile().getName();
	         Parameters.setActualFilePathClose(fc.getSelectedFile().getAbsolutePath());
	         
	         if (!name.endsWith(".csv")) {
	        	 name = name+".csv";
	         }
	         
	      new OutputFile(name,data,rd);
	         
	     }
	        
	}
	
	/**
	 * Saves sample as image
	 */
	public void saveImage() {
		   
		JFileChooser fc = new JFileChooser(Parameters.getActualFilePathClose());
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setDialogTitle(Parameters.getDlgDescription("imageSaveDlg"));
		fc.addChoosableFileFilter(new ImageFilterBMP());
		fc.addChoosableFileFilter(new ImageFilterJPG());
		fc.addChoosableFileFilter(new ImageFilterPNG());
		int returnVal = fc.showSaveDialog(null);		
	     if (returnVal == JFileChooser.APPROVE_OPTION) {
	         
	         // Unlike the CSV savers, the full path is passed on. The chosen filter sets the
	         // format, and any other filter gives bmp. Example: "img" with the PNG filter becomes
	         // "img.png".
	         String name = fc.getSelectedFile().getAbsolutePath();
	         Parameters.setActualFilePathClose(fc.getSelectedFile().getAbsolutePath());
	         String fileType = "";
	         if (fc.getFileFilter() instanceof ImageFilterJPG)
	        	 fileType = "jpg";
	         else if (fc.getFileFilter() instanceof ImageFilterPNG)
	        	 fileType = "png";
	         else 
	        	 fileType = "bmp";
	         
	         if (!name.endsWith("."+fileType)) {
	        	 name = name+"."+fileType;
	         }
	         
	         center.createImage(name, fileType);
	     }
	     
	}
	
	public void generatePuls() {

		Parameters.setSelectionShown(true);
		center.repaint();
		west.repaint();
		south.repaint();
		// createPuls changes the selection copy in place before Puls gets it with the sample
		// scales.
		Puls puls = new Puls(createPuls(rd.createSelectionData()),rd.getScaleX(),rd.getScaleY());
		
		//constructor for directory =  .\data\pulses
		String path = "."+File.separator+"data"+File.separator+"pulses";
		// The dialog starts in data/pulses relative to the working directory, not at the last
		// saved path.
		JFileChooser fc = new JFileChooser(path);
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setDialogTitle(Parameters.getDlgDescription("pulsSaveDlg"));
		
		int returnVal = fc.showSaveDialog(null);
	    
	     if (returnVal == JFileChooser.APPROVE_OPTION) {
	         
	        
	         String name = fc.getSelectedFile().getName();
	         Parameters.setActualFilePathClose(fc.getSelectedFile().getAbsolutePath());
	         if (!name.endsWith(".puls")) {
	        	 name = name+".puls";
	         }
	      new OutputFile(name,puls);
	         

	     }
	 
	}
	
	/**
	 * Takes the extremes of the five leftmost columns in the first five and the last five rows as
	 * a background band. Cells within half that band of the middle become 0, and all others are
	 * shifted by the middle. Needs at least five rows and five columns. Example: band 2..6 gives
	 * limit 2; with middle 4, 5.5 becomes 0 and 9 becomes 5.
	 */
	private float[][] createPuls(float data[][]) {
		//get min,max in corners
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		
		int num = 5;
		for (int i = 0; i<num; i++) {
			for (int j=0; j<num;j++) {				
				if (data[i][j] < min)
					min = data[i][j];
				if (data[i][j]>max)
					max = data[i][j];
			}
		}
			
	    for (int i = data.length-1; i>(data.length-1-num); i--) {
			for (int j=0; j<num;j++) {
				if (data[i][j] < min)
					min = data[i][j];
				if (data[i][j]>max)
					max = data[i][j];
			}
		}
		
	    //recount
		double limit = ((max-min)/2);
		for (int i = 0; i<data.length;i++) {
			for (int j = 0; j<data[0].length;j++) {	
				// Cells close to the middle are set to zero; farther ones keep their offset from
				// the middle.
				if (Math.abs(data[i][j]-rd.getMiddle())< limit)
					data[i][j] = 0f;
				else {			
					data[i][j]-=rd.getMiddle();
				}
					
			}
		}
	
		return data;
				
	
	}
	
  
	public void setDrawingAreaNewPulse() {
		center.setNewPulse();
	
	}
	

	/**
	 * Detects pulses
	 * @param type detection type (Parameters)
	 */
	public void pulsDetection(int type) {

		// Shows the selection that the chosen detector is about to set.
		Parameters.setSelectionShown(true);
		// Each detector leaves its result in the selection, and actualize then copies it into the
		// spinners.
		switch(type) {
		case Parameters.DETECTION_STATISTICAL: rd.computeParts(); break;
		case Parameters.DETECTION_SPIRAL: rd.detectSpiralMethod(getTollerance(), true); break;
		case Parameters.DETECTION_EXTREME: rd.detectExtremeMethod(getTollerance(), true); break;
		case Parameters.DETECTION_FOCUS: rd.detectFocusMethod(getTollerance(),true); break;
		// Any other type only prints a message to standard output; actualize still runs with the
		// unchanged selection.
		default: System.out.println("Byla použita nestandartní metoda detekce!");
						
		}
		
	
		this.actualize();
	}
	
	/**
	 * Detects selection = square of spot in all methods
	 */
	public void pulsDetectionAll() {

		Parameters.setSelectionShown(true);
		// Holds one selection rectangle per method: statistical, focus and spiral, in that order.
		rd.detectionResults = new Rectangle[3];	
		
		rd.computeParts(); rd.detectionResults[0] = Parameters.getSelectionShape();
		rd.detectFocusMethod(getTollerance(),true); rd.detectionResults[1] = Parameters.getSelectionShape();
		// Spiral runs last, so its selection stays active and is what actualize shows.
		rd.detectSpiralMethod(getTollerance(),true); rd.detectionResults[2] = Parameters.getSelectionShape();		
		
	
		this.actualize();
	}
	
	/**
	 * Gets tollerance parameter
	 * @return tollerance parameter
	 */
	public double getTollerance() {
		// Parsed from the spinner's text form, so the value is whatever the spinner currently
		// holds.
		return Double.parseDouble(detectionS.getValue().toString());		
	}
	
	
	
	/**
	 * Recount middle of sample
	 * @param m
	 */
	public void middleRecount(double m) {
		// The sample and both profile panels take the new middle, which the profiles and
		// createPuls use.
		rd.setMiddle(m);
		south.setMiddle(m);
		west.setMiddle(m);
		south.repaint();
		west.repaint();
	}


	
	
	/**
	 * Sets burn point from mouse
	 * @param dx - current dx position
	 * @param dy - current dy position
	 */
	public void setBurnPoint(int dx, int dy) {
		// Converts a mouse position to cell indices clamped to 0..column count and 0..row count,
		// both inclusive.
		int x = Parameters.draw2realX(dx);
		x = Math.max(x,0);
		x = Math.min(x, rd.getDataCols());
		int y = Parameters.draw2realY(dy);
		y = Math.max(y,0);
		y = Math.min(y, rd.getDataRows());
		
		// Point mode: one click sets the point and ends picking mode by restoring the button and
		// the cursor.
		if (Parameters.isBurnTypePoint()) {
			pointBurnSx.setValue(new Integer(x));
			pointBurnSy.setValue(new Integer(y));
			setPointMouseBT.setBackground(buttonDeselectColor);
			Parameters.inverseBurnPoinActive();
			mw.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else if (Parameters.isBurnTypeLine()) {
			// Line mode uses two clicks: the first sets the start and waits, the second sets the
			// end, leaves picking mode and rearms for a new first point.
			if (Parameters.isBurnLineFirst()) { //first point
				pointBurnSx1.setValue(new Integer(x));
				pointBurnSy1.setValue(new Integer(y));
				Parameters.setBurnLineSecond();
			}
			else { //second point
				pointBurnSx2.setValue(new Integer(x));
				pointBurnSy2.setValue(new Integer(y));
				setPointMouseBT.setBackground(buttonDeselectColor);
				Parameters.inverseBurnPoinActive();
				mw.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				Parameters.setBurnLineFirst();
				
			}
			// Line mode recomputes the spacing and points after each click; in point mode the
			// spinner listeners have already done that.
			refreshDistance();

		}	
		
		
		// Any picked point turns the burn markers on and keeps the checkbox in step.
		Parameters.setBurnPoinShow(true);
		burnPointShownCHB.setSelected(true);
	}

	private class laserConfigureBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			
			
		}
	
	}
	/**
	 * Actual data along x axes.
	 */
	private class levelSxCL implements ChangeListener {
		public void  stateChanged(ChangeEvent e){
			// Loads the new column into west, redraws the level mark in the drawing area and
			// refreshes the real-length field.
			getMyPanelNewDataX();
			west.panelRepaint();
			center.repaint();
			setLevelXrealTF(Parameters.getXlevel()+1,levelXrealTF);				
		}
	
	}
	
	/**
	 * Actual data along y axes.
	 */
	private class levelSyCL implements ChangeListener {
		public void  stateChanged(ChangeEvent e){
			getMyPanelNewDataY();
			south.panelRepaint();
			center.repaint();
			setLevelYrealTF(Parameters.getYlevel()+1,levelYrealTF);
		}
	
	}
	
	
	/**
	 * New selection x1.
	 */
	private class x1SCL implements ChangeListener {
		public void  stateChanged(ChangeEvent e){
			// Stores x1, repaints the views and updates the real width of the selection.
			changeSelectionX1();
			west.repaint();
			center.repaint();
			setLevelXrealTF(Parameters.getSelectionWidth(),selectionWidthTF);

		}
	}

	/**
	 * New selection x2.
	 */
	private class x2SCL implements ChangeListener {
		public void  stateChanged(ChangeEvent e){
			// Same as for x1, but for the right edge.
			changeSelectionX2();
			south.panelRepaint();
			center.repaint();
			setLevelXrealTF(Parameters.getSelectionWidth(),selectionWidthTF);
			
		}
	}

	/**
	 * New selection y1.
	 */
	private class y1SCL implements ChangeListener {
		public void  stateChanged(ChangeEvent e){
			// Stores y1 and updates the real height of the selection.
			changeSelectionY1();
			south.panelRepaint();
			center.repaint();
			setLevelYrealTF(Parameters.getSelectionHeight(),selectionHeightTF);
		}
	}

	/**
	 * New selection y2.
	 */
	private class y2SCL implements ChangeListener {
		public void  stateChanged(ChangeEvent e){
			// Same as for y1, but for the bottom edge.
			changeSelectionY2();
			west.panelRepaint();
			center.repaint();
			setLevelYrealTF(Parameters.getSelectionHeight(),selectionHeightTF);
		}
	}
	
	
	private class leftBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			// All eight nudge buttons move or resize the selection by step cells, which is 1.
			changeSelection(-step,0,0,0);						
		}
	}
	
	private class rightBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			changeSelection(step,0,0,0);						
		}
	}	
	
	private class topBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			changeSelection(0,-step,0,0);
		}
	}
	
	private class bottomBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			changeSelection(0,step,0,0);
		}
	}
	
	private class widthPlusBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			changeSelection(0,0,step,0);
		}
	}
	
	private class widthMinusBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			changeSelection(0,0,-step,0);
		}
	}
	
	private class heightPlusBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			changeSelection(0,0,0,step);
		}
	}
	
	private class heightMinusBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			changeSelection(0,0,0,-step);
		}
	}
	
	
	
	
	private class detectionBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			// Runs whichever detection method is currently chosen in Parameters.
			pulsDetection(Parameters.getDetectionActual());					
		}
	}
	
	
	

	
	private class intersectionPlusXBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			// Shifts the X level by step; the spinner listener reloads the profile.
			changeIntersectionX(step);
		}
	}
	
	private class intersectionMinusXBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			changeIntersectionX(-step);			
		}
	}
	
	
	private class intersectionPlusYBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			changeIntersectionY(step);
		}
	}
	
	private class intersectionMinusYBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			changeIntersectionY(-step);			
		}
	}

	private class d3BTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			// Builds a 3D view of the current sample.
			view3d();
			
		}
	}
		
	private class scaleCBAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			
			// On ticking, the height is set from the width and the ratio, truncated toward zero.
			// Example: width 30 at 2:3 gives 45, so a height of 40 grows by 5. The lock flag is
			// still off during this call, so only y2 moves.
			if (scaleCB.isSelected()) {
				int xScale =  Integer.parseInt(wS.getValue().toString()), yScale = Integer.parseInt(hS.getValue().toString());			
				int dh = (int)(((float)Parameters.getSelectionWidth())*yScale/xScale-Parameters.getSelectionHeight());				
				changeSelection(0,0,0,dh);				
			}
			else { //kdyz scale, musim na konci vratit puvodni velikost výberu				
				// On unticking, x2 and y2 are set to their current values capped at the column and
				// row counts.
				x2S.setValue(Math.min(rd.getDataCols(),(int)Parameters.selectionX2));
				y2S.setValue(Math.min(rd.getDataRows(),(int)Parameters.selectionY2));
				
			}
			Parameters.setSelectionScale(scaleCB.isSelected());
		}
	}
	
	private class scalesSCL implements ChangeListener {
		public void stateChanged(ChangeEvent e) { 
			// Acts only while the lock is on. The lock is switched off briefly so that
			// changeSelection adds dh to y2 alone. Example: width 20 at 1:2 gives 40, so a height
			// of 20 grows by 20. The new ratio is then stored.
			if (Parameters.isSelectionScale()) {
				int xScale =  Integer.parseInt(wS.getValue().toString()), yScale = Integer.parseInt(hS.getValue().toString());			
				int dh = (int)(((float)Parameters.getSelectionWidth())*yScale/xScale-Parameters.getSelectionHeight());
								
				 Parameters.setSelectionScale(false);
				 changeSelection(0,0,0,dh);
				 Parameters.setSelectionScale(true);
				 
				Parameters.setSelectionScaleInt(xScale, yScale);
			}
		
	
           
		}				
	}

	
	private class generateBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			// Cuts the selection out and asks where to save it.
			generateSample();
			
		}
	
		
	
	}	
	
	
	
	
	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			// Ends the whole JVM at once, with no saving step.
			System.exit(0);			
		}
	}
	
	private class doBurnBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {	
			int x,y;
			// Point spinners in cells; only point mode uses them.
			x = Integer.parseInt(pointBurnSx.getValue().toString());
			y = Integer.parseInt(pointBurnSy.getValue().toString());
			Random r = new Random();
			int iRozptyl = Integer.parseInt(pulsFalsityS.getValue().toString());// v procentech
			
			// Jitter bounds are the given percent of the pulse size plus 1, so nextInt always gets
			// a positive bound. Example: height 40 at 10 % gives 5, so dy lies in -5..4.
			int rozptylV = (int)(Parameters.actualPuls.getHeight() * 0.01 * iRozptyl)+1, rozptylH = (int)(Parameters.actualPuls.getWidth() * 0.01 * iRozptyl)+1;
			
			if (Parameters.isBurnTypePoint()) {
				int count = Integer.parseInt(pulsCountS.getValue().toString());
				for (int i = 0; i<count;i++) {
					int dx = r.nextInt(rozptylH*2) - rozptylH;
					int dy = r.nextInt(rozptylV*2) - rozptylV;
					// Each pulse lands at a random offset around the point and is burnt into the
					// window's sample.
					mw.getRd().burnPuls(x+dx, y+dy);				
				}
				// The grid changed, so everything is reset, selection and levels included.
				mw.getRightControlPanel().setNewReadData(mw.getRd());
				
			}
			else if (Parameters.isBurnTypeLine()) {
				for (int i = 0; i <Parameters.getBurnPointLength();i++) {
					Point p = Parameters.getBurnPoint(i);
					int dx = r.nextInt(rozptylH*2) - rozptylH;
					int dy = r.nextInt(rozptylV*2) - rozptylV;
					// Stored burn points are in drawing coordinates, so they are converted back to
					// cells before the jitter is added.
					mw.getRd().burnPuls(dx+Parameters.draw2realX((int)p.getX()), dy+Parameters.draw2realY((int)p.getY()));
				}
				mw.getRightControlPanel().setNewReadData(mw.getRd());
			}
		}
	}
	
	
	private class setPointMouseBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {		
			//inverse
			Parameters.inverseBurnPoinActive();
			if (Parameters.isBurnPoinActive()) {
				setPointMouseBT.setBackground(buttonSelectColor);
				mw.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			}
			else {
				setPointMouseBT.setBackground(buttonDeselectColor);
				mw.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				Parameters.setBurnLineFirst();
			}
				
						
		}
	}
		
	private class pointBurnSxCL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Stores the cell value; in point mode, refreshDistance then overwrites it with the
			// converted drawing coordinate.
			Parameters.setX1Burn(Integer.parseInt(pointBurnSx.getValue().toString()));
			refreshDistance();
			mw.repaintDrawingArea();
			
		}
	}
	
	private class pointBurnSyCL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Same as pointBurnSxCL, for the point's y.
			Parameters.setY1Burn(Integer.parseInt(pointBurnSy.getValue().toString()));
			refreshDistance();
			mw.repaintDrawingArea();
	
		}
	}
	
	private class pointBurnSx1CL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Line start x: stored, then the line points are rebuilt.
			Parameters.setX1Burn(Integer.parseInt(pointBurnSx1.getValue().toString()));
			refreshDistance();
			mw.repaintDrawingArea();
			
		}
	}
	
	private class pointBurnSy1CL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Line start y, handled the same way.
			Parameters.setY1Burn(Integer.parseInt(pointBurnSy1.getValue().toString()));
			refreshDistance();
			mw.repaintDrawingArea();
	
		}
	}

	private class pointBurnSx2CL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Line end x; refreshDistance also updates the spacing field.
			Parameters.setX2Burn(Integer.parseInt(pointBurnSx2.getValue().toString()));
			refreshDistance();
			mw.repaintDrawingArea();
			
		}
	}
	
	private class pointBurnSy2CL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Line end y, handled the same way.
			Parameters.setY2Burn(Integer.parseInt(pointBurnSy2.getValue().toString()));
			refreshDistance();
			mw.repaintDrawingArea();
	
		}
	}
	
	
	private class burnPointShownCHBAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {		
			// Toggles only the burn markers in the drawing area.
			Parameters.setBurnPoinShow(burnPointShownCHB.isSelected());						
			mw.repaintDrawingArea();
		}		
	}
	
	private class levelShownCHBAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {		
			// The shared flag drives the level marks in the drawing area and both profile panels
			// of the window.
			Parameters.setLevelsShown(levelShownCHB.isSelected());	
			mw.repaintDrawingArea();
			mw.south.repaint();
			mw.west.repaint();	
		}		
	}
	
	private class pulsCountLineSCL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// A new pulse count changes both the spacing and the number of points along the line.
			refreshDistance();
			
		}
	}
	private class burnTabCL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// The tab index becomes the burn type, and the markers are rebuilt for it.
			Parameters.setBurnType(burnTab.getSelectedIndex());		
			refreshDistance();			
			
		}
	}
	
	private class compareCHBAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {		
			// The first ticked box in this fixed order wins; the ButtonGroup keeps at most one
			// ticked. If none is ticked, the type stays as it was.
			if (compareShownCHB.isSelected())
				Parameters.setCompareTypeAll();
			else if(compareShownOriginalCHB.isSelected())
				Parameters.setCompareTypeOrig();
			else if(compareShownDifferenceCHB.isSelected())
				Parameters.setCompareTypeDiff();
			else if(compareShownDifferenceLogCHB.isSelected())
				Parameters.setCompareTypeDiffLog();
				
				
		   
			setCompareData();
		}		
	}
	
	/**
	 * Sets default compare selection
	 */
	public void setCompareFinish() {
	
		// setSelected fires no ActionEvent, so this only changes the checkbox; the compare type in
		// Parameters is not set here.
		compareShownCHB.setSelected(true);
	}
	

	private class compareRightBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			
			// Shifts the compare sample right by the step; setCompareData then recomputes the
			// statistics and the displayed grid. A compare sample must exist.
			int dx = Integer.parseInt(compareOfsetS.getValue().toString());
			Parameters.getCompareSample().addOfsetX(dx);
			setCompareData();

		}
	}
	
	private class compareLeftBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			int dx = Integer.parseInt(compareOfsetS.getValue().toString());
			// Shifts it left by the step.
			Parameters.getCompareSample().addOfsetX(-dx);			
			setCompareData();
	
		}
	}
	
	private class compareTopBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			int dy = Integer.parseInt(compareOfsetS.getValue().toString());
			// "Top" lowers the Y offset.
			Parameters.getCompareSample().addOfsetY(-dy);			
			setCompareData();

		}
	}
	
	private class compareDownBTAL implements ActionListener {
		public void actionPerformed(ActionEvent args0) {
			int dy = Integer.parseInt(compareOfsetS.getValue().toString());		
			// "Down" raises the Y offset.
			Parameters.getCompareSample().addOfsetY(dy);			
			setCompareData();

		}
	}

	
	public void savePlot() {
		// Opens the cross-section plot for the window.
		new GCrossSectionPlot(mw);
		
	}

}
