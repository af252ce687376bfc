package data;

import graphics.JLabelColor;
import graphics.JPanelColor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Panel pro zadani parametru Perlinova sumu.
 */

public class PerlinPanel extends JPanelColor {
	private JTextField perlinTF;
	private JSpinner randomS;
	private Component parent;
	/**
	 * Pocatecni text editboxu.
	 */
	private final String PERLIN_START = "[0]";

	/**
	 * Vytvori jeden radek pro zadavani parametru.
	 * 
	 * @param parent
	 *            rodic
	 * @param labelText
	 *            text pro label
	 */
	public PerlinPanel(Component parent, String labelText) {
		this.parent = parent;
		// label
		JLabelColor descLB = new JLabelColor(labelText);
		descLB.setPreferredSize(new Dimension(50, 20));
		add(descLB);
		// editbox
		perlinTF = new JTextField(PERLIN_START);
		perlinTF.setToolTipText("perzistence počet_funkcí nebo vektor amplitud[x x x x]");
		perlinTF.setPreferredSize(new Dimension(200, 20));
		perlinTF.addFocusListener(new perlinTFAL());
		add(perlinTF);
		// spinner
		randomS = new JSpinner(new SpinnerNumberModel(-1, -1, 100, 1));
		randomS.setPreferredSize(new Dimension(50, 20));
		add(randomS);
	}

	/**
	 * Vrati vybrane semeno generatoru.
	 * 
	 * @return semeno, -1 pro nahodne
	 */
	public int getRandom() {
		// The spinner value is an Object, so it is parsed from its text.
		return Integer.parseInt((randomS.getValue()).toString());
	}

	/**
	 * Vrati zadane parametry perlinova suma.
	 * 
	 * @return text parametru
	 */
	public String getPerlin() {
		return perlinTF.getText();
	}

	/**
	 * Nastavi parametry perlinova suma.
	 * 
	 * @param perlin
	 *            text parametru
	 */
	public void setPerlin(String perlin) {
		perlinTF.setText(perlin);
	}

	/**
	 * Nastavi semeno generatoru.
	 * 
	 * @param r
	 *            semeno, -1 pro nahodne
	 */
	public void setRandom(int r) {
		randomS.setValue(r);
	}

	/**
	 * Zkontroluje format zadanych parametru.
	 * 
	 * @return popis chyby, nebo null pokud je format v poradku
	 */
	private String controlPerlin(String text) {
		// A comma decimal separator is accepted and written back as a dot, so the field text can
		// change even when the input is valid.
		String textTemp = text.trim().replace(',', '.');
		perlinTF.setText(textTemp);
		// Empty text counts as valid.
		if (textTemp.length() == 0)
			return null;
		if (textTemp.startsWith("[")){ // vektor amplitud
			if (!textTemp.endsWith("]"))
				return "chybí uzavírací závorka";
			// Values are split on single spaces, e.g. "[1 0.5 0.25]". A double space or "[]"
			// yields an empty token and a format error.
			String[] values = textTemp.substring(1, textTemp.length() - 1).split(" ");
			try {
				for (int i = 0; i < values.length; i++)
					Double.parseDouble(values[i]);
			} catch (NumberFormatException e) {
				return "chyba formátu čísel (zadávejte reálná čísla oddělená mezerou)";
			}
		}
		else
			try {
				// pripraveni stringu
				String[] ampString = textTemp.split(" ");
				// Expects a persistence and a function count, e.g. "0.5 4". Only the format is
				// checked, not the ranges.
				if (ampString.length == 2){
					Double.parseDouble(ampString[0]);
					Integer.parseInt(ampString[1]);
				}
				else
					return "chyba formátu čísel (očekávají se 2 čísla - reálné a celé)";
			} catch (Exception e) {
				return "chyba formátu čísel (očekávají se 2 čísla - reálné a celé)";
			}
		return null;
	}

	private class perlinTFAL implements FocusListener {
		public void focusGained(FocusEvent e) {
		}

		/**
		 * Checked only when focus leaves the field. The message is shown, but the text is kept.
		 */
		public void focusLost(FocusEvent e) {
			String error = controlPerlin(perlinTF.getText());
			if (error != null)
				JOptionPane.showMessageDialog(parent, "Chyba: " + error);
		}
	}
}
