package data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for BMP images: folders and files ending with .bmp
 */
public class ImageFilterBMP extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".bmp");
	}

	public String getDescription() {
		return "BMP images (*.bmp)";
	}
}
