/*
 * Runs a modal Swing dialog in which the user edits, saves and picks a named approximation
 * setting, then builds a Sample from it. On construction it reads each XML file in
 * data/approximations through XMLapproximationRead into a combo box, putting the one named in
 * last.txt first. It then loads the selected setting into the sliders, the Perlin panels, the
 * waves text area, the basic-file path and the filter field. Save, save-as and OK all go through
 * createApproximation, which reads the widget values back into a setting. OK also records the
 * chosen file name and constructs the Sample, which the caller reads with getSample after the
 * dialog closes.
 */
package graphics;

import data.ApproximationSetting;
import data.ImageFilterBMP;
import data.ImageFilterJPG;
import data.ImageFilterPNG;
import data.Parameters;
import data.PerlinPanel;
import data.Sample;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import xml.XMLapproximationRead;

public class GSampleSetting extends JDialog {

	/**
	 * Preferred size of the dialog, also used to centre it on the screen.
	 */
	private int width = 710, height = 750;

	/**
	 * Stays null unless OK is pressed with a selected setting and the Sample constructor does not
	 * throw.
	 */
	private Sample sample;
	/**
	 * x0, y0, w, h, a and b are only stored here and handed unchanged to the Sample constructor
	 * when OK is pressed.
	 */
	private float x0;
	private float y0;
	private int w;
	private int h;
	private double a;
	private double b;

	private JButton saveBT;
	private SliderPanel majorThreshPanel;
	private SliderPanel majorMultiplycatorPanel;
	private SliderPanel minorThreshPanel;
	private SliderPanel minorMultiplycatorPanel;
	private SliderPanel ringMaskThreshPanel;
	private SliderPanel ringMaskMaxPanel;
	private SliderPanel ringDistPanel;
	private JComboBox namesCB;
	/**
	 * Lets the inner listener classes pass the dialog itself as parent, since inside them this is
	 * the listener.
	 */
	private GSampleSetting me = this;
	private PerlinPanel perlinDefect;
	private PerlinPanel perlinPit;
	private PerlinPanel perlinSample;
	private JTextField filePathTF;
	private JTextArea wavesDescriptionTA;
	private JTextField filterTF;
	private JButton filterBT;

	/**
	 * The dialog is modal (super(parent, true)), so setVisible(true) at the end blocks; by the
	 * time the constructor returns the user has closed the dialog and getSample can be read.
	 */
	public GSampleSetting(GMainWindow parent, float x0, float y0, int h, int w, double a, double b) {
		super(parent, true);
		Dimension sliderPanelSize = new Dimension(340, 90);

		this.x0 = x0;
		this.y0 = y0;
		this.w = w;
		this.h = h;
		this.a = a;
		this.b = b;

		JPanelColor window = new JPanelColor(new BorderLayout());

		JPanelColor namePanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		// The row's preferred width comes from the w argument, not from the dialog width.
		namePanel.setPreferredSize(new Dimension(this.w,50));
		ApproximationSetting[] approximationArray = readApproximations();
		namesCB = new JComboBox(approximationArray);
		namesCB.setPreferredSize(new Dimension(340, 22));
		// The listener is added after the combo is filled, so the initial selection fires no
		// event; that is why loadApproximation is called explicitly once every widget exists.
		namesCB.addActionListener(new namesCBAL());
		namePanel.add(namesCB);
		saveBT = new JButton(Parameters.getDlgDescription("GSampleSetting_saveBT"));
		saveBT.addActionListener(new saveBTAL());
		namePanel.add(saveBT);
		JButton saveAsBT = new JButton(Parameters.getDlgDescription("GSampleSetting_saveAsBT"));
		saveAsBT.addActionListener(new saveAsBTAL());
		namePanel.add(saveAsBT);
		JButton deleteBT = new JButton(Parameters.getDlgDescription("GSampleSetting_deleteBT"));
		deleteBT.addActionListener(new deleteBTAL());
		namePanel.add(deleteBT);
		window.add(BorderLayout.NORTH, namePanel);

		JPanelColor center = new JPanelColor(new FlowLayout(FlowLayout.LEFT,5,0));

		majorThreshPanel = new SliderPanel("horní práh pro masku defektů (majorThresh)", sliderPanelSize,
				"data/images/majorThreshPanel.gif", 0, 1, 0.3, 0.01, 0.1, 1);
		center.add(majorThreshPanel);
		majorMultiplycatorPanel = new SliderPanel("multiplikátor defektů větších než horní práh", sliderPanelSize,
				"data/images/majorMultiplycatorPanel.gif", 0, 10, 1, 0.1, 1, 2);
		center.add(majorMultiplycatorPanel);
		minorThreshPanel = new SliderPanel("střední práh pro masku defektů (minorThresh)", sliderPanelSize,
				"data/images/minorThreshPanel.gif", 0, 1, 0.1, 0.01, 0.1, 1);
		center.add(minorThreshPanel);
		minorMultiplycatorPanel = new SliderPanel("multiplikátor defektů mezi horním a středním prahem", sliderPanelSize,
				"data/images/minorMultiplycatorPanel.gif", 0, 10, 0.5, 0.1, 1, 2);
		center.add(minorMultiplycatorPanel);
		ringDistPanel = new SliderPanel("vnější průměr okolí pro generování nepřesností (ringDist)", sliderPanelSize,
				"data/images/ringDistPanel.gif", 1, 15, 4.0, 0.1, 1, 5);
		center.add(ringDistPanel);
		ringMaskMaxPanel = new SliderPanel("maximum v masce prstence (ringMaskMax)", sliderPanelSize,
				"data/images/ringMaskMaxPanel.gif", 0, 5, 0.1, 0.1, 0.2, 1);
		center.add(ringMaskMaxPanel);

		// Stacks the ring-mask slider above the titled box of the three Perlin noise panels.
		JPanelColor p1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p1.setPreferredSize(new Dimension(340, 240));
		ringMaskThreshPanel =
				new SliderPanel("zúžení/rozšíření masky prstence oproti základnímu tvaru", sliderPanelSize,
						"data/images/ringMaskThreshPanel.gif", -6, 6, 0, 0.1, 0.5, 2);
		p1.add(ringMaskThreshPanel);
		JPanelColor perlin = new JPanelColor();
		perlin.setPreferredSize(new Dimension(340, 150));
		TitledBorder titleBorder =
				BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Parameters.fontColor),
						" Nastavení Perlinova šumu ", 0, 0, null, Parameters.fontColor);

		perlin.setBorder(titleBorder);
		// Each PerlinPanel holds a Perlin description and a random value, both read back in
		// createApproximation and set in loadApproximation.
		perlinDefect = new PerlinPanel(me, "Defect");
		perlin.add(perlinDefect);
		perlinPit = new PerlinPanel(me, "Pit");
		perlin.add(perlinPit);
		perlinSample = new PerlinPanel(me, "Vzorek");
		perlin.add(perlinSample);
		p1.add(perlin);

		center.add(p1);



		JPanelColor p2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10, 5));
		p2.setPreferredSize(new Dimension(340, 240));
		titleBorder =
				BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Parameters.fontColor),
						" Nastavení vln ", 0, 0, null, Parameters.fontColor);
		p2.setBorder(titleBorder);

		JPanelColor borderPanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,10));
		borderPanel.setPreferredSize(new Dimension(310, 160));
		borderPanel.setBackground(Color.white);
		// The text is checked by controlWaves whenever the area loses focus.
		wavesDescriptionTA = new JTextArea();
		wavesDescriptionTA.setTabSize(2);
		wavesDescriptionTA.addFocusListener(new wavesDescriptionTAFL());
		JScrollPane scroll =
				new JScrollPane(wavesDescriptionTA, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.setPreferredSize(new Dimension(290, 140));
		scroll.setBorder(null);
		borderPanel.add(scroll);
		p2.add(borderPanel);

		JPanelColor waveButtons = new JPanelColor(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		waveButtons.setPreferredSize(new Dimension(315, 45));
		Dimension butSize = new Dimension(40, 40);
		JButton addWaveSingleBT =
				new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/waveSingle.gif")));
		addWaveSingleBT.setToolTipText("Přidat vlnu");
		addWaveSingleBT.addActionListener(new addWaveSingleBTAL());
		addWaveSingleBT.setPreferredSize(butSize);
		waveButtons.add(addWaveSingleBT);
		JButton addWaveSetBT =
				new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/waveSet.gif")));
		addWaveSetBT.setToolTipText("Přidat sadu vln");
		addWaveSetBT.addActionListener(new addWaveSetBTAL());
		addWaveSetBT.setPreferredSize(butSize);
		waveButtons.add(addWaveSetBT);

		p2.add(waveButtons);
		center.add(p2);

		JPanelColor fileTypePanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		fileTypePanel.setPreferredSize(new Dimension(680, 50));
		fileTypePanel.add(new JLabelColor("Název a cesta k souboru pro načtení základního povrchu materiálu"));

		filePathTF = new JTextField("", 45);
		filePathTF.addFocusListener(new filePathTFFL());
		fileTypePanel.add(filePathTF);

		JButton filePathBT = new JButton("...");
		filePathBT.setPreferredSize(new Dimension(35, 22));
		filePathBT.addActionListener(new filePathBTAL());
		fileTypePanel.add(filePathBT);


		center.add(fileTypePanel);

		JPanelColor filterPanel = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 5, 0));
		filterPanel.setPreferredSize(new Dimension(680, 50));
		JLabelColor filterLB = new JLabelColor("Filtr");
		filterLB.setPreferredSize(new Dimension(600,20));
		filterPanel.add(filterLB);
		// Normally edited through the GFilter dialog opened by the button next to it.
		filterTF = new JTextField("", 45);
		filterPanel.add(filterTF);
		JButton filterBT = new JButton("Upravit");
		filterBT.setPreferredSize(new Dimension(75, 22));
		filterBT.addActionListener(new filterChangeBTAL());
		filterPanel.add(filterBT);
		center.add(filterPanel);

		// Must run after all widgets are built, because loadApproximation writes into every one of
		// them; with an empty combo it gets null and only disables Save.
		loadApproximation((ApproximationSetting) namesCB.getSelectedItem());

		JPanelColor south = new JPanelColor(new FlowLayout(FlowLayout.RIGHT, 5, 15));
		south.setPreferredSize(new Dimension(685, 50));
		JButton closeBT = new JButton(Parameters.getDlgDescription("GSampleSetting_closeBT"));
		closeBT.addActionListener(new closeBTAL());
		south.add(closeBT);
		JButton okBT = new JButton(Parameters.getDlgDescription("GSampleSetting_okBT"));
		// Pressing Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(okBT);
		okBT.addActionListener(new okBTAL());
		south.add(okBT);

		// Because center is laid out by FlowLayout, the button row simply ends up as its last row.
		center.add(south, BorderLayout.SOUTH);
		window.add(center, BorderLayout.CENTER);
		setContentPane(window);

		setTitle("Nastavení parametrů aproximace");
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centring example: on a 1920x1080 screen x = (1920 - 710) / 2 = 605 and y = (1080 - 750)
		// / 2 = 165.
		int x = (screenSize.getSize().width - width) / 2;
		int y = (screenSize.getSize().height - height) / 2;
		setLocation(x, y);

		pack();
		setVisible(true);
	}

	/**
	 * The directory is relative to the working directory; if it is missing or unreadable listFiles
	 * returns null and the combo starts empty. Subdirectories such as settings are skipped by
	 * isFile, and files for which the reader returns null are left out. Apart from the last-used
	 * entry, order follows listFiles, which is unspecified.
	 */
	private ApproximationSetting[] readApproximations() {
		File approximationDir =
				new File("." + File.separator + "data" + File.separator + "approximations");
		File[] files = approximationDir.listFiles();
		if (files == null)
			files = new File[0];
		String actualApproximationName = readLastSetting();
		ArrayList<ApproximationSetting> approximationList =
				new ArrayList<ApproximationSetting>();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				ApproximationSetting approximation =
						new XMLapproximationRead(files[i]).getApproximation();
				if (approximation != null) {
					// the last used approximation goes first so that it is selected
					if (approximation.getFileName().equals(actualApproximationName)) {
						// If more than one setting carried that name, each later match would be
						// inserted in front of the earlier one.
						approximationList.add(0, approximation);
					} else {
						approximationList.add(approximation);
					}
				}
			}
		}
		// Copies the list into an array, the form the JComboBox constructor takes here.
		ApproximationSetting[] result = new ApproximationSetting[approximationList.size()];
		for (int i = 0; i < approximationList.size(); i++) {
			result[i] = approximationList.get(i);
		}
		return result;
	}

	public Sample getSample() {
		return sample;
	}

	/**
	 * A null argument means nothing is selected; Save is then disabled because saveBTAL reads the
	 * selected item without a null check. Fields are left showing their previous values in that
	 * case.
	 */
	private void loadApproximation(ApproximationSetting selected) {
		if (selected != null) {
			majorMultiplycatorPanel.setValue(selected.getMajorMultiplycator());
			majorThreshPanel.setValue(selected.getMajorThresh());
			minorMultiplycatorPanel.setValue(selected.getMinorMultiplycator());
			minorThreshPanel.setValue(selected.getMinorThresh());
			ringDistPanel.setValue(selected.getRingDist());
			ringMaskMaxPanel.setValue(selected.getRingMaskMax());
			ringMaskThreshPanel.setValue(selected.getRingMaskThresh());
			perlinDefect.setPerlin(selected.getPerlinDefect());
			perlinPit.setPerlin(selected.getPerlinPit());
			perlinSample.setPerlin(selected.getPerlinSample());
			perlinDefect.setRandom(selected.getPerlinDefectRandom());
			perlinPit.setRandom(selected.getPerlinPitRandom());
			perlinSample.setRandom(selected.getPerlinSampleRandom());
			wavesDescriptionTA.setText(selected.getWavesDescription());
			filePathTF.setText(selected.getBasicFile());
			saveBT.setEnabled(true);
			filterTF.setText(selected.getFilterDescription());
		} else {
			saveBT.setEnabled(false);
		}
	}

	/**
	 * Reads every widget and returns a setting. With rewrite true it refreshes old in place under
	 * fileName, writing to disk only if writeToFile is set. With rewrite false it first checks for
	 * an existing file. If none exists it returns a new ApproximationSetting, to which writeToFile
	 * is not passed. If one exists and the user confirms, it falls through to the in-place
	 * refresh. Otherwise it returns old untouched.
	 */
	private ApproximationSetting createApproximation(ApproximationSetting old, String fileName, boolean rewrite,
			boolean writeToFile) {
		ApproximationSetting temp = old;
		double majorThresh = majorThreshPanel.getValue();
		double majorMultiplycator = majorMultiplycatorPanel.getValue();
		double minorThresh = minorThreshPanel.getValue();
		double minorMultiplycator = minorMultiplycatorPanel.getValue();
		double ringMaskThresh = ringMaskThreshPanel.getValue();
		// The setting stores ringMaskMax as a float, so the slider's double is narrowed here.
		float ringMaskMax = (float) ringMaskMaxPanel.getValue();
		double ringDist = ringDistPanel.getValue();

		int perlinDefectRandom = perlinDefect.getRandom();
		int perlinPitRandom = perlinPit.getRandom();
		int perlinSampleRandom = perlinSample.getRandom();

		// Each Perlin field is stored as the panel's description, this separator and its random
		// value, e.g. description plus " *** 42".
		String separ = " *** ";
		String perlinDefect = this.perlinDefect.getPerlin() + separ + perlinDefectRandom;
		String perlinPit = this.perlinPit.getPerlin() + separ + perlinPitRandom;
		String perlinSample = this.perlinSample.getPerlin() + separ + perlinSampleRandom;
		String wavesDescription = wavesDescriptionTA.getText();
		String basicFile = filePathTF.getText();
		String filter = filterTF.getText();

		if (rewrite == false) {
			String file = fileName;
			// Example: a typed name "mine" is checked as "mine.xml"; the new setting still
			// receives fileName as typed.
			if (fileName.endsWith(".xml") == false) {
				file = file + ".xml";
			}
			File relativeFile = new File(file);
			File dirFile =
					new File("." + File.separator + "data" + File.separator + "approximations" + File.separator + file);
			// The name is looked up both relative to the working directory and inside
			// data/approximations.
			if (relativeFile.exists() || dirFile.exists()) {
				// The confirm dialog offers Yes, No and Cancel; No, Cancel and closing it all keep
				// the old setting.
				int res = JOptionPane.showConfirmDialog(this, "Soubor již existuje, chcete ho přepsat?");
				if (res != JOptionPane.YES_OPTION) {
					return old;
				}

			} else {
				return new ApproximationSetting(fileName, majorThresh, majorMultiplycator, minorThresh,
						minorMultiplycator,
						ringMaskThresh, ringMaskMax, ringDist, perlinDefect, perlinPit, perlinSample, wavesDescription,
						basicFile, filter);
			}

		}
		temp.refreshData(fileName, majorThresh, majorMultiplycator, minorThresh, minorMultiplycator,
				ringMaskThresh, ringMaskMax, ringDist, perlinDefect, perlinPit, perlinSample,
				wavesDescription, basicFile, filter, writeToFile);
		return temp;
	}

	/**
	 * Overwrites last.txt with the single file name; any exception, such as a missing settings
	 * directory, is ignored, so the next start just has no preferred first entry.
	 */
	private void writeLastSetting(ApproximationSetting selected) {
		try {
			PrintWriter pw =
					new PrintWriter(new BufferedWriter(
							new FileWriter("data/approximations/settings/last.txt")));
			pw.println(selected.getFileName());
			pw.close();
		} catch (Exception e) {}
	}

	/**
	 * Scanner.next returns only the first whitespace-delimited token, so a file name containing a
	 * space is cut at the space. A missing or empty file yields an empty string through the catch.
	 */
	private String readLastSetting() {
		try {
			FileReader fr = new FileReader("data/approximations/settings/last.txt");
			String lastName = new Scanner(fr).next().trim();
			fr.close();
			return lastName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * GFileName returning null is treated as the user cancelling, and nothing happens.
	 */
	private class saveAsBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			ApproximationSetting old = (ApproximationSetting) namesCB.getSelectedItem();
			String name = new GFileName(me).getName();
			if (name != null) {
				// rewrite false makes createApproximation check for an existing file and ask
				// before overwriting; writeToFile true lets a confirmed overwrite be written.
				ApproximationSetting newer = createApproximation(old, name, false, true);
				if (old == null) {
					namesCB.addItem(newer);
					namesCB.setSelectedItem(newer);
				} else if (old.getFileName().equals(newer.getFileName())) {
					old = newer;
				} else {
					namesCB.addItem(newer);
					// Selecting the new entry fires namesCBAL, which reloads the widgets from it.
					namesCB.setSelectedItem(newer);
				}
			}
		}
	}

	/**
	 * Overwrites the selected setting in place and writes it without asking; the button is only
	 * enabled while loadApproximation last received a non-null setting.
	 */
	private class saveBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			ApproximationSetting temp = (ApproximationSetting) namesCB.getSelectedItem();
			String fileName = temp.getFileName();
			createApproximation(temp, fileName, true, true);
		}
	}

	/**
	 * Deletes the setting's file, then its combo entry. Removing the selected entry moves the
	 * selection to a neighbour, which fires namesCBAL and loads that one.
	 */
	private class deleteBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			ApproximationSetting temp = (ApproximationSetting) namesCB.getSelectedItem();
			temp.deleteFile();
			namesCB.removeItemAt(namesCB.getSelectedIndex());
		}
	}

	/**
	 * Every selection change reloads all widgets, so unsaved edits to the previous setting are
	 * discarded.
	 */
	private class namesCBAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			ApproximationSetting selected = (ApproximationSetting) namesCB.getSelectedItem();
			loadApproximation(selected);
		}
	}

	private class closeBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}

	private class okBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			ApproximationSetting selected = (ApproximationSetting) namesCB.getSelectedItem();
			// With no setting to choose, no sample is built.
			if (selected == null) {
				dispose();
				return;
			}
			// rewrite true with writeToFile false copies the current widget values into the
			// selected object without saving its file. The Sample uses the edits while the XML on
			// disk stays as it was.
			createApproximation(selected, selected.getFileName(), true, false);
			// Remembered so that readApproximations puts this setting first on the next opening.
			writeLastSetting(selected);
			try {
				sample = new Sample(x0, y0, h, w, a, b, 10, selected);
			} catch (Exception ex) {
				// On failure sample stays null, which tells the caller no approximation is to be
				// run; the dialog still closes.
				JOptionPane
						.showMessageDialog(null, "Chybně zadané údaje pro aproximaci! Aproximace nebude provedena.",
								"Chyba",
								JOptionPane.ERROR_MESSAGE);
			}
			dispose();
		}
	}

	/**
	 * Opens GFilter seeded with the current filter text and replaces the field with whatever
	 * description it returns.
	 */
	private class filterChangeBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			GFilter gf = new GFilter(me, filterTF.getText());
			filterTF.setText(gf.getFilterDescription());
			// Moves the caret to the start so a long description shows from its beginning.
			filterTF.setCaretPosition(0);
		}
	}

	/**
	 * Opens the dialog standalone with no parent window and fixed sample geometry.
	 */
	public static void main(String[] args) {
		new GSampleSetting(null, 100, 100, 768, 1024, 50.0, 70.0);

	}

	/**
	 * Returns null when the text is empty or every line is valid, otherwise one message line per
	 * failed check, numbered from 1. It also writes the trimmed, comma-to-dot text back into the
	 * area, so "0,5" becomes "0.5".
	 */
	private String controlWaves(String text) {
		String error = "";

		text = text.replace(",", ".").trim();
		wavesDescriptionTA.setText(text);

		if (text.length() < 1) {
			return null;
		}

		// Everything from the first "//" onward is dropped, including later lines; a "//" at the
		// very start (index 0) is not cut.
		int index = text.indexOf("//");
		if (index > 0) {
			text = text.substring(0, index);
		}
		text = text.replace("\t", " ");

		String[] textLines = text.split("\n");

		for (int i = 0; i < textLines.length; i++) {
			// A line starting with R must have eight space-separated fields: R, int, int:int,
			// double, double:double, double:double, double, flag. For example "R 3 1:4 0.5 0.1:0.2
			// 1:2 0.3 T" passes.
			if (textLines[i].startsWith("R")) {
				try {
					String[] line = textLines[i].split(" +");
					// A wrong count is reported but parsing still goes on, so a short line can
					// also get a format error, while extra trailing fields give only the count
					// error.
					if (line.length != 8) {
						error = error + "- špatný počet hodnot na " + (i + 1) + ". řádku" + "\n";
					}
					Integer.parseInt(line[1].trim());
					Integer.parseInt(line[2].split(":")[0].trim());
					Integer.parseInt(line[2].split(":")[1].trim());
					Double.parseDouble(line[3].trim());
					Double.parseDouble(line[4].trim().split(":")[0].trim());
					Double.parseDouble(line[4].trim().split(":")[1].trim());
					Double.parseDouble(line[5].trim().split(":")[0].trim());
					Double.parseDouble(line[5].trim().split(":")[1].trim());
					Double.parseDouble(line[6].trim());
					String s = line[7].trim();
					if (s.equals("T")) {
						s = "true";
					} else if (s.equals("F")) {
						s = "false";
					}
					// Boolean.parseBoolean never throws, so any flag text is accepted; T and F are
					// mapped only for readability.
					Boolean.parseBoolean(s);
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					error = error + "- chybný formát hodnot na " + (i + 1) + ". řádku" + "\n";
				}
			} else {
				try {
					// Other lines need five fields: int, double, double, int, flag, e.g. "1 0.5 2
					// 3 T". A leading space gives an empty first field and a blank line gives a
					// single empty field; both fail parseInt and are reported.
					String[] line = textLines[i].split(" +");
					if (line.length != 5) {
						error = error + "- špatný počet hodnot na " + (i + 1) + ". řádku" + "\n";
					}
					Integer.parseInt(line[0].trim());
					Double.parseDouble(line[1].trim());
					Double.parseDouble(line[2].trim());
					Integer.parseInt(line[3].trim());
					String s = line[4].trim();
					if (s.equals("T")) {
						s = "true";
					} else if (s.equals("F")) {
						s = "false";
					}
					Boolean.parseBoolean(s);
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException nfe) {
					error = error + "- chybný formát hodnot na " + (i + 1) + ". řádku" + "\n";
				}
			}
		}
		if (error.length() == 0) {
			return null;
		}
		return error;
	}

	private class wavesDescriptionTAFL implements FocusListener {

		public void focusGained(FocusEvent e) {

		}

		/**
		 * The error dialog only informs: focus still moves on and the text is kept as entered.
		 */
		public void focusLost(FocusEvent e) {
			String text = ((JTextArea) e.getSource()).getText();
			String error = controlWaves(text);
			if (error != null) {
				JOptionPane
						.showMessageDialog(me, "Chyba:\n" + error,
								"Chyba", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private class addWaveSingleBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// The text from GAddWave is appended as returned, with no separator added here.
			String s = wavesDescriptionTA.getText() + new GAddWave(me, true).getWave();
			wavesDescriptionTA.setText(s);
		}
	}

	private class addWaveSetBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			String s = wavesDescriptionTA.getText() + new GAddWave(me, false).getWave();
			wavesDescriptionTA.setText(s);
		}
	}

	private class filePathBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// The chooser opens at the path last stored in Parameters, and the chosen path is
			// stored back so the next chooser starts there.
			JFileChooser fc = new JFileChooser(Parameters.getActualFilePathClose());
			// Directories can be chosen as well as files; the BMP, PNG and JPG filters only narrow
			// what is listed.
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			fc.setDialogTitle("Výběr umístění a názvu souboru");
			fc.addChoosableFileFilter(new ImageFilterBMP());
			fc.addChoosableFileFilter(new ImageFilterPNG());
			fc.addChoosableFileFilter(new ImageFilterJPG());
			int returnVal = fc.showDialog(null, "Použít");
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String name = fc.getSelectedFile().getAbsolutePath();
				Parameters.setActualFilePathClose(name);

				int dotPosition = name.lastIndexOf(".");

				if (dotPosition == -1) {
					dotPosition = name.length();
				}

				filePathTF.setText(name);
			}
		}
	}

	private class filePathTFFL implements FocusListener {

		public void focusGained(FocusEvent e) {

		}

		/**
		 * An empty path is accepted silently; a non-empty one is checked with File.exists,
		 * relative to the working directory, and only a message is shown if it is missing.
		 */
		public void focusLost(FocusEvent e) {
			String fileName = filePathTF.getText();
			if (fileName.length() > 0) {
				if (new File(fileName).exists() == false) {
					JOptionPane
							.showMessageDialog(me, "Soubor " + fileName + " nelze otevřít!",
									"Chyba", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

}
