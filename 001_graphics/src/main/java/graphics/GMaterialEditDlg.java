/*
 * Modal dialog that shows the given materials in a combo box, with buttons to create, edit or
 * delete a material and a button to close. The new button opens a GMaterialDlg and passes it the
 * main window and this dialog. addMaterial appends an item to the combo box and turns the edit and
 * delete buttons on. Because the dialog is modal and the constructor ends with setVisible(true),
 * the constructor does not return until the dialog is disposed.
 */
package graphics;

import data.Material;
import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

public class GMaterialEditDlg extends JDialog {
	static final int CREATE = 0;
	static final int CHANGE = 1;
	private int width = 400;
	private int height = 120;
	private GMainWindow mw;
	/**
	 * Reference to the dialog itself, so the inner listener classes can hand it to GMaterialDlg.
	 * Inside a listener, this means the listener, not the dialog.
	 */
	private GMaterialEditDlg me;
	private JComboBox materialNameCB;
	private JButton newBT;
	private JButton editBT;
	private JButton deleteBT;

	public GMaterialEditDlg(GMainWindow parent, ArrayList<Material> materialsAl) {
		// true makes the dialog modal over the main window, which blocks input to that window
		// while it is open.
		super(parent, true);
		mw = parent;
		me = this;

		// vzhled okna
		JPanelColor window = new JPanelColor(new GridLayout(2, 1));
		JPanelColor materialP = new JPanelColor(new FlowLayout(FlowLayout.LEFT,
				0, 0));
		// The row panel is 20 pixels narrower than the 400-pixel dialog, so it is 380 wide.
		materialP.setPreferredSize(new Dimension(width - 20, 30));

		// radka 1
		JPanelColor line1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,
				10));
		line1.add(new JLabelColor(Parameters
				.getDlgDescription("GMaterialEditDlg_line1LB")
				+ " "));
		// The combo box is built from a snapshot array of the list. Later changes to materialsAl
		// do not appear in it, so new items must come in through addMaterial.
		Material[] materialyArray = new Material[materialsAl.size()];
		for (int i = 0; i < materialsAl.size(); i++) {
			materialyArray[i] = materialsAl.get(i);
		}
		materialNameCB = new JComboBox(materialyArray);
		materialNameCB.setPreferredSize(new Dimension(260, 25));

		line1.add(materialNameCB);

		materialP.add(line1);

		window.add(materialP);

		// radka s BT
		JPanelColor buttonsP = new JPanelColor(new FlowLayout(FlowLayout.LEFT,
				10, 0));
		buttonsP.setPreferredSize(new Dimension(width - 20, 30));

		newBT = new JButton(Parameters
				.getDlgDescription("GMaterialEditDlg_newBT"));
		newBT.addActionListener(new newBTAL());
		buttonsP.add(newBT);
		editBT = new JButton(Parameters
				.getDlgDescription("GMaterialEditDlg_editBT"));
		editBT.addActionListener(new editBTAL());
		buttonsP.add(editBT);
		deleteBT = new JButton(Parameters
				.getDlgDescription("GMaterialEditDlg_deleteBT"));
		deleteBT.addActionListener(new deleteBTAL());
		buttonsP.add(deleteBT);

		JButton closeBT = new JButton(Parameters
				.getDlgDescription("GMaterialEditDlg_closeBT"));
		closeBT.addActionListener(new closeBTAL());
		buttonsP.add(closeBT);

		window.add(buttonsP);

		setContentPane(window);

		// atributy okna
		setTitle(Parameters.getDlgDescription("GMaterialEditDlg_title"));
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		// nastaveni pozicovani zacatku objectState na pulku
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen. For example, on a 1920-pixel-wide screen the left edge
		// is (1920 - 400) / 2 = 760.
		int x = (screenSize.getSize().width - width) / 2;
		int y = (screenSize.getSize().height - height) / 2;
		setLocation(x, y);
		// pack sizes the dialog before it is shown. For a modal dialog, setVisible(true) blocks
		// until dispose is called.
		pack();
		setVisible(true);
	}

	/**
	 * Appends m to the end of the combo box without checking for duplicates. The edit and delete
	 * buttons are enabled because at least one item is now present.
	 */
	public void addMaterial(Material m) {
		editBT.setEnabled(true);
		deleteBT.setEnabled(true);
		materialNameCB.addItem(m);
	}

	private void exit() {
		dispose();
	}

	private class newBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Opens the material dialog with the main window as its owner and this dialog as a
			// second argument.
			new GMaterialDlg(mw, me);
		}
	}

	private class deleteBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	private class editBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// dispose closes the dialog, which is the same thing the window's close box does.
			exit();
		}
	}
}
