/*
 * Writes arrays of numbers as text files into the folder from Parameters.getActualFilePathClose(),
 * joined to the given name with "/". Each of the four constructors does the whole job in its own
 * layout. One writes a height sample, with scales and units taken from ReadData, then
 * comma-separated rows. One writes a pulse: its sizes and scales, then comma-separated rows. One
 * writes a single column of values under a description line. One writes a tab-separated table
 * whose header is the description array and whose columns are the inner arrays.
 */
package data;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

/**
 * OutputFile
 */
public class OutputFile {

  /**
   * Vytvori vystupni soubor, do ktereho zapise data vysek.
   * 
   * @param name
   *            nazev vystupniho souboru
   * @param data
   *            pole hodnot
   * @param rd
   *            nactena data se skalami a jednotkami
   */
  public OutputFile(String name, float[][] data, ReadData rd) {
    // Each constructor writes the whole file at once into the current save folder, replacing any
    // file of that name. An IOException is printed and shown.
    String filePath = Parameters.getActualFilePathClose() + "/" + name;
    try {
      PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
          filePath)));
      pw.println("Data type = Height");
      pw.println("Xcv = " + rd.getScaleX());
      pw.println("Ycv = " + rd.getScaleY());
      // A unit line is written only when that unit string is non-empty, so a missing unit leaves
      // no line at all.
      if (rd.getUnitX().length() > 0)
        pw.println("Xunit = " + rd.getUnitX());
      if (rd.getUnitY().length() > 0)
        pw.println("Yunit = " + rd.getUnitY());
      if (rd.getUnitZ().length() > 0)
        pw.println("Zunit = " + rd.getUnitZ());
      // The body below is always one column of the sample per line.
      pw.println("Along x-axis");

      // The header has one label per entry of data[0]; a width of 3 gives "DataLine,Pos = 0,Pos =
      // 1,Pos = 2". At least one row is required, since data[0] is read before any loop runs.
      pw.print("DataLine,");
      for (int j = 0; j < data[0].length; j++) {
        pw.print("Pos = " + j);
        if (j < data[0].length - 1)
          pw.print(",");
      }
      pw.println();

      for (int i = 0; i < data.length; i++) {
        // Each row starts with its index printed as a float, so row 2 begins "2.0,". Commas go
        // only between values, so no line ends with a comma.
        pw.print(((float) i) + ",");
        for (int j = 0; j < data[0].length; j++) {
          pw.print(data[i][j]);
          if (j < data[0].length - 1)
            pw.print(",");
        }
        pw.println();
      }
      pw.close();
    } catch (IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Vytvori vystupni soubor s daty pulsu.
   * 
   * @param name
   *            nazev vystupniho souboru
   * @param puls
   *            puls s daty a skalami
   */
  public OutputFile(String name, Puls puls) {
    double[][] data = puls.getData();
    String filePath = Parameters.getActualFilePathClose() + "/" + name;
    try {
      PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
          filePath)));
      // The row count, column count and both scales each get their own line, before the
      // comma-separated rows.
      pw.println(data.length);
      pw.println(data[0].length);
      pw.println(puls.getScaleX());
      pw.println(puls.getScaleY());
      for (int i = 0; i < data.length; i++) {
        for (int j = 0; j < data[0].length; j++) {
          pw.print(data[i][j]);
          if (j < data[0].length - 1)
            pw.print(",");
        }
        pw.println();
      }
      pw.close();
    } catch (IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
    }
  }

  public OutputFile(String name, float[] data, String desc) {
    String filePath = Parameters.getActualFilePathClose() + "/" + name;
    try {
      PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
          filePath)));
      pw.println(desc);
      // Values go one per line, and the separator is skipped after the last one. The println below
      // then ends the file with a single newline.
      for (int j = 0; j < data.length; j++) {
        pw.print(data[j]);
        if (j < data.length - 1)
          pw.print("\n");
      }
      pw.println();
      pw.close();
    } catch (IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
    }
  }

  public OutputFile(String name, float[][] data, String[] desc, boolean isData) {
    String filePath = Parameters.getActualFilePathClose() + "/" + name;
    try {
      PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
          filePath)));
      // desc
      for (int i = 0; i < desc.length; i++) {
        pw.print(desc[i]);
        if (i < desc.length - 1)
          pw.print("\t");
      }
      pw.println();
      // The outer loop runs over data[0].length and the inner over data.length, so each inner
      // array becomes a column. For data = {{1,2},{3,4}} the lines are "1.0\t3.0" and "2.0\t4.0".
      // Every inner array must be at least as long as data[0].
      for (int i = 0; i < data[0].length; i++) {
        for (int j = 0; j < data.length; j++) {
          pw.print(data[j][i]);
          if (j < data.length - 1)
            pw.print("\t");
        }
        pw.println();
      }
      // An extra blank line ends the table.
      pw.println();
      pw.close();
    } catch (IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
    }
  }
}
