/*
 * Modal dialog for picking a square matrix of doubles, either generated (constant, square pyramid
 * or circle) or typed cell by cell. A filter travels as text: a type letter followed by "(size)",
 * "(size, MAX: amplitude)" or "[v, v; v, v]". The String constructor and the static parseFilter
 * both read that text, and getFilterDescription writes it back. createPanel builds the spinners,
 * radio buttons and table, then shows the dialog and blocks until it is disposed. Every spinner or
 * radio change goes through changeFilter, which rebuilds the table model. The ok flag decides
 * whether callers get the edited description or the text the dialog was opened with.
 */
package graphics;

import data.Parameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class GFilter extends JDialog {
	private int width = 490;
	private int height =630;
	private JTable table;
	private JPanelColor window;
	private DefaultTableModel model;
	/**
	 * Set to true only by OK, and to false by Close. getFilterDescription depends on it.
	 */
	private boolean ok;
	/**
	 * Returned unchanged by getFilterDescription when the dialog was not confirmed.
	 */
	private String originalText ="";
	//input 
	private JSpinner filterSizeS;
	private JSpinner amplitudeS;
	private JRadioButtonColor squareRB, circleRB, constantRB, ownRB;
	
	/**
	 * Row height in pixels, and also the per-cell unit for the table's preferred size.
	 */
	final int TABLE_CELL_SIZE = 30;
	/**
	 * These internal type codes pick radio buttons and generators. Only the letter constants below
	 * appear in description text.
	 */
	private static final int TYPE_OWN = 0;
	private static final int TYPE_CONSTANT = 1;
	private static final int TYPE_SQUARE = 2;
	private static final int TYPE_CIRCLE = 3;
	
	/**
	 * Upper bound used by the size spinner and when sizes are parsed from text.
	 */
	private static final int MAX_SIZE = 15; //maximální velikost filtru
	
	/**
	 * Descriptions are recognised with startsWith on these letters, and getFilterType returns the
	 * same letters.
	 */
	private static final String TEXT_CONSTANT = "K";//konstanta
	private static final String TEXT_OWN = "O";//vlastní
	private static final String TEXT_SQUARE = "C";//čtverec
	private static final String TEXT_CIRCLE = "S";//kruh
	
	
	//konstruktor vstupní text
	public GFilter (GSampleSetting parent, String filterDescription) {
		super(parent, true);
		
		// Any parse error is only printed. createPanel is then never reached, so the dialog is not
		// shown and ok stays false.
		try {
			originalText = filterDescription;
			// Empty text opens a 5x5 constant filter with amplitude 10.
			if (filterDescription.length() < 1)  { //prázdný text
				createPanel(parent, generateNewFilter(5, GFilter.TYPE_CONSTANT, 10), GFilter.TYPE_CONSTANT, 10);
			} else {
				int actualType=GFilter.TYPE_OWN;
				int amplitude=10;
				double[][] filter = null;
				if (filterDescription.startsWith(TEXT_CONSTANT)) { //konstantní
					actualType = GFilter.TYPE_CONSTANT;
					int indexF = filterDescription.indexOf('(');
					int indexL = filterDescription.indexOf(')');
					// For example, "K (7)" takes "7" from between the brackets. The value is
					// clamped to 1..15, so 20 becomes 15 and 0 becomes 1. parseInt does not trim,
					// so spaces inside the brackets throw.
					int size = Integer.parseInt(filterDescription.substring(indexF+1,indexL)); //rozměr
					size = Math.max(1, Math.min(size, MAX_SIZE));
					//hodnoty
					filter = generateConstantFilter(size);
				} else if (filterDescription.startsWith(TEXT_SQUARE)) { //čtverec
					actualType = GFilter.TYPE_SQUARE;
					int indexF = filterDescription.indexOf('(');
					int indexL = filterDescription.indexOf(',');
					int size = Integer.parseInt(filterDescription.substring(indexF+1,indexL)); //rozměr
					// For example, "C (5, MAX: 20)" yields size 5 from between '(' and ','. The +5
					// skips the five characters of "MAX: ", and the amplitude "20" runs up to ')'.
					// The amplitude is not clamped here; the spinner in createPanel clamps it to
					// 1..100.
					indexF = filterDescription.indexOf("MAX: "); indexL = filterDescription.indexOf(')');
					amplitude = Integer.parseInt(filterDescription.substring(indexF+5,indexL));
					size = Math.max(1, Math.min(size, MAX_SIZE));
					//hodnoty
					filter = generateSquareFilter(size, amplitude);
				} else if (filterDescription.startsWith(TEXT_CIRCLE)) { //kruh
					actualType = GFilter.TYPE_CIRCLE;
					int indexF = filterDescription.indexOf('(');
					int indexL = filterDescription.indexOf(',');
					int size = Integer.parseInt(filterDescription.substring(indexF+1,indexL)); //rozměr
					indexF = filterDescription.indexOf("MAX: "); indexL = filterDescription.indexOf(')');
					amplitude = Integer.parseInt(filterDescription.substring(indexF+5,indexL));
					size = Math.max(1, Math.min(size, MAX_SIZE));
					//hodnoty
					filter = generateCircleFilter(size, amplitude);
				} else if (filterDescription.startsWith(TEXT_OWN)) { //vlastní
					actualType = GFilter.TYPE_OWN;
					int iradku = 0;
					int isloupcu = 0;
					//zacatek a konec hodnot
					int indexF = filterDescription.indexOf("[");
					// This takes everything between the first '[' and the final character. For
					// example, "O [1.0, 2.0; 3.0, 4.0]" gives rows "1.0, 2.0" and " 3.0, 4.0".
					// Double.parseDouble ignores the leading space.
					String text = filterDescription.substring(indexF+1, filterDescription.length()-1);
					//rozbit po řádcích
					String[] radky = text.split(";");
					iradku = radky.length;
					// The column count comes from the first row only. A shorter later row leaves
					// zeros, and a longer one throws.
					isloupcu = radky[0].split(", ").length;
					filter = new double[iradku][isloupcu];
					//jednotlivé řádky
					for(int i = 0; i < radky.length; i++) {
						String radka = radky[i];
						String[] hodnoty = radka.split(", ");
						for(int j = 0; j < hodnoty.length; j++) {
							String hodnota = hodnoty[j];
							filter[i][j] = Double.parseDouble(hodnota);
						}
					}
				} else {
					// An unknown prefix gives a 1x1 constant matrix, but actualType is still
					// TYPE_OWN, so the dialog opens in own mode.
					filter = generateConstantFilter(1);
				}
			createPanel(parent, filter, actualType, amplitude);
			}
		} catch (Exception e) {
			System.out.println("Nekde je chyba!");
		}

	}
	/**
	 * Převede text na matici
	 * @param filterDescription that contains filter description 
	 * @return Filter in array properly filled
	 */
	public static double[][] parseFilter(String filterDescription) {
		// This is the same parsing without any dialog. It returns null for empty text or an
		// unknown prefix, and lets parse exceptions reach the caller. The amplitude is read as an
		// int and widened to double.
		if (filterDescription.length() < 1)  { //prázdný text
			return null;
		} else {
			int actualType=GFilter.TYPE_OWN;
			double[][] filter = null;
			if (filterDescription.startsWith(TEXT_CONSTANT)) { //konstantní
				actualType = GFilter.TYPE_CONSTANT;
				int indexF = filterDescription.indexOf('(');
				int indexL = filterDescription.indexOf(')');
				int size = Integer.parseInt(filterDescription.substring(indexF+1,indexL)); //rozměr
				size = Math.max(1, Math.min(size, MAX_SIZE));
				//hodnoty
				filter = generateConstantFilter(size);
			} else if (filterDescription.startsWith(TEXT_SQUARE)) { //čtverec
				actualType = GFilter.TYPE_SQUARE;
				int indexF = filterDescription.indexOf('(');
				int indexL = filterDescription.indexOf(',');
				int size = Integer.parseInt(filterDescription.substring(indexF+1,indexL)); //rozměr
				indexF = filterDescription.indexOf("MAX: "); indexL = filterDescription.indexOf(')');
				double amplitude = Integer.parseInt(filterDescription.substring(indexF+5,indexL));
				size = Math.max(1, Math.min(size, MAX_SIZE));
				//hodnoty
				filter = generateSquareFilter(size, amplitude);
			} else if (filterDescription.startsWith(TEXT_CIRCLE)) { //kruh
				actualType = GFilter.TYPE_CIRCLE;
				int indexF = filterDescription.indexOf('(');
				int indexL = filterDescription.indexOf(',');
				int size = Integer.parseInt(filterDescription.substring(indexF+1,indexL)); //rozměr
				indexF = filterDescription.indexOf("MAX: "); indexL = filterDescription.indexOf(')');
				double amplitude = Integer.parseInt(filterDescription.substring(indexF+5,indexL));
				size = Math.max(1, Math.min(size, MAX_SIZE));
				//hodnoty
				filter = generateCircleFilter(size, amplitude);
			} else if (filterDescription.startsWith(TEXT_OWN)) { //vlastní
				actualType = GFilter.TYPE_OWN;
				int iradku = 0;
				int isloupcu = 0;
				//zacatek a konec hodnot
				int indexF = filterDescription.indexOf("[");
				String text = filterDescription.substring(indexF+1, filterDescription.length()-1);
				//rozbit po řádcích
				String[] radky = text.split(";");
				iradku = radky.length;
				isloupcu = radky[0].split(", ").length;
				filter = new double[iradku][isloupcu];
				//jednotlivé řádky
				for(int i = 0; i < radky.length; i++) {
					String radka = radky[i];
					String[] hodnoty = radka.split(", ");
					for(int j = 0; j < hodnoty.length; j++) {
						String hodnota = hodnoty[j];
						filter[i][j] = Double.parseDouble(hodnota);
					}
				}
			} else {
				filter = null;
			}
			return filter;
		}

	}
	
	//konstruktor jen velikost filtru
	public GFilter(GSampleSetting parent, int size) {
		// size must be at least 1, because createTable reads input[0].
		this(parent, generateNewFilter(size, GFilter.TYPE_CONSTANT, 10));
	}
	//konstruktor vstupní matice
	public GFilter(GSampleSetting parent, double[][] input) {
		super(parent, true);
		// This always opens in constant mode. changeFilter, run inside createPanel, then replaces
		// the table with all ones at the matrix's row count, so the passed values are not kept.
		createPanel(parent, input, GFilter.TYPE_CONSTANT, 10);
	}
	
	private void createPanel(GSampleSetting parent, double[][] input, int type, int amplitude) {
		window = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		//radek 1
		JPanelColor line1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		line1.setPreferredSize(new Dimension(500, 25));
			line1.add(new JLabelColor("  velikost: "));
			filterSizeS = new JSpinner();
			// The spinner starts at the row count clamped to 1..15.
			int lengthControl = Math.max(1, Math.min(input.length, MAX_SIZE));
			filterSizeS.setModel(new SpinnerNumberModel(lengthControl, 1, MAX_SIZE, 1));
			// Both spinners and all four radio buttons route to changeFilter, so any change
			// rebuilds the table.
			filterSizeS.addChangeListener(new filterChangeCHL());
			line1.add(filterSizeS);
			line1.add(new JLabelColor("  amplituda: "));
			amplitudeS = new JSpinner();
			// Amplitudes outside 1..100 are clamped so that the spinner model accepts the start
			// value.
			int amplitudeControl = Math.max(1, Math.min(amplitude, 100));
			amplitudeS.setModel(new SpinnerNumberModel(amplitudeControl, 1,100,1));
			amplitudeS.addChangeListener(new filterChangeCHL());
			line1.add(amplitudeS);
			window.add(line1);
		//row 2
		JPanelColor line2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		line2.setPreferredSize(new Dimension(500, 30));
		// The group keeps one radio button selected. type matches exactly one of the four checks
		// below.
		ButtonGroup areaSelection = new ButtonGroup();
		constantRB = new JRadioButtonColor("konstantní"); constantRB.addActionListener(new filterChangeAL());
			if (type == GFilter.TYPE_CONSTANT)  constantRB.setSelected(true);
			areaSelection.add(constantRB);
		line2.add(constantRB);
		squareRB = new JRadioButtonColor("čtverec"); squareRB.addActionListener(new filterChangeAL());
			if (type == GFilter.TYPE_SQUARE)  squareRB.setSelected(true);
			areaSelection.add(squareRB);
		line2.add(squareRB);
		circleRB = new JRadioButtonColor("kruh"); circleRB.addActionListener(new filterChangeAL());
			if (type == GFilter.TYPE_CIRCLE)  circleRB.setSelected(true);
			areaSelection.add(circleRB);
		line2.add(circleRB);
		ownRB = new JRadioButtonColor("vlastní"); ownRB.addActionListener(new filterChangeAL());
			if (type == GFilter.TYPE_OWN)  ownRB.setSelected(true);
			areaSelection.add(ownRB);
		line2.add(ownRB);
		window.add(line2);
		//line 3
		JPanelColor line3 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10, 5));
		// The table sits in a fixed-size white panel with no scroll pane, so only the area given
		// by its preferred size is visible.
		line3.setPreferredSize(new Dimension(width-20, 455));
			JPanelColor line3Inside = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 0, 0));
			line3Inside.setBackground(Color.white);
			line3Inside.setPreferredSize(new Dimension(width - 40, 450));
				model = new DefaultTableModel();
				table = new JTable(model);
				createTable(input);
			line3Inside.add(table);
			line3.add(line3Inside);
		window.add(line3);
		//buttons
		JPanelColor buttons = new JPanelColor(new FlowLayout(FlowLayout.RIGHT, 5, 15));
		buttons.setPreferredSize(new Dimension(width - 25, 50));
		JButton closeBT = new JButton(Parameters.getDlgDescription("GSampleSetting_closeBT"));
			closeBT.addActionListener(new closeBTAL());
		buttons.add(closeBT);
		JButton okBT = new JButton(Parameters.getDlgDescription("GSampleSetting_okBT"));
			getRootPane().setDefaultButton(okBT);
			okBT.addActionListener(new okBTAL());
		buttons.add(okBT);
		window.add(buttons);
		
		setContentPane(window);
		// This must run after every control exists, because it reads the radio buttons and
		// spinners. Generated types replace the table built above. Own mode keeps the cells
		// through generateFilter.
		changeFilter();
		setTitle("Volba filtru");
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		//umistit do stredu obrazovky
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screenSize.getSize().width - width) / 2;
		int y = (screenSize.getSize().height - height) / 2;
		setLocation(x, y);
		pack();
		// Modal, so this blocks and the constructor returns only after OK or Close.
		setVisible(true);
		
	}
	
	/**
	 * Vytvoří tabulku vstupními daty
	 * @param input - vstupní data
	 */
	private void createTable(double[][] input) {
		// These 10x10 defaults matter only for null input. The table then has no cells but still
		// gets a 300x300 preferred size.
		int tableCountColumn = 10;
		int tableCountRows = 10;
		// A fresh model on every call discards any previous rows, columns and edits.
		DefaultTableModel tM = new DefaultTableModel();
		table.setModel(tM);
		
		if (input != null) {
			//hlavička
			for (int i=0; i<input[0].length; i++) {
				tM.addColumn("");
			}
			//řádky
			for (int i=0; i<input.length; i++) {
				String [] data = new String [input[0].length];
				for (int j=0; j<input[0].length; j++) {
					// Cells are stored as strings, for example 1.0 becomes "1.0". parseTable casts
					// each cell back to String.
					data[j] = input[i][j]+"";
				}
				tM.addRow(data);
			}
			tableCountColumn = input[0].length;
			tableCountRows = input.length;
			
		}		
		
		table.setRowHeight(TABLE_CELL_SIZE) ;
		// Width is computed from the row count and height from the column count. For the square
		// matrices built here the two are equal.
		table.setPreferredSize(new Dimension(TABLE_CELL_SIZE * tableCountRows, TABLE_CELL_SIZE * tableCountColumn) );
		table.setFont(table.getFont().deriveFont(Font.PLAIN, 10));
		
	}
	
	public double[][] parseTable() {
		return parseTable(table.getColumnCount(), table.getRowCount());
	}
	/**
	 * Převadí tabulku na pole
	 * @param sizeColumn - počet sloupců 
	 * @param sizeRows - počet řádků 
	 * @return 2D pole odpovídající tabulce
	 */
	public double[][] parseTable(int sizeColumn, int sizeRows) {
		// The result has the requested size, and cells beyond the current table stay 0. For
		// example, asking a 3x3 table for 5x5 copies it into the top-left corner with zeros around
		// it. A non-numeric cell throws NumberFormatException.
		double[][] filter = new double[sizeRows][sizeColumn];
		int minColumn = Math.min(sizeColumn, table.getColumnCount());
		int minRows = Math.min(sizeRows, table.getRowCount());
		for (int i=0; i<minRows; i++) {
			for (int j=0; j<minColumn; j++) {
				filter[i][j] = Double.parseDouble((String) table.getValueAt(i, j));
			}
		}
		return filter;
	}
	
	
	/**
	 * Zvětší nebo zmenší velikost pole
	 * @param size: desired size of the filter
	 */
	private double[][] generateFilter(int size) {
		// Resizes the table's current values, keeping the top-left corner. Growing from 3 to 5
		// adds a zero border on the right and bottom; shrinking from 5 to 3 keeps the first 3x3.
		// The row count limits both dimensions.
		double[][] filter = parseTable(table.getColumnCount(), table.getRowCount());
		double[][] filterNew = new double[size][size];
		int minSize = Math.min(filter.length, filterNew.length);
		for (int i=0; i<minSize; i++) {
			for (int j=0; j<minSize; j++) {
				filterNew[i][j] = filter[i][j];
			}
		}
		return filterNew;
	}
	
	/**
	 * Generates Filter with all values equal one
	 * @param size: required of the filter
	 */
	private static double[][] generateConstantFilter(int size) {
		double[][] filter = new double[size][size];
		for (int i=0; i<filter.length; i++) {
			for (int j=0; j<filter[0].length; j++) {
				filter[i][j] = 1;				
			}
		}
		return filter;
	}
	/**
	 * Generate circle filter
	 * @param size - size filter
	 * @param maxValue desired maximum amplitude of the filter
	 * @return circle filter
	 */
	private static double[][] generateCircleFilter(int size, double maxValue) {
		// The shape is built on a grid padded by one cell on each side and then cropped to the
		// centre. Each cell gets (maxPos minus its distance from the centre) times step, and only
		// positive rounded values are kept. For size 3 and max 10: padded 5x5, maxPos 2, step 4.
		// The centre gets 8, edge neighbours get 4, and corners get about 2.34 before rounding.
		// The peak is max*(size+1)/(size+2), so it always stays below max.
		double[][] filterBig = new double[size + 2][size + 2];
		double v;
		
		double maxPos = ((double) filterBig[0].length - 1) / 2;

		double step = maxValue  * 2 / filterBig.length;
		for (int i=0; i<filterBig.length; i++) {
			for (int j=0; j<filterBig[0].length; j++) {
				double  d = maxPos - Math.pow(Math.pow(maxPos - i,2) + Math.pow(maxPos - j,2),0.5);
				v = Parameters.round(d * step,2);
				if (v > 0) {
					filterBig[i][j] = v;
				}
			}
		}
		double[][] filter = new double[size][size];
		for (int i=0; i<filter.length; i++) {
			for (int j=0; j<filter[0].length; j++) {
				filter[i][j] = filterBig[i+1][j+1];				
			}
		}
		
		return filter;
	}
	
	//funkce vygeněruje matici filru
    private static double[][] generateSquareFilter(int size, double maxValue) {
        // This is a pyramid: max minus step times the larger of the row and column distances from
        // the centre. For size 5 and max 10 (maxPos 2, step 4), the centre is 10, the next ring 6
        // and the outer ring 2. For size 4 (step 5), the inner 2x2 is 7.5 and the rest 2.5. The
        // lowest value is max/size, so every cell is positive.
        double[][] filter = new double[size][size];
            double v1, v2; 
            double maxPos = ((double) filter[0].length - 1) / 2;
            double step = maxValue  * 2 / filter.length;
		for (int i=0; i<filter.length; i++) {
			for (int j=0; j<filter[0].length; j++) {
				v1 = maxValue - Math.abs(maxPos - j) * step;
				v2 = maxValue - Math.abs(maxPos - i) * step;
				filter[i][j] = Parameters.round(Math.min(v1, v2),2);
			}
		}
        return filter;
    }
	
	/**
	 * generate filter of type  and sized
	 * @param size - filter size
	 * @param type - type of filter
	 * @param amplitude - amplitude filter
	 * @return generated filter
	 */
	private static double[][] generateNewFilter(int size, int type, int amplitude) {
		// TYPE_OWN, or any other code, matches no case and returns this all-zero size x size
		// matrix.
		double[][] filter = new double[size][size];
		switch (type) {
		case TYPE_CONSTANT:
			filter = generateConstantFilter(size);
			break;
		case TYPE_CIRCLE:
			filter = generateCircleFilter(size, amplitude);
			break;
		case TYPE_SQUARE:
			filter = generateSquareFilter(size, amplitude);
			break;
		}
		return filter;
	}
	
	public void changeFilter() {
		// Separate ifs are enough because the button group allows a single selection. The
		// amplitude spinner is enabled only for circle and square, and getAmplitude relies on that
		// enabled state.
		int typeActive = -1;
		if (constantRB.isSelected()) {
			typeActive = TYPE_CONSTANT;
			amplitudeS.setEnabled(false);
		}
		if (ownRB.isSelected()) {
			typeActive = TYPE_OWN;
			amplitudeS.setEnabled(false);
		}
		if (circleRB.isSelected()) {
			typeActive = TYPE_CIRCLE;
			amplitudeS.setEnabled(true);
		}
		if (squareRB.isSelected()) {
			typeActive = TYPE_SQUARE;
			amplitudeS.setEnabled(true);
		}
		// Spinner values are Integers; they are read through toString.
		int size = Integer.parseInt(filterSizeS.getValue().toString());
		int amplitude = Integer.parseInt(amplitudeS.getValue().toString());
		double[][] in=null;
		// Own mode resizes the current cells, including edits. Every other type regenerates the
		// matrix and discards edits.
		if (typeActive == TYPE_OWN) {
			in = generateFilter(size);
		} else {
			in = generateNewFilter(size, typeActive, amplitude);
		}
		createTable(in);
	}
	
	/**
	 * Spinner changes and radio clicks both end in changeFilter.
	 */
	private class filterChangeCHL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			changeFilter();
		}
	}
	private class filterChangeAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			changeFilter();
		}
	}
	
	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			ok = false;
			dispose();
		}
	}
	
	private class okBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			ok = true;
			dispose();
		}
	}
	
	/**
	 * Returns the same letters the parsers recognise, or an empty string if nothing is selected.
	 */
	public String getFilterType() {
		if (constantRB.isSelected()) {
			return TEXT_CONSTANT;
		} else if (ownRB.isSelected()) {
			return TEXT_OWN;
		} else if (circleRB.isSelected()) {
			return TEXT_CIRCLE;
		} else if (squareRB.isSelected()) {
			return TEXT_SQUARE;
		} else {
			return "";
		}
	}
	/**
	 * Reads the current table. The model keeps its data after dispose, so this works once the
	 * constructor has returned.
	 */
	public double[][] getFilter() {
		return parseTable();
	}
	
	public String getAmplitude() {
		if (amplitudeS.isEnabled()) {
			// For example, this gives ", MAX: 20"; constant and own modes add nothing.
			return ", MAX: " + amplitudeS.getValue().toString();
		} else {
			return "";
		}
	}
	
	public String getFilterDescription() {
		// Builds text that the String constructor and parseFilter read back. Square size 5 with
		// amplitude 20 gives "C (5, MAX: 20)", and constant size 7 gives "K (7)". The size comes
		// from the table's column count.
		if (ok) { //pokud je ok
			String s = getFilterType();
			if (!ownRB.isSelected()) {
				s = s + " (" + table.getColumnCount() + getAmplitude() + ")";
			}
			if (ownRB.isSelected()) {
				double[][] filter = parseTable();
				s = s + " [";
				for (int i=0; i<filter.length; i++) {
					int j;
					// The loop stops one column short, so the last value is appended below without
					// a trailing comma, using the j left by the loop. At least one column is
					// required.
					for (j = 0; j < filter[0].length-1; j++) {
						s = s + (filter[i][j]+", ");
					}
					s = s + (filter[i][j]);
					if (i < filter.length - 1) {
						// Rows are joined with "; ", which parsing later splits on ';'.
						s = s + ("; ");
					}
				}
				s = s + "]";
				return s;
			} else {
				return s;
			}
		} else {
			return originalText;
		}
	}
}
