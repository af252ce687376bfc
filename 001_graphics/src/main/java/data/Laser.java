package data;

import java.io.File;

import xml.XMLlaserWrite;

/**
 * Laser.
 */

public class Laser {
	private String fileName;
	private String laserName;

	/**
	 * Konstruktor, vytvori soubor pro generovani laseru.
	 * 
	 * @param laserName
	 *            Nazev laseru.
	 */
	public Laser(String laserName) {
		this.laserName = laserName;
		// The file name comes from the laser name, e.g. "A" gives "A.xml".
		this.fileName = laserName + ".xml";
		// Both fields are set before this call because the object itself is handed to the writer.
		new XMLlaserWrite(this);
	}

	/**
	 * Konstruktor, nastavi atributy tridy
	 * 
	 * @param file
	 *            soubor s informacemi o laseru
	 * @param laserName
	 *            nazev laseru
	 */
	public Laser(File file, String laserName) {
		this.laserName = laserName;
		fileName = file.getName();
	}

	public String toString() {
		return laserName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getLaserName() {
		return laserName;
	}

	/**
	 * Vymaze soubor s informacemi o danem laseru.
	 */
	public void deleteFile() {
		// Only the bare file name is kept, so deletion always targets ./data/lasers/<fileName>
		// under the working directory.
		File f = new File("." + File.separator + "data" + File.separator
				+ "lasers" + File.separator + fileName);
		// A missing file is not treated as an error.
		if (f.exists())
			f.delete();
	}
}
