package data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for PNG images: folders and files ending with .png
 */
public class ImageFilterPNG extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".png");
	}

	public String getDescription() {
		return "PNG images (*.png)";
	}
}
