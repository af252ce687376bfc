/*
 * Modal "about"-style dialog that shows name/value pairs as an HTML table in a bold label, next to
 * an image. Its height grows with the number of pairs. Two buttons print the pairs to standard
 * output as a tab-separated line: one prints column 0, the names, and the other prints column 1,
 * the values. A value written as [a,b,...] is split into separate fields so that it lines up with
 * spreadsheet-style columns. Each row of the parameters array must have at least two entries.
 */
package graphics;

import data.Parameters;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class GParametersInformation extends JDialog {
	private int width = 470;
	private int height;
	private String[][] p;

	public GParametersInformation(GMainWindow parent, String[][] parameters) {
		super(parent, true);
		p = parameters;
		// Each pair adds 26 pixels to a base of 80. For example, 5 pairs give a height of 210.
		height = (parameters.length * 26) + 80;

		// vzhled okna
		JPanelColor window = new JPanelColor(new BorderLayout());
		JPanelColor west = new JPanelColor(new FlowLayout());
		JLabelColor image = new JLabelColor();
		image.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
				"data/images/aboutImg.gif")));
		west.add(image);

		JPanelColor center = new JPanelColor(new FlowLayout(FlowLayout.LEFT,
				20, 0));
		// A Swing label renders text that starts with <html> as HTML, so the table built by
		// printParameters is shown formatted.
		JLabelColor textLB = new JLabelColor(printParameters(parameters));

		Font temp = textLB.getFont();
		textLB.setFont(temp.deriveFont(Font.BOLD, 13f));
		center.add(textLB);

		JPanelColor south = new JPanelColor(
				new FlowLayout(FlowLayout.RIGHT, 5, 15));
		south.setPreferredSize(new Dimension(320, 50));

		JButton genValuesBT = new JButton(Parameters
				.getDlgDescription("GParametersInformation_genValuesBT"));
		genValuesBT.addActionListener(new genValuesBTAL());
		south.add(genValuesBT);

		JButton genHeadBT = new JButton(Parameters
				.getDlgDescription("GParametersInformation_genHeadBT"));
		genHeadBT.addActionListener(new genHeadBTAL());
		south.add(genHeadBT);

		JButton okBT = new JButton(Parameters
				.getDlgDescription("GParametersInformation_okBT"));
		getRootPane().setDefaultButton(okBT);
		okBT.addActionListener(new okBTAL());
		south.add(okBT);

		// center uses FlowLayout, which ignores the BorderLayout.SOUTH constraint. The button row
		// is simply placed after the label in flow order.
		center.add(south, BorderLayout.SOUTH);

		// vsechny komponenty na okno

		window.add(west, BorderLayout.WEST);
		window.add(center, BorderLayout.CENTER);

		setContentPane(window);

		// atributy okna
		setTitle(Parameters.getDlgDescription("GParametersInformation_title"));
		setBackground(Parameters.backgroundColor);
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

	private class okBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}

	private class genHeadBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			generateRow(p, 0);
		}
	}

	private class genValuesBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			generateRow(p, 1);
		}
	}

	/**
	 * Builds one table row: the bold name from p[0] followed by the value from p[1].
	 */
	private String addLine(String[] p) {
		String s = "<tr><td><b>" + p[0] + "</b>: </td><td>" + p[1]
				+ "</td></tr>";
		return s;
	}

	public String printParameters(String[][] parameters) {
		String s = "";
		s += "<html><table>";
		for (int i = 0; i < parameters.length; i++) {
			s += addLine(parameters[i]);
		}
		s += "</table></html>";
		return s;
	}

	/**
	 * Prints column i of every row on one tab-separated line, ending in a newline. A value that
	 * starts with "[" must contain "]". The text between them is split on commas, so "[1,2,3]"
	 * prints as "1\t2\t3\t".
	 */
	private void generateRow(String[][] p, int i) {
		for (int j = 0; j < p.length; j++) {

			if (p[j][i].startsWith("[")) {
				String temp = p[j][i].substring(1, p[j][i].lastIndexOf("]"));
				String[] s = temp.split(",");
				for (int k = 0; k < s.length; k++) {
					System.out.print(s[k] + "\t");
				}
			} else {
				System.out.print((p[j][i]) + "\t");

			}
		}
		System.out.println();
	}
}
