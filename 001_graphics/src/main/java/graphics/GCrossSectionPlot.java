package graphics;

import data.ImageFilterBMP;
import data.ImageFilterJPG;
import data.ImageFilterPNG;
import data.Parameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal export dialog that writes a cross-section plot to an image file. It is shown from the main
 * window (da is null) or from the intersection dialog (da is set), and the two cases enable
 * different plot choices.
 */
public class GCrossSectionPlot extends JDialog {
	/**
	 * Used both as the preferred size and to centre the dialog on screen, so change the two
	 * together.
	 */
	private int width = 610;
	private int height = 440;
	private GMainWindow mw;
	private Color fontColor = Parameters.fontColor;
	private JButton c1BT,c2BT,cBackBT,cDescBT;
	private JCheckBoxColor axesView,descriptionView;
	private JRadioButtonColor onlySelection,wholeSample;
	private JRadioButtonColor verticalPlotRB,horizontalPlotRB,linePlotRB;
	private JSpinner lineThicknessS,fontSizeS,plotScaleS,plotHeightScaleS;
	private JSpinner spaceLeftS,spaceBottomS;
	private JComboBox fileTypeCB;
	private JTextField filePath;
	
	Dimension colorButtonDimension = new Dimension(20,20);
	Dimension colorDescriptionDimension = new Dimension(100,25);
	Dimension colorPanelDimension = new Dimension(160,22);
	Dimension spinnerDescriptionDimension = new Dimension(140,25);
	
	/**
	 * Reference to this dialog, used by the listener classes to dispose it and as the owner of the
	 * color chooser.
	 */
	GCrossSectionPlot my;
	/**
	 * Null when opened from the main window. When it is set, the line plot is allowed and takes
	 * its drawing area from this dialog.
	 */
	GIntersectionLineDlg da;
	
	/**
	 * Constructor with setting of all parameters and generating GUI
	 * @param parent Parent window (JFrame) for this dialog
	 */
	public GCrossSectionPlot(GMainWindow parent){ 
		this(parent,null); 
	}
	/**
	 * Constructor with setting of all parameters and generating GUI
	 * @param parent Parent window (JFrame) for this dialog
	 * @param da A pointer to the intersection dialog. This parameter equals null, 
	 * 			 if the action was called by a menu button in main window. If the action
	 * 			 was called from intersection dialog, this parameter is not null and
	 * 			 method generatePlot will handle it in special way.
	 */
	public GCrossSectionPlot(GMainWindow parent, GIntersectionLineDlg da){
		// The dialog is modal, so setVisible(true) at the end of the constructor blocks until the
		// dialog is disposed.
		super(parent,true);
		mw = parent;
		this.da=da;
		my = this;
		JPanelColor window = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		window.add(generateCheckingPanel());
		window.add(generateColorSetting());
		window.add(generateSpinerPanel());
		
		JPanelColor filePanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT,5,0));
		filePanel.setPreferredSize(new Dimension(580,106));
		Border titleBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(fontColor), 
				Parameters.getDlgDescription("GCrossSectionPlot_file")+" ",TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null,fontColor);
		filePanel.setBorder(titleBorder);
		JPanelColor fileTypePanel = new JPanelColor(new FlowLayout(FlowLayout.RIGHT));
		fileTypePanel.setPreferredSize(new Dimension(545,30));
		fileTypePanel.add(new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_fileType")));
		String types[] = {"bmp","jpg","png"};
		fileTypeCB = new JComboBox(types); 
		// The listener is added before the default index is set, so it fires while filePath is
		// still null. This is why fileTypeCBAL checks filePath for null.
		fileTypeCB.addActionListener(new fileTypeCBAL());
		// Index 2 is "png", so the default path built below ends in "default.png".
		fileTypeCB.setSelectedIndex(2);
		fileTypePanel.add(fileTypeCB);
		filePanel.add(fileTypePanel);
		filePanel.add(new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_fileSavePath")));
		String path = Parameters.getActualFilePathClose() + File.separator+
			"default."+fileTypeCB.getSelectedItem().toString();
		filePath = new JTextField(path,45);
		filePanel.add(filePath);
		JButton filePathBT = new JButton("...");
		filePathBT.setPreferredSize(new Dimension(35,20));
		filePathBT.addActionListener(new filePathBTAL());
		filePanel.add(filePathBT);
		window.add(filePanel);
		
		JPanelColor buttonPanel = new JPanelColor(new FlowLayout(FlowLayout.RIGHT,5,15));
		buttonPanel.setPreferredSize(new Dimension(580,50));

		// --> Close button ====================================================
		JButton closeBT = new JButton(Parameters.getDlgDescription("GNewSample_closeBT"));
		// The default button is replaced at the generate button below, so Enter runs generate and
		// show, not close.
		this.getRootPane().setDefaultButton(closeBT);
		closeBT.addActionListener(new closeBTAL());
		buttonPanel.add(closeBT);
		// <-- Close button ====================================================
		
		// --> OK button ======================================================
		JButton okBT = new JButton(Parameters.getDlgDescription("GCrossSectionPlot_generateAndClose"));
		okBT.addActionListener(new okBTAL());
		buttonPanel.add(okBT);
		// <-- OK button ======================================================
		
		// --> Generate button =================================================
		JButton generateBT = new JButton(Parameters.getDlgDescription("GCrossSectionPlot_generateAndShow"));
		// This overrides the close button as default; only the last setDefaultButton call takes
		// effect.
		this.getRootPane().setDefaultButton(generateBT);
		generateBT.addActionListener(new generateBTAL());
		buttonPanel.add(generateBT);
		// <-- Generate button =================================================
		
		window.add(buttonPanel);
		setContentPane(window);
		setTitle(Parameters.getDlgDescription("GCrossSectionPlot_crossSectionExport"));
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width,height));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog. For example, a 1920 px wide screen gives x = (1920 - 610) / 2 = 655.
		int x = (screenSize.getSize().width - width)/2;
		int y = (screenSize.getSize().height - height)/2;
		setLocation(x,y);
		pack(); 
		setVisible(true);
	}

	/**
	 * Generates a panel contating information about plot color
	 * @return The generated panel
	 */
	private JPanelColor generateColorSetting() {
		JPanelColor colorsPanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		colorsPanel.setPreferredSize(new Dimension(175,200));
		
		JPanelColor colorsSetting = new JPanelColor(new FlowLayout());
		Border titleBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(fontColor), 
				Parameters.getDlgDescription("GCrossSectionPlot_colorSetting")+" ",TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null,fontColor);
		colorsSetting.setBorder(titleBorder);
		colorsSetting.setPreferredSize(new Dimension(170,140));
		
		// Background Color parameters
		JPanelColor cBackPanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT,10,0));
		cBackPanel.setPreferredSize(colorPanelDimension);
		JLabelColor cBackLB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_backgroundColor"));
		cBackLB.setPreferredSize(colorDescriptionDimension);
		cBackPanel.add(cBackLB);
		// The background of each color button is the only place the chosen color is kept.
		// generatePlot reads it back with getBackground.
		cBackBT = new JButton();
		cBackBT.addActionListener(new colorButtonAL());
		cBackBT.setPreferredSize(colorButtonDimension);
		cBackBT.setBackground(Color.white);
		cBackPanel.add(cBackBT);
		colorsSetting.add(cBackPanel);
		
		// Color for the first curve
		JPanelColor c1Panel = new JPanelColor(new FlowLayout(FlowLayout.LEFT,10,0));
		c1Panel.setPreferredSize(colorPanelDimension);
		JLabelColor c1LB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_curveColor1"));
		c1LB.setPreferredSize(colorDescriptionDimension);
		c1Panel.add(c1LB);
		c1BT = new JButton();
		c1BT.addActionListener(new colorButtonAL());
		c1BT.setPreferredSize(colorButtonDimension);
		c1BT.setBackground(Color.red);
		c1Panel.add(c1BT);
		colorsSetting.add(c1Panel);
		
		// Color for the second curve
		JPanelColor c2Panel = new JPanelColor(new FlowLayout(FlowLayout.LEFT,10,0));
		c2Panel.setPreferredSize(colorPanelDimension);
		JLabelColor c2LB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_curveColor2"));
		c2LB.setPreferredSize(colorDescriptionDimension);
		c2Panel.add(c2LB);
		c2BT = new JButton();
		c2BT.addActionListener(new colorButtonAL());
		c2BT.setPreferredSize(colorButtonDimension);
		c2BT.setBackground(Color.darkGray);
		c2Panel.add(c2BT);
		colorsSetting.add(c2Panel);
		
		// Color of the description text
		JPanelColor cDescPanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT,10,0));
		cDescPanel.setPreferredSize(colorPanelDimension);
		JLabelColor cDescLB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_descriptionColor"));
		cDescLB.setPreferredSize(colorDescriptionDimension);
		cDescPanel.add(cDescLB);
		cDescBT = new JButton();
		cDescBT.addActionListener(new colorButtonAL());
		cDescBT.setPreferredSize(colorButtonDimension);
		cDescBT.setBackground(Color.gray);
		cDescPanel.add(cDescBT);
		colorsSetting.add(cDescPanel);
		
		colorsPanel.add(colorsSetting);
		axesView = new JCheckBoxColor(Parameters.getDlgDescription("GCrossSectionPlot_axesShow"));
		axesView.setSelected(true);
		colorsPanel.add(axesView);
		descriptionView = new JCheckBoxColor(Parameters.getDlgDescription("GCrossSectionPlot_descriptionShow"));
		descriptionView.setSelected(true);
		colorsPanel.add(descriptionView);
		
		return colorsPanel;
	}
	
	/**
	 * Generates a panel defining a plot selection (vertical, horizontal, line,
	 * whole sample, selected part)
	 * @return THe generated panel
	 */
	private JPanelColor generateCheckingPanel() {
		JPanelColor checkSetting = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		checkSetting.setPreferredSize(new Dimension(155,230));
		
		JPanelColor plotSelectionPanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		Border titleBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(fontColor), 
				Parameters.getDlgDescription("GCrossSectionPlot_crossSectionSelection")+" ",TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,null,fontColor);
		plotSelectionPanel.setPreferredSize(new Dimension(150,120));
		plotSelectionPanel.setBorder(titleBorder);
		JLabelColor space = new JLabelColor();
		space.setPreferredSize(new Dimension(100,10));
		checkSetting.add(space);
		
		ButtonGroup areaSelection = new ButtonGroup();
		wholeSample = new JRadioButtonColor(Parameters.getDlgDescription("GCrossSectionPlot_wholeSample"));
		wholeSample.setSelected(true);
		areaSelection.add(wholeSample);
		checkSetting.add(wholeSample);
		onlySelection = new JRadioButtonColor(Parameters.getDlgDescription("GCrossSectionPlot_selection"));
		onlySelection.setSelected(false);
		// A plot started from the intersection dialog always uses the whole sample.
		if(da!=null) onlySelection.setEnabled(false); // If the plot was called from intersection window, this is disabled
		areaSelection.add(onlySelection);
		checkSetting.add(onlySelection);
		
		ButtonGroup plotSelection = new ButtonGroup();
		verticalPlotRB = new JRadioButtonColor(Parameters.getDlgDescription("GCrossSectionPlot_vertical") + " ( | )");
		plotSelection.add(verticalPlotRB);
		plotSelectionPanel.add(verticalPlotRB);
		horizontalPlotRB = new JRadioButtonColor(Parameters.getDlgDescription("GCrossSectionPlot_horizontal") + " ( -- )");
		// Exactly one plot type starts selected: horizontal from the main window, line from the
		// intersection dialog.
		if(da==null) horizontalPlotRB.setSelected(true);
		plotSelection.add(horizontalPlotRB);
		plotSelectionPanel.add(horizontalPlotRB);
		linePlotRB = new JRadioButtonColor(Parameters.getDlgDescription("GCrossSectionPlot_line") + " ( / )");
		plotSelection.add(linePlotRB);
		if(da!=null) linePlotRB.setSelected(true); // If the plot was called from intersection
												   // window, line is selected by default
		plotSelectionPanel.add(linePlotRB);
		// The listener is added after line 258, so the initial selection does not fire it. Line
		// 244 sets the initial disabled state instead.
		linePlotRB.addChangeListener(new linePlotRBCL());
		// The line plot needs the intersection dialog's drawing area. generatePlot still checks da
		// in case line is selected anyway.
		if(da==null) linePlotRB.setEnabled(false); // If the plot was called from main window, line 
												   // selection is disabled
		checkSetting.add(plotSelectionPanel);
		return checkSetting;
	}
	
	/**
	 * Generates a panel that contain different spin boxes defining parameters of the plot
	 * @return The generated panel
	 */
	private JPanelColor generateSpinerPanel() {
		JPanelColor spinnerPanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
		spinnerPanel.setPreferredSize(new Dimension(250,210));
		
		// --> Line thickness Spinner ============================================================
		JPanelColor lineThicknessPanel = new JPanelColor();
		JLabelColor lineThicknessLB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_lineWidth"));
		lineThicknessLB.setPreferredSize(spinnerDescriptionDimension);
		lineThicknessPanel.add(lineThicknessLB);
		lineThicknessS = new JSpinner();
		// Float model, so the value is a Float. generatePlot parses it through toString.
		lineThicknessS.setModel(new SpinnerNumberModel(3.0f,1.0f,10f,0.5f));
		lineThicknessPanel.add(lineThicknessS);
		lineThicknessPanel.add(new JLabelColor("px"));
		spinnerPanel.add(lineThicknessPanel);
		
		// --> Font size Spinner =================================================================
		JPanelColor fontSizePanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		JLabelColor fontSizeLB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_fontSize"));
		fontSizeLB.setPreferredSize(spinnerDescriptionDimension);
		fontSizePanel.add(fontSizeLB);
		fontSizeS = new JSpinner();
		fontSizeS.setModel(new SpinnerNumberModel(12,5,20,1));
		fontSizePanel.add(fontSizeS);
		fontSizePanel.add(new JLabelColor("px"));
		spinnerPanel.add(fontSizePanel);
		
		// --> Plot horizontal scale Spinner ================================================================
		JPanelColor plotScalePanel = new JPanelColor();
		JLabelColor plotScaleLB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_plotScale"));
		plotScaleLB.setPreferredSize(spinnerDescriptionDimension);
		plotScalePanel.add(plotScaleLB);
		plotScaleS = new JSpinner();
		// Percent. generatePlot divides by 100, so the default 100 gives a factor of 1.0.
		plotScaleS.setModel(new SpinnerNumberModel(100,10,500,1));
		plotScalePanel.add(plotScaleS);
		plotScalePanel.add(new JLabelColor("%"));
		spinnerPanel.add(plotScalePanel);
		
		// --> Plot vertical scale Spinner ===================================================
		JPanelColor plotHeightScalePanel = new JPanelColor();
		JLabelColor plotHeightScaleLB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_plotHeightScale"));
		plotHeightScaleLB.setPreferredSize(spinnerDescriptionDimension);
		plotHeightScalePanel.add(plotHeightScaleLB);
		plotHeightScaleS = new JSpinner();
		// Percent. The default 300 becomes a height factor of 3.0 in generatePlot.
		plotHeightScaleS.setModel(new SpinnerNumberModel(300,10,1000,1));
		plotHeightScalePanel.add(plotHeightScaleS);
		plotHeightScalePanel.add(new JLabelColor("%"));
		spinnerPanel.add(plotHeightScalePanel);
		
		// x pixels before plot for description of y
		JPanelColor spaceLeftPanel = new JPanelColor();
		JLabelColor spaceLeftLB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_descriptionLeftSpace"));
		spaceLeftLB.setPreferredSize(spinnerDescriptionDimension);
		spaceLeftPanel.add(spaceLeftLB);
		spaceLeftS = new JSpinner();
		spaceLeftS.setModel(new SpinnerNumberModel(60,0,1000,1));
		spaceLeftPanel.add(spaceLeftS);
		spaceLeftPanel.add(new JLabelColor("px"));
		spinnerPanel.add(spaceLeftPanel);
		
		// y pixels below plot for description of x
		JPanelColor spaceBottomPanel = new JPanelColor();
		JLabelColor spaceBottomLB = new JLabelColor(Parameters.getDlgDescription("GCrossSectionPlot_spaceBottom"));
		spaceBottomLB.setPreferredSize(spinnerDescriptionDimension);
		spaceBottomPanel.add(spaceBottomLB);
		spaceBottomS = new JSpinner();
		spaceBottomS.setModel(new SpinnerNumberModel(40,0,1000,1));
		spaceBottomPanel.add(spaceBottomS);
		spaceBottomPanel.add(new JLabelColor("px"));
		spinnerPanel.add(spaceBottomPanel);
		
		return spinnerPanel;
	}
	
	/**
	 * Sets the background color of a color button
	 * @param c The selected color
	 * @param but The button that sets color (Curve 1, Curve 2, background, description)
	 */
	public void setButtonColor(Color c,JButton but){
		but.setBackground(c);
	}
	
	
	/**
	 * This method create an image defined by parameters from control elements 
	 * of this dialog 
	 */
	private String generatePlot(){
		// Every branch below either assigns this or returns, so it is not null at the drawPlot
		// calls.
		MyJPanelIntersection panelDrawingArea=null; // default
		boolean line = false;
		String fileName = filePath.getText();
		if(fileName.equals("")){ // Information about file does not exist
			JOptionPane.showMessageDialog(null,
					Parameters.getDlgDescription("GCrossSectionPlot_fileError"), 
					Parameters.getDlgDescription("error"),
					JOptionPane.ERROR_MESSAGE);
			return "";
		}
		String fileType = (String) fileTypeCB.getSelectedItem();
		double scale;
		boolean vertical = true;
		// Vertical plots use the Y scale. Horizontal and line plots both use the X scale and pass
		// vertical = false.
		if(verticalPlotRB.isSelected()) { 
			panelDrawingArea = mw.west.drawingArea; // vertical plot drawing area
			scale = mw.getRd().getScaleY();
		}
		else if(horizontalPlotRB.isSelected()) { 
			panelDrawingArea = mw.south.drawingArea; // horizontal plot drawing area
			scale = mw.getRd().getScaleX();
			vertical = false;
		}
		else{ // Line selection
			line = true;
			if(da==null){ // Impossible to use line
				JOptionPane.showMessageDialog(null,
						Parameters.getDlgDescription("GCrossSectionPlot_error"), 
						Parameters.getDlgDescription("error"),
						JOptionPane.ERROR_MESSAGE);
				return "";
			}
			panelDrawingArea = da.panel.drawingArea;
			// A line more vertical than horizontal is sampled by rows, so its axis is in y.
			scale = (Math.abs(Parameters.getIntersectionX2()-Parameters.getIntersectionX1()) >
					Math.abs(Parameters.getIntersectionY2()-Parameters.getIntersectionY1()))
					? mw.getRd().getScaleX() : mw.getRd().getScaleY();
			vertical = false;
		}
		Color c1 = c1BT.getBackground();
		Color c2 = c2BT.getBackground();
		Color cBack = cBackBT.getBackground();
		Color cDesc = cDescBT.getBackground();
		// Spinner values are read through toString. This works because the models hold Float and
		// Integer values within their bounds.
		Float strokeWidth = Float.parseFloat(lineThicknessS.getValue().toString());
		double heightScale = Integer.parseInt(plotHeightScaleS.getValue().toString())/100.;
		double plotScale = Integer.parseInt(plotScaleS.getValue().toString())/100.;
		boolean axesView = this.axesView.isSelected();
		boolean descView = descriptionView.isSelected();
		int leftBorder = Integer.parseInt(spaceLeftS.getValue().toString());
		int bottomBorder = Integer.parseInt(spaceBottomS.getValue().toString());
		int fontSize = Integer.parseInt(fontSizeS.getValue().toString());
		boolean whole = wholeSample.isSelected();
		
		if(!line)
			panelDrawingArea.drawPlot(fileName, fileType, cBack, c1, c2, cDesc, strokeWidth, 
					heightScale, plotScale, axesView, bottomBorder, leftBorder, 
					descView, fontSize, scale, whole, vertical);
		else{
			// The line plot takes the current intersection bounds. For example, left 40 and right
			// 160 pass 0, 120, 40, 160 as the last four arguments; a line drawn right to left, 160
			// and 40, passes 0, 120, 160, 40.
			int min = this.mw.getRd().intersectionLeft;
			int max = this.mw.getRd().intersectionRight;
			panelDrawingArea.drawPlot(fileName, fileType, cBack, c1, c2, cDesc, strokeWidth, 
				heightScale, plotScale, axesView, bottomBorder, leftBorder, 
				descView, fontSize, scale, whole, vertical, 0, Math.abs(max-min), min, max);

		}
		return fileName;
	}
	private class generateBTAL implements ActionListener{
		/**
		 * Generates a plot. Listener for generate button
		 */
		public void actionPerformed(ActionEvent e) {
			// An empty name means generatePlot already showed an error, so nothing is opened.
			String fileName = generatePlot();
			if(!fileName.equals("")) {
				try{
					File f = new File(fileName);
					// Hands the file name to cmd.exe /c so the system opens it with its associated
					// program. This only works on Windows, and only runs when the file exists.
					if(f.exists())Runtime.getRuntime().exec(new String[] {"cmd.exe", "/c", fileName});
					else JOptionPane.showMessageDialog(null, 
							Parameters.getDlgDescription("MainMenu_error1a")+fileName+
							Parameters.getDlgDescription("MainMenu_error1b"),
							Parameters.getDlgDescription("error"), 
							JOptionPane.ERROR_MESSAGE);
				}catch(IOException ex) {ex.printStackTrace();}
			}
		}
	}
	private class okBTAL implements ActionListener{
		/** 
		 * Generate and close. Listener for OK button
		 */
		public void actionPerformed(ActionEvent e) {
			// The return value is ignored, so the dialog closes even when no plot was written.
			generatePlot();
			my.dispose();
		}
	}
	private class closeBTAL implements ActionListener{
		/**
		 * Close this window. Listener for close button
		 */
		public void actionPerformed(ActionEvent e) {
			my.dispose();
		}
	}
	private class colorButtonAL implements ActionListener{
		/**
		 * Generates color chooser for the selected color button. Listener for colorButton
		 */
		public void actionPerformed(ActionEvent e) {
			JButton actionButton = (JButton) e.getSource();
			// The chooser is given the button itself, so the chosen color can be written back onto
			// it.
			new GColorChooseDlg(my,actionButton.getBackground(), actionButton);
		}
	}
	private class fileTypeCBAL implements ActionListener{
		/**
		 * Modifies a file path with respect to the change of the file extension type
		 */
		public void actionPerformed(ActionEvent e) {
			// Null only during construction, when setSelectedIndex fires this before the text
			// field exists.
			if(filePath!=null) {
				String text = filePath.getText();
				int dotPosition = text.lastIndexOf(".");
				// With no dot, the extension is appended. For example, "plot" with png becomes
				// "plot.png", and "plot.jpg" with png becomes "plot.png".
				if(dotPosition == -1) dotPosition = text.length(); // If there is not a dot in a file path
				text = text.substring(0,dotPosition)+"."+ fileTypeCB.getSelectedItem().toString();
				filePath.setText(text);
			}
		}
	}
	private class filePathBTAL implements ActionListener{
		/**
		 * Shows a dialog for file choosing
		 */
		public void actionPerformed(ActionEvent e) {
			// Starts in the location last stored by this chooser, which is also the prefix of the
			// default path.
			JFileChooser fc = new JFileChooser(Parameters.getActualFilePathClose());
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			fc.setDialogTitle("Výběr umístění a názvu souboru");
			String fileType = fileTypeCB.getSelectedItem().toString();
			// Only the filter for the currently selected type is added, so it follows the combo
			// box at the time the chooser opens.
			if(fileType.equals("jpg")) fc.addChoosableFileFilter(new ImageFilterJPG());
			else if(fileType.equals("bmp")) fc.addChoosableFileFilter(new ImageFilterBMP());
			else fc.addChoosableFileFilter(new ImageFilterPNG());
			int returnVal = fc.showDialog(null, "Použít");
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				String name = fc.getSelectedFile().getName();
				// Stores the folder of the selection for the next chooser and default path. The
				// text field gets the file in the chosen folder.
				Parameters.setActualFilePathClose(fc.getSelectedFile().getAbsolutePath());
				int dotPosition = name.lastIndexOf(".");
				if(dotPosition == -1) dotPosition = name.length();
				// Forces the extension to match the combo box. For example, "map.jpg" chosen while
				// bmp is selected becomes "map.bmp".
				name = name.substring(0,dotPosition)+"."+fileType;
				filePath.setText(new File(fc.getSelectedFile().getParentFile(), name).getPath());
			}
		}
	}
	private class linePlotRBCL implements ChangeListener{
		/**
		 * Changes plot property (whole sample vs. selection) with respect to
		 * the change of the line selection check box
		 */
		public void stateChanged(ChangeEvent e) {
			// A line plot cannot use a selection, so the area choice is forced back to the whole
			// sample and locked. Leaving line mode unlocks it again.
			if(linePlotRB.isSelected()) {
				onlySelection.setEnabled(false);
				onlySelection.setSelected(false);
				wholeSample.setSelected(true);
			}
			else onlySelection.setEnabled(true);
		}
	}
}
