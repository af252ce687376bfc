package data;

import java.io.File;

import xml.XMLmaterialWrite;

/**
 * Material.
 */
public class Material {
	private String fileName;
	private String materialName;

	/**
	 * Konstruktor, vytvori soubor pro generovani materialu.
	 * 
	 * @param materialName
	 *            nazev materialu
	 */
	public Material(String materialName) {
		this.materialName = materialName;
		// The file name comes from the material name, e.g. "A" gives "A.xml".
		this.fileName = materialName + ".xml";
		// Both fields are set before this call because the object itself is handed to the writer.
		new XMLmaterialWrite(this);
	}

	/**
	 * Konstruktor, nastavi atributy tridy
	 * 
	 * @param file
	 *            soubor s informacemi o materialu
	 * @param materialName
	 *            nazev materialu
	 */
	public Material(File file, String materialName) {
		this.materialName = materialName;
		fileName = file.getName();
	}

	public String toString() {
		return materialName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getMaterialName() {
		return materialName;
	}

	/**
	 * Vymaze soubor s informacemi o danem materialu.
	 */
	public void deleteFile() {
		// Only the bare file name is kept, so deletion always targets ./data/materials/<fileName>
		// under the working directory.
		File f = new File("." + File.separator + "data" + File.separator
				+ "materials" + File.separator + fileName);
		// A missing file is not treated as an error.
		if (f.exists())
			f.delete();
	}
}
