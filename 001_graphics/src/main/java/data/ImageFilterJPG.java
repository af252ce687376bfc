package data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for JPG images: folders and files ending with .jpg
 */
public class ImageFilterJPG extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".jpg");
	}

	public String getDescription() {
		return "JPG images (*.jpg)";
	}
}
