package data;

import graphics.GMainWindow;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class Main {
	/**
	 * Nastavi zvoleny nebo defaultni jazykovy preklad a umozni otevreni hlavniho okna ze souboru.
	 * 
	 * @param args
	 *            jazyk, pak vstupni soubory nebo "light"
	 */
	public static void main(String[] args) {
		boolean fileReaded = false; // rika jestli je neco otevrene
		ReadData rd = null;
		// nastavi barvy aplikace
		Parameters.setDarkApp();
		// nastavi jazykovy preklad
		if (args.length == 0) // set the default language
			Parameters.setDlgDescription(null);
		else
			Parameters.setDlgDescription(args[0]);
		// Index 0 is the language, so files start at index 1. Every existing path is read and
		// replaces rd, so the last existing file is the one shown. "light" counts only when no
		// file of that name exists.
		for (int i = 1; i < args.length; i++) {
			String name = args[i];
			File f = new File(name);
			if (f.exists()) {
				rd = new ReadData(name);
				// The sample is stored even when reading failed.
				Parameters.setOriginalSample(rd);
				fileReaded = rd.isOK();
			} else if (name.equalsIgnoreCase("light"))
				Parameters.setLightApp();
		}
		// The window opens only when a file was read; otherwise the user is asked to pick one.
		if (fileReaded) // pokud se precte ten vstupni soubor
			new GMainWindow(rd);
		else { // jinak se musi zvolit soubor ke cteni
			JFileChooser fc = new JFileChooser(Parameters
					.getActualFilePathOpen());
			// Directories can be chosen too, so ReadData may receive a directory path.
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			fc.setDialogTitle(Parameters.getDlgDescription("sampleOpenDlg"));
			fc.addChoosableFileFilter(new FilterCSV());
			int returnVal = fc.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String name = fc.getSelectedFile().getPath();
				File f = new File(name);
				if (f.exists()) {
					// Remembered so the next open dialog starts here.
					Parameters.setActualFilePathOpen(fc.getSelectedFile()
							.getAbsolutePath());
					rd = new ReadData(name);
					Parameters.setOriginalSample(rd);
					// If reading fails, no window opens and main simply returns.
					if (rd.isOK())
						new GMainWindow(rd);
				} else
				// soubor neexistuje
					JOptionPane.showMessageDialog(null, Parameters
							.getDlgDescription("Main_nofile"), Parameters
							.getDlgDescription("error"),
							JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
