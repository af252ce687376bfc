package graphics;

import data.FilterCSV;
import data.OutputFile;
import data.Parameters;
import data.Puls;
import data.ReadData;
import data.SampleApproximation;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 *  Main menu bar of the application
 */
public class MainMenu extends JMenuBar
{

// VARIABLES
// components
    /**
     * Common reference to all inner classes
     */
    private MainMenu menu;
    /**
     * Reference to parent window
     */
    private GMainWindow mw;

// Menu objects
    /**
     * Sample menu
     */
    private JMenuColor sampleM;
    /**
     * MenuItem for opening sample
     */
    private JMenuItemColor sampleOpenMI;
    /**
     * MenuItem for sample rotating
     */
    private JMenuItemColor sampleRotateMI;
    /**
     * MenuItem for selection sample saving
     */
    private JMenuItemColor sampleSelectionSaveMI;
    /**
     * MenuItem for sample saving
     */
    private JMenuItemColor sampleSaveMI;
    /**
     * MenuItem for saving image
     */
    private JMenuItemColor imageSaveMI;
    /**
     * MenuItem for select all
     */
    private JMenuItemColor selectAllMI;
    /**
     * MenuItem for closing application
     */
    private JMenuItemColor closeMI;
    /**
     * Pulse menu
     */
    private JMenuColor pulsM;
    /**
     * Menu item for loading pulse from outside
     */
    private JMenuItemColor pulseReadMI;
    /**
     * Menu item for pulse saving
     */
    private JMenuItemColor pulsSaveMI;
    /**
     * Menu item for editing pulse
     */
    private JMenuItemColor pulseChangeMI;
    /**
     * Detection menu
     */
    private JMenuColor detectionM;
    /**
     * Menu item - approximate back again
     */
    private JMenuItemColor approximateBack2MI;
    /**
     * Tools menu
     */
    private JMenuColor toolsM;
    /**
     * Menu item for showing line selection on surface
     */
    private JMenuItemColor intersectionLineNewMI;
    /**
     * Menu item for line selection of actual selection
     */
    private JMenuItemColor intersectionLineMI;
    /**
     * Menu item for exporting selected line selection
     */
    private JMenuItemColor exportIntersectionMI;
    /**
     * Menu item for saving plot to CSV
     */
    private JMenuItemColor exportCrossSectionPlotMI;
    /**
     * Menu item for exporting whole selecion
     */
    private JMenuItemColor exportIntersectionSelectionMI;
    /**
     * Menu item for pulsDetection
     */
    private JMenuItemColor pulsDetectionMI;
    /**
     * Menu item for changing parameters for detection algorithms
     */
    private JMenuItemColor changePulsDetectionMI;
    /**
     * Menu item for computing all possible detections
     */
    private JMenuItemColor computeAllDetectionsMI;
    /**
     * Menu item for showing the parameters of the approximation
     */
    private JMenuItemColor approximateParametersMI;
    /**
     * Menu item for the basic approximation of the sample
     */
    private JMenuItemColor approximateBasicShapeMI;
    /**
     * Menu item for the complete approximation of the sample
     */
    private JMenuItemColor approximateCompleteMI;
    /**
     * Menu item for the depths of all samples in a folder
     */
    private JMenuItemColor processAllFilesMI;
    /**
     * Menu item for grayScale
     */
    private JMenuItemColor scaleMI;
    /**
     * Menu item for 3D sample view
     */
    private JMenuItemColor sample3dMI;
    /**
     * Menu item for statistics showing
     */
    private JMenuItemColor statisticsMI;
    /**
     * Menu item for ruler showing
     */
    private JMenuItemColor rulerMI;
    /**
     * Menu item for laser zones showing
     */
    private JMenuItemColor laserMI;
    /**
     * Sub-menu item for displaying whole material parts
     */
    private JMenuItemColor partsMI;
    /**
     * Sub-menu item for displaying text labes to parts
     */
    private JMenuItemColor partTextMI;
    /**
     * Sub-menu item for displaying selective parts masked
     */
    private JMenuItemColor partsMaskMI;
    /**
     * Sub-menu item for incrementing minimum sizeof shown parts
     */
    private JMenuItemColor incPartsMI;
    /**
     * Sub-menu item for decrementing minimum size of shown parts
     */
    private JMenuItemColor decPartsMI;
    /**
     * Material menu
     */
    private JMenuColor materialM;
    /**
     * Menu item for setting new material setting
     */
    private JMenuItemColor materialNewMI;
    /**
     * Menu item for editing old material setting
     */
    private JMenuItemColor materialEditMI;
    /**
     * Menu for setting laser parameters
     */
    private JMenuColor laserM;
    /**
     * Menu item for editing laser parameters
     */
    private JMenuItemColor laserEditMI;
    /**
     * Menu item for laser configuration - reading pulse
     */
    private JMenuItemColor laserConfigMI;
    /**
     * Menu for comparing samples
     */
    private JMenuColor compareM;
    /**
     * Menu item for compare with data in parameter
     */
    private JMenuItemColor compareWithMI;
    /**
     * Menu item for statistics of compare samples
     */
    private JMenuItemColor compareStatisticsMI;
    /**
     * Menu item for automatic collecting samples (time consuming)
     */
    private JMenuItemColor autoCompareMI;
    /**
     * Finish compare of two samples - using original sample
     */
    private JMenuItemColor compareFinishMI;
    /**
     * Interleave other sample - using two loaded samples
     */
    private JMenuItemColor interleaveMI;
    /**
     * About menu - help and about program
     */
    private JMenuColor aboutM;
    /**
     * About this application
     */
    private JMenuItemColor aboutMI;
    /**
     * Menu item for calling help file
     */
    private JMenuItemColor helpMI;


// others
    /**
     * Variable storing burn parameters when comparing with basic samples 
     */
    private boolean oldBurn;

// CONSTRUCTORS
    public MainMenu (GMainWindow parent)
    {
        super();
        // Inner listeners reach the bar through this field; it holds the same object as
        // MainMenu.this.
        menu = this;
        this.oldBurn = false;
        this.mw = parent;
        this.setBackground (Parameters.backgroundColor);
        this.setPreferredSize (new Dimension (300, 25));
        this.setBorder (null);
// sample menu and its members
        sampleM = new JMenuColor (Parameters.getDlgDescription ("MainMenu_sampleM"));



        sampleOpenMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_sampleOpenMI"));
        sampleOpenMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        sampleOpenMI.addActionListener (new openMIAL ());
        sampleM.add (sampleOpenMI);

        sampleRotateMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_sampleRotateMI"));
        sampleRotateMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_L, ActionEvent.CTRL_MASK));
        sampleRotateMI.addActionListener (new rotateMIAL ());
        sampleM.add (sampleRotateMI);

        sampleSelectionSaveMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_sampleSelectionSaveMI"));
        sampleSelectionSaveMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        sampleSelectionSaveMI.addActionListener (new sampleSelectionSaveMIAL ());
        sampleM.add (sampleSelectionSaveMI);

        sampleSaveMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_sampleSaveMI"));
        sampleSaveMI.addActionListener (new sampleSaveMIAL ());
        sampleM.add (sampleSaveMI);

        imageSaveMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_imageSaveMI"));
        imageSaveMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_S, ActionEvent.ALT_MASK));
        imageSaveMI.addActionListener (new imageSaveMIAL ());
        sampleM.add (imageSaveMI);

        selectAllMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_selectAllMI"));
        selectAllMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_A, ActionEvent.ALT_MASK));
        selectAllMI.addActionListener (new selectAllMIAL ());
        sampleM.add (selectAllMI);

        sampleM.addSeparator ();
        closeMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_closeMI"));
        closeMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_F4, ActionEvent.CTRL_MASK));
        closeMI.addActionListener (new closeMIAL ());
        sampleM.add (closeMI);
        this.add (sampleM);
// pulse menu
        pulsM = new JMenuColor (Parameters.getDlgDescription ("MainMenu_pulsM"));
        pulsM.setEnabled (false);
// pulse menu - submenu objects
        pulsSaveMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_pulsSaveMI"));
        pulsSaveMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_G, ActionEvent.CTRL_MASK));
        pulsSaveMI.addActionListener (new pulsSaveMIAL ());
        pulsSaveMI.setEnabled (false);
        pulsM.add (pulsSaveMI);

        pulseReadMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_pulseReadMI"));
        pulseReadMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        pulseReadMI.addActionListener (new pulsReadMIAL ());
        pulseReadMI.setEnabled (false);
        pulsM.add (pulseReadMI);

        pulseChangeMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_pulseChangeMI"));
        pulseChangeMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        pulseChangeMI.addActionListener (new pulsChangeMIAL ());
        pulseChangeMI.setEnabled (false);
        pulsM.add (pulseChangeMI);
// detection menu
        detectionM = new JMenuColor (Parameters.getDlgDescription ("MainMenu_detectionMI"));
        this.add (detectionM);

        // The label carries the current detection's name; setDetectionStatisticalSettings rewrites
        // it the same way when the detection changes.
        pulsDetectionMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_pulsDetectionMI") + " (" + Parameters.getDetectionActualDescription () + ")");
        pulsDetectionMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        pulsDetectionMI.addActionListener (new pulsDetectionMIAL ());
        detectionM.add (pulsDetectionMI);

        changePulsDetectionMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_changePulsDetectionMI"));
        changePulsDetectionMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_D, ActionEvent.ALT_MASK));
        changePulsDetectionMI.addActionListener (new changePulsDetectionMIAL ());
        detectionM.add (changePulsDetectionMI);

        computeAllDetectionsMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_computeAllDetectionsMI"));
        computeAllDetectionsMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_D, ActionEvent.SHIFT_MASK));
        computeAllDetectionsMI.addActionListener (new computeAllDetectionsMIAL ());
        detectionM.add (computeAllDetectionsMI);

        approximateParametersMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_approximateParametersMI"));
        approximateParametersMI.addActionListener (new approximateParametersMIAL ());
        detectionM.add (approximateParametersMI);

        approximateBasicShapeMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_approximateBasicShapeMI"));
        approximateBasicShapeMI.addActionListener (new approximateBasicShapeMIAL ());
        detectionM.add (approximateBasicShapeMI);

        approximateCompleteMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_approximateCompleteMI"));
        approximateCompleteMI.addActionListener (new approximateCompleteMIAL ());
        detectionM.add (approximateCompleteMI);

        processAllFilesMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_processAllFilesMI"));
        processAllFilesMI.addActionListener (new processAllFilesMIAL ());
        detectionM.add (processAllFilesMI);

        approximateBack2MI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_approximateBackMI"));
        approximateBack2MI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0));
        approximateBack2MI.addActionListener (new approximateBackMIAL ());
        detectionM.add (approximateBack2MI);

        detectionM.addSeparator ();

        partsMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_partsMI"));
        partsMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_1, ActionEvent.CTRL_MASK));
        partsMI.addActionListener (new partsMIAL ());
        detectionM.add (partsMI);

        partsMaskMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_partsMaskMI"));
        partsMaskMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_2, ActionEvent.CTRL_MASK));
        partsMaskMI.addActionListener (new partsMaskMIAL ());
        detectionM.add (partsMaskMI);

        partTextMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_partTextMI"));
        partTextMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_3, ActionEvent.CTRL_MASK));
        partTextMI.addActionListener (new partTextMIAL ());
        detectionM.add (partTextMI);

        incPartsMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_incPartsMI"));
        incPartsMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_MASK));
        incPartsMI.addActionListener (new incPartsMIAL ());
        detectionM.add (incPartsMI);

        decPartsMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_desPartsMI"));
        decPartsMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_MASK));
        decPartsMI.addActionListener (new decPartsMIAL ());
        detectionM.add (decPartsMI);

        // Must run after the parts items and pulsDetectionMI exist, since it enables them and
        // relabels the detection item.
        setDetectionStatisticalSettings ();

// tools menu
        toolsM = new JMenuColor (Parameters.getDlgDescription ("MainMenu_toolsM"));
        this.add (toolsM);

        intersectionLineNewMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_intersectionLineNewMI"));
        intersectionLineNewMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_I, ActionEvent.CTRL_MASK));
        intersectionLineNewMI.addActionListener (new intersectionLineNewMIAL ());
        toolsM.add (intersectionLineNewMI);

        intersectionLineMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_intersectionLineMI"));
        intersectionLineMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_I, ActionEvent.ALT_MASK));
        intersectionLineMI.addActionListener (new intersectionLineMIAL ());
        intersectionLineMI.setEnabled (false);
        toolsM.add (intersectionLineMI);

        exportCrossSectionPlotMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_exportCrossSectionPlotMI"));
        exportCrossSectionPlotMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_E, ActionEvent.ALT_MASK));
        exportCrossSectionPlotMI.addActionListener (new exportCrossSectionPlotMIAL ());
        toolsM.add (exportCrossSectionPlotMI);

        exportIntersectionMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_exportIntersectionMI"));
        exportIntersectionMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        exportIntersectionMI.addActionListener (new exportIntersectionMIAL ());
        toolsM.add (exportIntersectionMI);

        exportIntersectionSelectionMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_exportIntersectionSelectionMI"));
        exportIntersectionSelectionMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
        exportIntersectionSelectionMI.addActionListener (new exportIntersectionSelectionMIAL ());
        toolsM.add (exportIntersectionSelectionMI);

        toolsM.addSeparator ();

        scaleMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_scaleMI2"));
        scaleMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
        scaleMI.addActionListener (new scaleMIAL ());
        toolsM.add (scaleMI);

        sample3dMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_sample3dMI"));
        sample3dMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_3, ActionEvent.ALT_MASK));
        sample3dMI.addActionListener (new sample3dMIAL ());
        toolsM.add (sample3dMI);

        statisticsMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_staticticsMI"));
        statisticsMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_S, 0));
        statisticsMI.addActionListener (new statisticsMIAL ());
        toolsM.add (statisticsMI);

        rulerMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_rulerMI2"));
        rulerMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        rulerMI.addActionListener (new rulerMIAL ());
        // Ruler state is reset whenever the menu is built.
        Parameters.nullRuler ();
        toolsM.add (rulerMI);

        laserMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_laserMI1"));
        laserMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_B, ActionEvent.CTRL_MASK));
        laserMI.addActionListener (new laserMIAL ());
        toolsM.add (laserMI);
// material menu
        materialM = new JMenuColor (Parameters.getDlgDescription ("MainMenu_materialM"));
        materialM.setEnabled (false);

        materialNewMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_materialNewMI"));
        materialNewMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_M, ActionEvent.CTRL_MASK));
        materialNewMI.addActionListener (new materialNewMIAL ());
        materialNewMI.setEnabled (false);
        materialM.add (materialNewMI);

        materialEditMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_materialEditMI"));
        materialEditMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_M, ActionEvent.ALT_MASK));
        materialEditMI.addActionListener (new materialEditMIAL ());
        materialEditMI.setEnabled (false);
        materialM.add (materialEditMI);

// laser menu
        laserM = new JMenuColor (Parameters.getDlgDescription ("MainMenu_laserM"));
        laserM.setEnabled (false);

        laserEditMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_laserEditMI"));
        laserEditMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_L, ActionEvent.ALT_MASK));
        laserEditMI.addActionListener (new laserEditMIAL ());
        laserEditMI.setEnabled (false);
        laserM.add (laserEditMI);

        laserConfigMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_laserConfigMI"));
        laserConfigMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_L, 0));
        laserConfigMI.addActionListener (new laserConfigMIAL ());
        laserConfigMI.setEnabled (false);
        laserM.add (laserConfigMI);


// Compare menu
        compareM = new JMenuColor (Parameters.getDlgDescription ("MainMenu_compareM"));
        compareWithMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_compareNewMI"));
        compareWithMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        compareWithMI.addActionListener (new compareWithMIAL ());
        compareM.add (compareWithMI);

        compareStatisticsMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_compareStatisticsMI"));
        compareStatisticsMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_F2, ActionEvent.CTRL_MASK));
        compareStatisticsMI.addActionListener (new compareStatisticsMIAL ());
        compareM.add (compareStatisticsMI);

        autoCompareMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_autoCompareMI"));
        autoCompareMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_T, 0));
        autoCompareMI.addActionListener (new autoCompareMIAL ());
        autoCompareMI.setEnabled (false);
        compareM.add (autoCompareMI);

        compareFinishMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_compareFinishMI"));
        compareFinishMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_T, ActionEvent.ALT_MASK));
        compareFinishMI.addActionListener (new compareFinishMIAL ());
        compareM.add (compareFinishMI);

        this.add (compareM);


// about menu
        aboutM = new JMenuColor (Parameters.getDlgDescription ("MainMenu_aboutM"));

        aboutMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_aboutMI"));
        aboutMI.addActionListener (new aboutMIAL ());
        aboutM.add (aboutMI);

        helpMI = new JMenuItemColor (Parameters.getDlgDescription ("MainMenu_helpMI"));
        helpMI.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_F1, 0));
        helpMI.addActionListener (new helpMIAL ());
        aboutM.add (helpMI);

        this.add (aboutM);

// listeners
        this.addMouseMotionListener (new thisMML ());
    }

// METHODS
    
    /**
     * Reading pulse from outside
     * @return - <code>true</code> - when read successfully, <code>false</code> otherwise
     */
    public boolean readPulse ()
    {

        String sep=System.getProperty("file.separator");
        // Relative to the working directory.
        String path = "." + sep + "data" + sep + "pulses";

// file read
        JFileChooser fc = new JFileChooser (path);
        fc.setFileSelectionMode (JFileChooser.FILES_ONLY);
        fc.setDialogTitle (Parameters.getDlgDescription ("pulsOpenDlg"));
        int returnVal = fc.showOpenDialog (null);
        // Cancelling or closing the dialog, or a file that can't be read, returns false and leaves
        // the current pulse in place.
        Puls puls = returnVal == JFileChooser.APPROVE_OPTION ? new Puls (fc.getSelectedFile ().getPath ()) : null;
        if (puls != null && puls.getOK ())
        {
            // The new pulse replaces the current one before the drawing area is told about it.
            Parameters.actualPuls = puls;
            mw.getRightControlPanel ().setDrawingAreaNewPulse ();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Method for easy access to boolean for setting burn parameters
     * @return  - <code>true</code> whether sample was burned
     */
    public boolean wasBurn ()
    {
        return oldBurn;
    }

    /**
     * Setting QC management according to burning samples
     * @param b - <code>true</code> - sample was burn
     */
    public void setBurn (boolean b)
    {
        // The laser item and automatic compare are always set to opposite states.
        laserMI.setEnabled (b);
        autoCompareMI.setEnabled (!b);
    }

    ///////////////////////////inner classes/////////////////////////
    /**
     * Inner class for opening new sample
     */
    private class openMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().openNewSample ();
        }
    }

    /**
     * Inner class for rotating sample
     */
    private class rotateMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().rotateSample ();
        }
    }

    /**
     * Inner class for saving selection as a new sample
     */
    private class sampleSelectionSaveMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().generateSample ();
        }
    }

    /**
     * Class for saving sample
     */
    private class sampleSaveMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().saveSample ();
        }
    }

    /**
     * Class for saving image of drawing area
     */
    private class imageSaveMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().saveImage ();
        }
    }

    /**
     * Saving pulse
     */
    private class pulsSaveMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().generatePuls ();
        }
    }

    /**
     * Class for selecting the whole sample
     */
    private class selectAllMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            // Corners are inclusive indices, so the far corner is the last column and row (count -
            // 1).
            Parameters.resizeSelection (0, 0, mw.getRd ().getDataCols () - 1, mw.getRd ().getDataRows () - 1);
            Parameters.setSelectionShown (true);
            mw.getRightControlPanel ().selectAll ();
        }
    }

    /**
     * Class for pulse reading from outside
     */
    private class pulsReadMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
// file read
            if (!readPulse ())
            {
                // Also shown when the user just cancels the dialog, since readPulse returns false
                // then too.
                JOptionPane.showMessageDialog (null, Parameters.getDlgDescription ("MainMenu_error2"), Parameters.getDlgDescription ("error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Class for changing the very pulse
     */
    private class pulsChangeMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            new GPulsEditorMain (mw, Parameters.actualPuls);
        }
    }

    /**
     * Inner class for computing intersection lines
     */
    private class intersectionLineMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().intersectionLine ();
        }
    }

    /**
     * Inner class for computing new intersection on surface
     */
    private class intersectionLineNewMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            // The item for the current selection's line starts disabled and becomes available once
            // a line on the surface has been requested.
            intersectionLineMI.setEnabled (true);
            mw.getRightControlPanel ().intersectionLineNew ();
        }
    }

    /**
     * Class for exporting intersections
     */
    private class exportIntersectionMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            JFileChooser fc = new JFileChooser (Parameters.getActualFilePathClose ());
            fc.setFileSelectionMode (JFileChooser.FILES_AND_DIRECTORIES);
            fc.setDialogTitle (Parameters.getDlgDescription ("intersectionSaveDlg"));
            int returnVal = fc.showSaveDialog (null);
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                // Only the chosen name is passed on, with _x.csv and _y.csv appended. The full
                // path goes only to setActualFilePathClose as the next starting directory.
                String name = fc.getSelectedFile ().getName ();
                Parameters.setActualFilePathClose (fc.getSelectedFile ().getAbsolutePath ());
                // x data comes from the west view and y data from the south view.
                OutputFile of = new OutputFile (name + "_x" + ".csv", mw.west.drawingArea.data_2, "x");
                of = new OutputFile (name + "_y" + ".csv", mw.south.drawingArea.data_2, "y");
            }
        }
    }

    /**
     * Class for saving plot to CSV file
     */
    private class exportCrossSectionPlotMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().savePlot ();
        }
    }

    /**
     * Class for exporting selection crossections in X and Y
     * together with computed points
     */
    private class exportIntersectionSelectionMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            JFileChooser fc = new JFileChooser (Parameters.getActualFilePathClose ());
            fc.setFileSelectionMode (JFileChooser.FILES_AND_DIRECTORIES);
            fc.setDialogTitle (Parameters.getDlgDescription ("exportIntersectionSelectionSaveDlg"));
            int returnVal = fc.showSaveDialog (null);
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                String name = fc.getSelectedFile ().getName ();
                Parameters.setActualFilePathClose (fc.getSelectedFile ().getAbsolutePath ());
                // The cross sections are cropped to the selection and centred before the points
                // are searched, so point positions refer to the centred rows.
                float[][] dataXY = cropAndCentreData (mw.west.drawingArea.data_2, mw.south.drawingArea.data_2);
                float[][] points = findPoints (dataXY);
                String[] desc =
                {
                    "x", "y", "xy", "yx"
                };
                // The same name gets _sel.csv for the centred cross sections and _points.csv for
                // the found points. The calls differ only in the data and the last argument.
                OutputFile of = new OutputFile (name + "_sel" + ".csv", dataXY, desc, true);
                of = new OutputFile (name + "_points" + ".csv", points, desc, false);
            }
        }
    }

    /**
     * Class for pulsDetection detection - for actual threshold level
     */
    private class pulsDetectionMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().pulsDetection (Parameters.getDetectionActual ());
        }
    }

    /**
     * Class for changing detection algorithms parameters
     */
    private class changePulsDetectionMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            new GChangeDetectionDlg (mw);
        }
    }

    /**
     * Inner class for computing all located types into all possible detection levels
     */
    private class computeAllDetectionsMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().pulsDetectionAll ();
        }
    }

    /**
     * Class for using gray scale or not
     */
    private class scaleMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            // The flag is read back after flipping, and the item text follows the new state.
            Parameters.inverseGrayScaleShown ();
            if (Parameters.isGrayScaleShown ())
            {
                scaleMI.setText (Parameters.getDlgDescription ("MainMenu_scaleMI2"));
            }
            else
            {
                // Turning gray scale off also clears the move offsets and the isIn flag before the
                // repaint.
                Parameters.moveX = 0;
                Parameters.moveY = 0;
                Parameters.isIn = false;
                scaleMI.setText (Parameters.getDlgDescription ("MainMenu_scaleMI1"));
            }
            mw.repaintDrawingArea ();
        }
    }

    /**
     * Class for showing and closing 3D sample
     */
    private class sample3dMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().view3d ();
        }
    }

    /**
     * Inner class for statistic info about sample
     */
    private class statisticsMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            new GStatisticsDlg (mw);
        }
    }

    /**
     * Class for using ruler or not
     */
    private class rulerMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            Parameters.inverseRulerShown ();
            if (Parameters.isRulerShown ())
            {
                rulerMI.setText (Parameters.getDlgDescription ("MainMenu_rulerMI2"));
            }
            else
            {
                rulerMI.setText (Parameters.getDlgDescription ("MainMenu_rulerMI1"));
            }
            // The ruler also appears in the south and west views, so they are repainted too.
            mw.repaintDrawingArea ();
            mw.south.repaint ();
            mw.west.repaint ();
        }
    }

    /**
     * Showing burn zone - laser marks
     */
    private class laserMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            // The flag is flipped first and then read back to decide which way the view switches.
            Parameters.inverseLaserShown ();
            if (Parameters.isLaserShown ())
            {
                if (Parameters.actualPuls == null)
                {
                    if (!readPulse ())
                    {
                        // When no pulse is loaded and none is chosen, the flag is flipped back. It
                        // then still matches the item text and the burn view is not entered.
                        Parameters.inverseLaserShown ();
                        JOptionPane.showMessageDialog (null, Parameters.getDlgDescription ("MainMenu_error2"), Parameters.getDlgDescription ("error"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                laserMI.setText (Parameters.getDlgDescription ("MainMenu_laserMI2"));
                // oldBurn remembers the burn view so that finishing a compare can restore it.
                oldBurn = true;
                mw.setEastBurn ();
            }
            else
            {
                laserMI.setText (Parameters.getDlgDescription ("MainMenu_laserMI1"));
                oldBurn = false;
                // The pulses were burnt into the original sample itself: read it again.
                Parameters.getOriginalSample ().reReadData ();
                mw.setEastEditSample ();
            }
            // Both directions reload the original sample into the control panel and repaint the
            // drawing area and both cross-section views.
            mw.getRightControlPanel ().setNewReadData (Parameters.getOriginalSample ());
            mw.getRightControlPanel ().revalidate ();
            mw.repaintDrawingArea ();
            mw.south.repaint ();
            mw.west.repaint ();
        }
    }

    /**
     * Inner class for showing parts in grayscale
     */
    private class partsMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            Parameters.inversePartsShown ();
            mw.repaintDrawingArea ();
        }
    }

    /**
     * Inner class for showing text labes of parts
     */
    private class partTextMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            Parameters.inversePartTextShown ();
            mw.repaintDrawingArea ();
        }
    }

    /**
     * Inner class for showing masked selected parts
     */
    private class partsMaskMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            Parameters.inversePartsMaskShown ();
            mw.repaintDrawingArea ();
        }
    }

    /**
     * Inner class for incrementing parts
     */
    private class incPartsMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRd ().incPartSize ();
            mw.repaintDrawingArea ();
        }
    }

    /**
     * Inner class for decrementing parts
     */
    private class decPartsMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRd ().decPartSize ();
            mw.repaintDrawingArea ();
        }
    }

    /**
     * Closing inner class
     */
    private class closeMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.close ();
        }
    }

    /**
     * Class for new material settings
     */
    private class materialNewMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            new GMaterialDlg (mw, null);
        }
    }

    /**
     * Class for editing old material settings
     */
    private class materialEditMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
        }
    }

    /**
     * Class for new laser settings
     */
    private class laserNewMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            new GLaserDlg (mw, null);
        }
    }

    /**
     * Class for update of the laser settings
     */
    private class laserEditMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
        }
    }

    /**
     * Class for configuration of laser
     */
    private class laserConfigMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            readPulse ();
        }
    }

    /**
     * Method call for basic back approximation
     */
    private class approximateBackMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            mw.getRightControlPanel ().reReadData ();
        }
    }

    /**
     * Method for approximation selected area
     */
    private class approximateParametersMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            SampleApproximation sa = new SampleApproximation (mw);
            String[][] s = sa.getParameters ();
            new GParametersInformation (mw, s);
        }
    }

    /**
     * Method for basic approximation
     */
    private class approximateBasicShapeMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            SampleApproximation sa = new SampleApproximation (mw);
            float ml = sa.getMaterialLevel ();
            float[][] newSample = sa.approximateBasicSample ();
            mw.getRightControlPanel ().createNewSample (newSample, ml);
        }
    }

    /**
     * Method for complete area approximation
     */
    private class approximateCompleteMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            SampleApproximation sa = new SampleApproximation (mw);
            float ml = sa.getMaterialLevel ();
            float[][] newSample = sa.approximateSample (true);
            // A null result leaves the current sample in place.
            if (newSample != null)
            {
                mw.getRightControlPanel ().createNewSample (newSample, ml);
            }
        }
    }

    /**
     * Taking another sample file
     */
    private class compareWithMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            JFileChooser fc = new JFileChooser (Parameters.getActualFilePathOpen ());
            fc.setFileSelectionMode (JFileChooser.FILES_ONLY);
            fc.setDialogTitle (Parameters.getDlgDescription ("sampleCompareOpenDlg"));
            fc.addChoosableFileFilter (new FilterCSV ());
            int returnVal = fc.showOpenDialog (mw);
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                String name = fc.getSelectedFile ().getPath ();
                Parameters.setActualFilePathOpen (fc.getSelectedFile ().getAbsolutePath ());
                ReadData rd2 = new ReadData (name);
                // Nothing is compared when the file cannot be read, though its path is still
                // remembered for the next dialog.
                if (rd2.isOK ())
                {
                    Parameters.setCompareSample (rd2);
                    // The compare sample's middle level is aligned to the original's before its
                    // data is shown, so the two sets of heights line up.
                    Parameters.getCompareSample ().normalizeMiddleLevel (Parameters.getOriginalSample ().getMiddle ());
                    mw.getRightControlPanel ().setCompareData ();
                    mw.getRightControlPanel ().setCompare ();
                }
            }
        }
    }

    /**
     * Finishing compare of two different files
     */
    private class compareFinishMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            // Restores the view that was active before comparing, showing laser marks again when
            // the burn view was on.
            if (oldBurn)
            {
                Parameters.setLaserShown (oldBurn);
                mw.east.setBurn ();
            }
            else
            {
                mw.east.setEditSample ();
            }
            // The compare sample and compare type are reset before the original is reloaded into
            // the panel.
            Parameters.setCompareSample (null);
            Parameters.setCompareTypeAll ();
            mw.getRightPanel ().setCompareFinish ();
            mw.getRightControlPanel ().setNewReadData (Parameters.getOriginalSample ());
        }
    }

    /**
     * Interleaving other sample - by paralel viewing
     */
    private class interleaveMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
        }
    }

    /**
     * Method for showing about static info
     */
    private class aboutMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            new GAboutDlg (mw);
        }
    }

    /**
     * Method for calling help with appropriate localisation
     */
    private class helpMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            try
            {
                String sep=System.getProperty("file.separator");
                // Tries the help file for the current localisation first, then the English one.
                // The error names the English path when neither exists.
                String helpFileName = "." + sep + "data" + sep + "help" + sep + Parameters.getLocalization () + "_sampleExplorer.chm";
                File f = new File (helpFileName);
	    	  if (f.exists())
                {
                    // Opened through cmd.exe with a path relative to the working directory.
                    Runtime.getRuntime ().exec (new String[] {"cmd.exe", "/c", helpFileName});
                }
                else
                {
                    helpFileName = "." + sep + "data" + sep + "help" + sep + "en_sampleExplorer.chm";
                    f = new File (helpFileName);
	        	if (f.exists())
                    {
                        Runtime.getRuntime ().exec (new String[] {"cmd.exe", "/c", helpFileName});
                    }
	        	else
                    {
                        JOptionPane.showMessageDialog (null, Parameters.getDlgDescription ("MainMenu_error1a") + helpFileName + Parameters.getDlgDescription ("MainMenu_error1b"), Parameters.getDlgDescription ("error"), JOptionPane.ERROR_MESSAGE);
	        	}
	    	  }
            }
            catch (IOException ex)
            {
                // A failed launch is only printed; no dialog is shown.
                ex.printStackTrace ();
            }

        }
    }

    /**
     * Set the cursor to default
     */
    private class thisMML implements MouseMotionListener
    {

        public void mouseMoved (MouseEvent e)
        {
            // Any mouse movement over the bar sets the default cursor on it.
            menu.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        }

        public void mouseDragged (MouseEvent e)
        {
        }
    }

    /**
     * Compare of two samples - from RAM - therefore are already predefined
     * 
     */
    private class compareStatisticsMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {

            new GCompareStatisticsDlg (mw);
        }
    }

    /**
     * Automatic compare of two samples by making best located ranges
     * in surroundings
     */
    private class autoCompareMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
	        // A wait cursor covers the parts computation and offset search, and the default cursor
	        // is set again afterwards.
	        mw.setDrawingAreaCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
	    	Parameters.setSelectionShown (true);
            // Parts are computed before the offsets are searched and the compare data refreshed.
            mw.getRd ().computeParts ();
            autoFocusSamples ();
            mw.getRightControlPanel ().setCompareData ();
	        mw.setDrawingAreaCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Brute force search for minimum difference lying between two samples
     */
    private void autoFocusSamples ()
    {
        ReadData orig = Parameters.getOriginalSample ();
        ReadData comp = Parameters.getCompareSample ();
        int[] origFocus = orig.countFocus ();
        int[] compFocus = comp.countFocus ();
        int searchSize = 15; // search size is double of this value - left to right
        int[] ofsetStart = new int[2];
        int[] ofsetMin = new int[2];
        // The starting guess is the offset that lays the compare sample's focus onto the
        // original's.
        ofsetMin[0] = origFocus[0] - compFocus[0];
        ofsetMin[1] = origFocus[1] - compFocus[1];
// search for minimal value
        ofsetStart[0] = ofsetMin[0] - searchSize;
        ofsetStart[1] = ofsetMin[1] - searchSize;
        orig.computeParts ();
        // The selection is clamped to the original sample: the lower corner to 0 and the upper
        // corner to the column and row counts.
        int x1 = Math.max (0, Parameters.getSelectionX1 ());
        int x2 = Math.min (orig.getDataCols (), Parameters.getSelectionX2 ());
        int y1 = Math.max (0, Parameters.getSelectionY1 ());
        int y2 = Math.min (orig.getDataRows (), Parameters.getSelectionY2 ());
        double d;
        // i and j take 0, 3, ..., 27, so 10 x 10 = 100 offsets are tried, from 15 below to 12
        // above the focus offset on each axis. The focus offset itself (i = 15) is among them.
        // Starting at the largest double makes the first tried offset the initial best.
        double ofsetMinValue = Double.MAX_VALUE;
// search around the focus offset with step 3
        for (int i = 0; i < searchSize * 2; i += 3)
        {
            for (int j = 0; j < searchSize * 2; j += 3)
            {
                comp.setOfsets (ofsetStart[0] + i, ofsetStart[1] + j);
                // A lower countIdentity result is a better match; on a tie the earlier offset is
                // kept.
                d = mw.getRightControlPanel ().countIdentity (x1, x2, y1, y2);
                if (d < ofsetMinValue)
                {
                    ofsetMin[0] = ofsetStart[0] + i;
                    ofsetMin[1] = ofsetStart[1] + j;
                    ofsetMinValue = d;
                }
            }
        }
        // The search leaves the last tried offset set on comp, so the best one is applied again
        // here.
        comp.setOfsets (ofsetMin[0], ofsetMin[1]);
    }

    /**
     * Method for using pulse location and shape to get coordinates
     * and then choose collocation
     */
    private void autoCollectSamples1 ()
    {
        ReadData orig = Parameters.getOriginalSample ();
        ReadData comp = Parameters.getCompareSample ();
        mw.getRightControlPanel ().getTollerance ();
        orig.computeParts ();
        comp.computeParts ();
        int[] pOrig = orig.getPulseBorder ();
        int[] pComp = comp.getPulseBorder ();
        int searchSizeRough = 50;
        int searchSizeFine = 10;
        int[] ofsetStart = new int[2];
        ofsetStart[0] = pOrig[0] - pComp[0] - searchSizeRough;
        ofsetStart[1] = pOrig[1] - pComp[1] - searchSizeRough;
        int[] ofsetMin = new int[2];
        ofsetMin[0] = pOrig[0] - pComp[0];
        ofsetMin[1] = pOrig[1] - pComp[1];
        // The pulse-border guess is applied before the offsets are read back, so the clamping
        // below is based on it.
        comp.setOfsets (ofsetMin[0], ofsetMin[1]);
// search for minimal value
// finding selection
        int x1 = Math.max (0, Parameters.getSelectionX1 ());
        int x2 = Math.min (orig.getDataCols (), Parameters.getSelectionX2 ());
        int y1 = Math.max (0, Parameters.getSelectionY1 ());
        int y2 = Math.min (orig.getDataRows (), Parameters.getSelectionY2 ());
// incoporating ofset
        int ofsetX = Parameters.getCompareSample ().getOfsetX ();
        int ofsetY = Parameters.getCompareSample ().getOfsetY ();
// adjusting values according to ofsets - compare sample can be out of original sample
        x1 = Math.max (x1, ofsetX);
        y1 = Math.max (y1, ofsetY);
        if (x2 > orig.getDataCols () + ofsetX)
        {
            x2 = orig.getDataCols () + ofsetX;
        }
        if (y2 > orig.getDataRows () + ofsetY)
        {
            y2 = orig.getDataRows () + ofsetY;
        }
// here the search method starts
        double ofsetMinValue = mw.getRightControlPanel ().countIdentity (x1, x2, y1, y2);
        if (ofsetMinValue > 1e-5) // search only when the first guess is not an exact match
        {
// first try - coarse
            for (int i = 0; i < searchSizeRough * 2; i += searchSizeFine)
            {
                for (int j = 0; j < searchSizeRough * 2; j += searchSizeFine)
                {
                    // Coarse grid: i and j take 0, 10, ..., 90, giving 100 offsets from 50 below
                    // to 40 above the pulse-border offset on each axis.
                    comp.setOfsets (ofsetStart[0] + i, ofsetStart[1] + j);
                    double d = mw.getRightControlPanel ().countIdentity (x1, x2, y1, y2);
                    if (d < ofsetMinValue)
                    {
                        ofsetMin[0] = ofsetStart[0] + i;
                        ofsetMin[1] = ofsetStart[1] + j;
                        ofsetMinValue = d;
                    }
                }
            }
// second try - fine
            ofsetStart[0] = ofsetMin[0];
            ofsetStart[1] = ofsetMin[1];
            for (int i = 0; i < searchSizeFine * 2; i++)
            {
                for (int j = 0; j < searchSizeFine * 2; j++)
                {
                    comp.setOfsets (ofsetStart[0] + i, ofsetStart[1] + j);
                    double d = mw.getRightControlPanel ().countIdentity (x1, x2, y1, y2);
                    if (d < ofsetMinValue)
                    {
                        ofsetMin[0] = ofsetStart[0] + i;
                        ofsetMin[1] = ofsetStart[1] + j;
                        ofsetMinValue = d;
                    }
                }
            }
        }
        // Re-applied because the search leaves its last tried offset set.
        comp.setOfsets (ofsetMin[0], ofsetMin[1]);
    }

    /**
     * Method for expanding centring of one data [x, y, xy, yx] cross sections
     * @param length number of points in resulting array
     * @param data material data to expand
     * @return expanded array
     */
    private float[] centreOneData (int length, float[] data)
    {
        float[] dataOK = new float[length]; // centred data
        // Pads equally on both sides, with the odd element going to the right. Length 10 with 7
        // data values gives offset 1: data at 1..7 and zeros at 0, 8 and 9. length must be at
        // least data.length, or the writes run past the end of dataOK.
        int lengthDif = (Math.abs (length - data.length) / 2);
        for (int i = 0; i < data.length; i++)
        {
            dataOK[i + lengthDif] = data[i];
        }
        return dataOK;
    }

    /**
     * Find points for one cross section in <code>dataXY</code> table
     * @param dataXY data to search
     * @return - pairs of position and value: middle, min A, max B, pulse A, A2, pulse B, B2
     */
    private float[] findPoints (float[] dataXY)
    {
        double materialLevel = mw.getRd ().getMiddle ();
        // Seven position/value pairs in the order given in the @return tag. Positions are stored
        // as floats next to their values.
        int POINTS_NUMBER = 14;
        float[] points = new float[POINTS_NUMBER];
        int xMin = 0;
        // Starts from index 0, so a flat cross section keeps xMin at 0. The strict comparison
        // keeps the first of several equal minima.
        float yMin = dataXY[0];
        for (int i = 0; i < dataXY.length; i++)
        {
            if (dataXY[i] < yMin)
            {
                yMin = dataXY[i];
                xMin = i;
            }
        }
// right from minimum - up to the material level
        int xB = xMin;
        for (int j = xMin + 1; j < dataXY.length; j++)
        {
            if (dataXY[j] < dataXY[xMin])
            {
                xMin = j;
                xB = j;
            }
            else if (dataXY[j] > dataXY[xB])
            {
                xB = j;
                if (dataXY[xB] >= materialLevel)
                {
                    break;
                }
            }
        }
// from the end back to maximum B
        int xB2 = 0;
        // Scanning back from the end, xB2 becomes the first index whose left neighbour lies more
        // than the tolerance above the material level. It stays 0 when no such index is found down
        // to xB, or to 1, which has the last left neighbour.
        for (int j = dataXY.length - 1; j >= Math.max (xB, 1); j--)
        {
            if (dataXY[j - 1] - materialLevel > mw.getRightControlPanel ().getTollerance ())
            {
                xB2 = j;
                break;
            }
        }
// maximum between B and B2
        int xBmax = xB;
        for (int j = xB; j <= xB2; j++)
        {
            if (dataXY[xBmax] < dataXY[j])
            {
                xBmax = j;
            }
        }
// left from minimum - up to the material level
        int xA = xMin;
        // Mirror of the right-hand walk, moving towards index 0, so xA ends on the rising edge
        // left of the minimum.
        for (int j = xMin - 1; j >= 0; j--)
        {
            if (dataXY[j] < dataXY[xMin])
            {
                xMin = j;
                xA = j;
            }
            else if (dataXY[j] > dataXY[xA])
            {
                xA = j;
                if (dataXY[xA] >= materialLevel)
                {
                    break;
                }
            }
        }
// from the start to A
        int xA2 = 0;
        // Scanning forward from the start, xA2 becomes the first index whose right neighbour
        // exceeds the material level by more than the tolerance. It stays 0 when none does up to
        // xA.
        for (int j = 0; j <= xA; j++)
        {
            if (dataXY[j + 1] - materialLevel > mw.getRightControlPanel ().getTollerance ())
            {
                xA2 = j;
                break;
            }
        }
// maximum between A2 and A
        int xAmax = xA;
        for (int j = xA2; j <= xA; j++)
        {
            if (dataXY[xAmax] < dataXY[j])
            {
                xAmax = j;
            }
        }

// zero index is in the middle of the object
        xMin = (xA + xB) / 2;
        points[0] = xMin;
        points[1] = dataXY[xMin];
// min A 2-3
        points[2] = xA;
        points[3] = dataXY[xA];
// max B 4-5
        points[4] = xB;
        points[5] = dataXY[xB];
// pulse A 6-7
        points[6] = (xA + xA2) / 2;
        points[7] = getAmplitude (dataXY, xA, xA2);


// A2 8-9
        points[8] = xA2;
        points[9] = dataXY[xA2];
// pulse B 10-11
        points[10] = (xB + xB2) / 2;
        points[11] = getAmplitude (dataXY, xB, xB2);
// B2 12-13
        points[12] = xB2;
        points[13] = dataXY[xB2];
        return points;
    }

    /**
     * Method for finding puls form given area
     * @param data cross section data
     * @param xStart one border of the area
     * @param xEnd other border of the area
     * @return estimated pulse amplitude
     */
    private float getAmplitude (float[] data, int xStart, int xEnd)
    {
        // Borders are put in order first, so callers may pass them either way round; findPoints
        // passes the inner edge first and the outer one second.
        int min = Math.min (xStart, xEnd);
        int max = Math.max (xStart, xEnd);
        xStart = min;
        xEnd = max;
        // Half width, rounded down: borders 0 and 4 give 2, and borders 0 and 5 also give 2.
        // Borders must be at least two apart, or pocetPul is 0 and the ratio below divides by
        // zero.
        int pocetPul = ((xEnd - xStart) / 2); // half width of the area
// Sum A
        double prumer = 0;
        for (int i = xStart; i <= xEnd; i++)
        {
            prumer += data[i];
        }
        // The average is taken over the samples of the span and then made relative to the value
        // at the lower border. For borders 0 and 4, five samples are summed and divided by 5, and
        // data[0] is subtracted as the baseline.
        prumer /= (xEnd - xStart + 1);
        prumer -= data[xStart];
// mean of the squared function
        double prumerfunkce = 0;
        for (int i = -pocetPul; i <= pocetPul; i++)
        {
            prumerfunkce += (i * i);
        }
        // For borders 0 and 4 the squares of -2..2 sum to 4 + 1 + 0 + 1 + 4 = 10, and 10 / 5 gives
        // 2.
        prumerfunkce /= (xEnd - xStart + 1);
// ratio of both of them
        double pomer = prumerfunkce / (pocetPul * pocetPul);
        return ((float)(prumer / (1 - pomer)) + data[xStart]);
    }

    /**
     * Computing points from given data
     * @param dataXY cross sections
     * @return points for each cross section
     */
    private float[][] findPoints (float[][] dataXY)
    {
        double materialLevel = mw.getRd ().getMiddle ();
        System.out.println (materialLevel);
        int POINTS_NUMBER = 6;
        // Each row is then replaced by the array found for that cross section, which is 14 values
        // long.
        float[][] points = new float[dataXY.length][POINTS_NUMBER];
        for (int i = 0; i < points.length; i++)
        {
            // One row per cross section, in the order x, y, xy, yx produced by cropAndCentreData.
            points[i] = findPoints (dataXY[i]);
        }
        return points;
    }

    /**
     * Cropping and centring data for standardised samples computation
     * @param xx cross section in x
     * @param yy cross section in y
     * @return centred cross sections x, y, xy and yx
     */
    private float[][] cropAndCentreData (float[] xx, float[] yy)
    {// intersections
        // Each getIntersectionData call follows the setIntersectionData call for its own diagonal.
        // The first diagonal runs from (X1, Y1) to (X2, Y2) and the second from (X1, Y2) to (X2,
        // Y1), so the order of these four lines matters.
        float[] line = mw.getRd ().getIntersectionData ();
        mw.getRd ().setIntersectionData (Parameters.getSelectionX1 (), Parameters.getSelectionY1 (), Parameters.getSelectionX2 (), Parameters.getSelectionY2 ());
        float[] xy = mw.getRd ().getIntersectionData ();
        mw.getRd ().setIntersectionData (Parameters.getSelectionX1 (), Parameters.getSelectionY2 (), Parameters.getSelectionX2 (), Parameters.getSelectionY1 ());
        float[] yx = mw.getRd ().getIntersectionData ();
        // The sample shows the drawn line's profile again.
        if (line != null)
            mw.getRd ().setIntersectionData (Parameters.getIntersectionX1 (), Parameters.getIntersectionY1 (), Parameters.getIntersectionX2 (), Parameters.getIntersectionY2 ());
        // x runs down the selection's rows and y along its columns, so x is sized by the height
        // and y by the width, both corners included.
        float[] x = new float[Parameters.getSelectionHeight () + 1];
        float[] y = new float[Parameters.getSelectionWidth () + 1];
        // All four rows share the longest length, so they line up as columns of one table.
        int max = Math.max (Math.max (x.length, y.length), Math.max (xy.length, yx.length));
        float[][] dataXY = new float[4][max];
        for (int i = 0; i < x.length; i++)
        {
            // The cross sections cover the whole sample, so the selection start is added. The
            // selection must lie inside xx and yy.
            x[i] = xx[i + Parameters.getSelectionY1 ()];
        }
        for (int i = 0; i < y.length; i++)
        {
            y[i] = yy[i + Parameters.getSelectionX1 ()];
        }
        // The row order x, y, xy, yx matches the titles passed to OutputFile on export.
        dataXY[0] = centreOneData (max, x);
        dataXY[1] = centreOneData (max, y);
        dataXY[2] = centreOneData (max, xy);
        dataXY[3] = centreOneData (max, yx);
        return dataXY;
    }

    private double sumArray (double[] array)
    {
        double sum = 0;
        for (int i = 0; i < array.length; i++)
        {
            sum += array[i];
        }
        return sum;
    }

    /**
     * Recounting distance for samples 
     * @param a - point a
     * @param b - point b
     * @param r - tolerable distance - maximum decrease value
     * @param maxHeight - maxumum height
     * @return new packed distance
     */
    public double recountDistance (Point a, Point b, double r, double maxHeight)
    {
        // Euclidean distance between the two points.
        double distance = Math.sqrt (Math.pow (a.x - b.x, 2) + Math.pow (a.y - b.y, 2));
        // Normalised by r and capped at 1, so points r or more apart fall on cos(pi/2),
        // practically 0.
        distance = Math.min (distance / r, 1);
        // Cosine falloff. Points (0,0) and (3,4) with r = 10 and maxHeight = 2 give 5 / 10 = 0.5
        // and 2 * cos(pi/4), about 1.41. Equal points give maxHeight.
        return maxHeight * Math.cos (distance * Math.PI / 2);
    }

    /**
     * Method for creating a new sample - not implemented
     * @return always <code>null</code>
     */
    public float[][] generateNewSample (int height, int width, float materialLevel, int bumpCount, int maxSize, int maxHeight)
    {
        return null;
    }

    /**
     * Setting now detection method for all statistics
     */
    public void setDetectionStatisticalSettings ()
    {
        boolean isSet = false;
        // The part display items apply only to detection 0; any other detection disables all five.
        if (Parameters.getDetectionActual () == 0)
        {
            isSet = true;
        }
        partsMaskMI.setEnabled (isSet);
        partsMI.setEnabled (isSet);
        partTextMI.setEnabled (isSet);
        decPartsMI.setEnabled (isSet);
        incPartsMI.setEnabled (isSet);
        // Masked parts are switched off on every call, even when the items stay enabled.
        Parameters.partsMaskShownOff ();
        pulsDetectionMI.setText (Parameters.getDlgDescription ("MainMenu_pulsDetectionMI") + " (" + Parameters.getDetectionActualDescription () + ")");
    }

    private class processAllFilesMIAL implements ActionListener
    {

        public void actionPerformed (ActionEvent e)
        {
            String[] fileNames = mw.getRightControlPanel ().processSamplesFromDirectory ();
            ReadData own = mw.getRd ();
            double[] depth = new double[0];
            // After this header, one semicolon-separated line is printed for each sample that can
            // be read.
            System.out.println ("vzorek;level-min;h");
            for (int i = 0; i < fileNames.length; i++)
            {
                if ((new File (fileNames[i])).isFile ())
                {
                    // Non-files are skipped, and so are files that can't be read. Each file is
                    // measured as the window's sample for a while; the window keeps its own.
                    ReadData rd = new ReadData (fileNames[i]);
                    if (rd.isOK ())
                    {
                        mw.setRd (rd);
                        SampleApproximation sa = new SampleApproximation (mw);
                        mw.setRd (own);
                        double d = sa.getDepth ();
                        double h = sa.getH ();
                        // Keeps the text after the last backslash; with no backslash the whole
                        // path stays.
                        String s = fileNames[i].substring (fileNames[i].lastIndexOf ('\\') + 1);
                        System.out.format ("%s;%f;%f%n", s, d, h);
                        // The depth array grows by one element per sample through a copy.
                        double[] depthTemp = new double[depth.length + 1];
                        for (int j = 0; j < depth.length; j++)
                        {
                            depthTemp[j] = depth[j];
                        }
                        depthTemp[depthTemp.length - 1] = d;
                        depth = depthTemp;
                    }
                }
            }
        }
    }
}
