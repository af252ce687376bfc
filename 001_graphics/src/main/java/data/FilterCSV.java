package data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for CSV files: folders and files ending with .csv
 */
public class FilterCSV extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
	}

	public String getDescription() {
		return "CSV files (*.csv)";
	}
}
