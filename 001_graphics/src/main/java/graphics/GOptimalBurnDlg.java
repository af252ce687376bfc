/*
 * Modal dialog that lists the regular files in a directory whose names match a wildcard-style
 * mask. Generating reads the number between the last underscore and the last dot of each selected
 * file name. setFiles2List fills the list model and the files array together. After each refill,
 * list index i refers to files[i], and the generate handler relies on this. The directory can be
 * changed with a folder chooser, and pressing Enter in the mask field reapplies the mask to the
 * current directory. The initial listing comes from data/pulses, relative to the working
 * directory.
 */
package graphics;

import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class GOptimalBurnDlg extends JDialog {
	private int width = 800;
	private int height = 600;
	private GMainWindow mw;
	private JLabelColor pathLB;
	private JList list;
	private DefaultListModel listModel;
	private JTextField maskTF;
	/**
	 * Holds only the files that passed the mask, in the same order as the rows of listModel.
	 */
	private File[] files;
	/**
	 * Pulse count given by the caller. The constructor stores it.
	 */
	private int pulseCount;

	public GOptimalBurnDlg(GMainWindow parent, int pulseCount) {
		super(parent, true);
		this.pulseCount = pulseCount;
		mw = parent;
		// vzhled okna
		JPanelColor window = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 5,
				5));
		Border titleBorder = BorderFactory
				.createTitledBorder(BorderFactory.createLineBorder(
						Parameters.fontColor), " "
						+ Parameters
								.getDlgDescription("GOptimalBurnDlg_pathBorder")
						+ " ", TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_POSITION, null,
						Parameters.fontColor);

		JPanelColor path = new JPanelColor(
				new FlowLayout(FlowLayout.LEFT, 10, 0));
		path.setBorder(titleBorder);
		path.setPreferredSize(new Dimension(width - 20, 80));
		pathLB = new JLabelColor();
		pathLB.setPreferredSize(new Dimension(width - 115, 25));

		path.add(pathLB);

		JButton pathBT = new JButton(Parameters
				.getDlgDescription("GOprimalBurnDlg_pathBT"));

		pathBT.addActionListener(new pathBTAL());
		path.add(pathBT);

		path.add(new JLabelColor("maska: "));

		// Default mask. A leading * is turned into the regex .* by isMaskMatch.
		maskTF = new JTextField("*_[0-9].puls");
		maskTF.setPreferredSize(new Dimension(100, 22));
		maskTF.addActionListener(new maskTFAL());
		path.add(maskTF);

		window.add(path);

		listModel = new DefaultListModel();
		list = new JList(listModel);
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setSelectedIndex(0);
		list.setVisibleRowCount(8);
		JScrollPane listScrollPane = new JScrollPane(list);
		listScrollPane.setPreferredSize(new Dimension(300, 170));
		window.add(listScrollPane);

		JPanelColor south = new JPanelColor(new FlowLayout(FlowLayout.RIGHT,
				15, 10));
		south.setPreferredSize(new Dimension(width - 30, 50));

		JButton closeBT = new JButton(Parameters
				.getDlgDescription("GOprimalBurnDlg_closeBT"));
		closeBT.addActionListener(new closeBTAL());
		south.add(closeBT);

		JButton generateBT = new JButton(Parameters
				.getDlgDescription("GOprimalBurnDlg_generateBT"));
		generateBT.addActionListener(new generateBTAL());
		// Enter runs generate.
		getRootPane().setDefaultButton(generateBT);
		south.add(generateBT);
		window.add(south);

		setContentPane(window);

		// inicializace filesList
		File f = new File("data" + File.separator + "pulses");
		// Filled before the dialog is shown, so the list has content on first display.
		setFiles2List(f.getAbsolutePath());

		// atributy okna
		setTitle(Parameters.getDlgDescription("GOptimalBurnDlg_title"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		// nastaveni pozicovani zacatku objectState na pulku
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screenSize.getSize().width - width) / 2;
		int y = (screenSize.getSize().height - height) / 2;
		setLocation(x, y);
		pack();
		setVisible(true);
	}

	/**
	 * Converts the mask into a regular expression. Each @ becomes \d. If the mask starts with *, +
	 * or ?, every occurrence of that one character becomes .*, .+ or .? respectively. The file
	 * name must match the whole expression. For example, "*_[0-9].puls" becomes ".*_[0-9].puls",
	 * which matches "run_3.puls"; the unescaped dot there matches any character.
	 */
	private boolean isMaskMatch(File f) {
		try {
			String mask = maskTF.getText();
			mask = mask.replace("@", "\\d");
			if (mask.startsWith("*")) {
				mask = mask.replace("*", ".*");
			} else if (mask.startsWith("+")) {
				mask = mask.replace("+", ".+");
			} else if (mask.startsWith("?")) {
				mask = mask.replace("?", ".?");
			}
			// Directories and other non-regular entries are rejected before the pattern is used.
			if (!f.isFile()) {
				return false;
			}
			if (f.getName().matches(mask)) {
				return true;
			} else {
				return false;
			}
		} catch (PatternSyntaxException e) {
			// resetuju TF a probehnu match ISMASK
			maskTF.setText("*_[0-9].puls");
			// The exception can only come from matches, and it is thrown only after the mask has
			// been reset to the default, which compiles. So the recursive call runs at most once.
			return isMaskMatch(f);
		}
	}

	private void setFiles2List(String path) {
		File dir = new File(path);
		// listFiles gives no guaranteed order, so the list shows the files in whatever order the
		// file system returns them.
		files = dir.listFiles();
		// adresar neexistuje nebo nejde precist
		if (files == null) {
			files = new File[0];
		}
		// The label doubles as the stored current path, which the chooser and the mask handler
		// read back.
		pathLB.setText(path);
		ArrayList<File> fs = new ArrayList<File>();
		listModel.removeAllElements();
		for (int i = 0; i < files.length; i++) {
			if (isMaskMatch(files[i])) {
				listModel.addElement(files[i].getName());
				fs.add(files[i]);
			}
		}
		// ponecham jen soubory odpovidajici masce
		files = new File[fs.size()];
		for (int i = 0; i < fs.size(); i++) {
			files[i] = fs.get(i);
		}
	}

	public static void main(String[] args) {
		// Standalone entry point. It opens the dialog with no owner window and 10 pulses.
		new GOptimalBurnDlg(null, 10);
	}

	private class pathBTAL implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// The chooser opens in the directory currently shown in the label, and only
			// directories can be picked. A cancelled chooser leaves the listing unchanged.
			JFileChooser fc = new JFileChooser(pathLB.getText());
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.setDialogTitle(Parameters.getDlgDescription("pathCooseDlg"));
			int returnVal = fc.showOpenDialog(null);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				setFiles2List(fc.getSelectedFile().getPath());
			}
		}
	}

	private class maskTFAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			setFiles2List(pathLB.getText());
		}
	}

	private class generateBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			// jestli je vybrano
			int[] indexes = list.getSelectedIndices();
			// If nothing is selected, every row is selected so that all listed files are
			// processed.
			if (indexes.length == 0) {
				// jestli neni nic vybrane vybiram vsecky
				list.setSelectionInterval(0, files.length - 1);
				indexes = list.getSelectedIndices();
			}
			// vytvoreni numbers
			int[] numbers = new int[indexes.length];
			for (int i = 0; i < indexes.length; i++) {
				// odpovidajici soubor
				File f = files[indexes[i]];
				// The number is the text between the last underscore and the last dot. For
				// "pulse_12.puls" this is "12", which gives 12.
				int index1 = f.getName().lastIndexOf("_");
				int index2 = f.getName().lastIndexOf(".");
				String numS = f.getName().substring(index1 + 1, index2);
				// Stays at -1 when the text is not an integer, so that entry in numbers becomes
				// -1.
				int numI = -1;
				try {
					numI = Integer.parseInt(numS);
				} catch (NumberFormatException ex) {
					System.out.println("Neni cisloooooooo, vrrrr!");
				}
				numbers[i] = numI;
			}
			dispose();
		}
	}

	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}
}
