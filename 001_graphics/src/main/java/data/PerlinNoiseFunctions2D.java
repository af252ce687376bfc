package data;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

/**
 * Generuje sumy Perlinovych fuknci 2D
 */
public class PerlinNoiseFunctions2D {

  // uzitecne atributy

  private int functionNumber = 4;
  /**
   * These defaults matter only for the no-argument constructor. That constructor computes nothing,
   * so noiseFunctions stays null and getPerlinNoise2D returns 0.
   */
  private int sizeX = 768;
  private int sizeY = 1024;
  Random r = new Random();
  private Dimension sampleSize = new Dimension(sizeX, sizeY);
  // pro zjisteni dat
  private double min = Double.MAX_VALUE;
  /**
   * -MAX_VALUE rather than Double.MIN_VALUE, because MIN_VALUE is the smallest positive double.
   */
  private double max = -Double.MAX_VALUE;
  // pro ulozeni hodnot nahodnych polohu
  double[][][] noiseFunctions;
  double[][] finalNoiseFunctions;
  private double[] amplitudes;

  /**
   * Konstruktor bez vypoctu funkci.
   */
  public PerlinNoiseFunctions2D() {
  }

  /**
   * Nastavi atributy tridy a vypocita Perlinovy funkce.
   * 
   * @param sampleSize
   *          velikost
   * @param persistence
   *          perzistence
   * @param functionNumber
   *          pocet funkci
   * @param random
   *          semeno generatoru, -1 pro nahodne
   */
  public PerlinNoiseFunctions2D(Dimension sampleSize, double persistence,
      int functionNumber, int random) {
    // -1 gives an unseeded generator; any other value makes the noise repeatable.
    if (random == -1)
      r = new Random();
    else
      r = new Random(random);
    // nastavime amplitudy
    amplitudes = new double[functionNumber];
    // Amplitude i is persistence^i, e.g. persistence 0.5 with 4 functions gives 1, 0.5, 0.25,
    // 0.125.
    for (int i = 0; i < amplitudes.length; i++)
      amplitudes[i] = (Math.pow(persistence, i));
    // ostatni atributy
    this.functionNumber = functionNumber;
    this.sampleSize = sampleSize;
    // vhodneho vzorkovani navic
    sizeX = valueUpLog2(sampleSize.getWidth());
    sizeY = valueUpLog2(sampleSize.getHeight());
    // generace funkci
    generateNoiseFunctions();
    finishNoise();
  }

  /**
   * Nastavi atributy tridy a vypocita Perlinovy funkce.
   * 
   * @param sampleSize
   *          velikost
   * @param amplitudes
   *          amplitudy
   * @param random
   *          semeno generatoru, -1 pro nahodne
   */
  public PerlinNoiseFunctions2D(Dimension sampleSize, double[] amplitudes,
      int random) {
    if (random == -1)
      r = new Random();
    else
      r = new Random(random);
    // pouziti persistence
    this.amplitudes = amplitudes;
    functionNumber = amplitudes.length;
    // ostatni atributy
    this.sampleSize = sampleSize;
    // vhodneho vzorkovani navic
    sizeX = valueUpLog2(sampleSize.getWidth());
    sizeY = valueUpLog2(sampleSize.getHeight());
    // generace funkci
    generateNoiseFunctions();
    finishNoise();
  }

  /**
   * Rozsiri vzorkovaci frekvenci tak, aby byla vzdy mocninou 2.
   * 
   * @param value
   *          hodnota kterou chceme upravit
   * @return hodnota na kterou ji chceme rozsirit
   */
  private int valueUpLog2(double value) {
    // Exact powers of two stay the same, e.g. 1024 gives 1024. Other sizes round up, e.g. 768 and
    // 514: log2 = 9.58 and 9.006, ceil = 10, giving 1024.
    double xLog = Math.log(value) / Math.log(2);
    return (int) Math.pow(2, Math.ceil(xLog - 1e-9));
  }

  /**
   * Vygeneruje funkce
   */
  private void generateNoiseFunctions() {
    // Generujeme funkce s cislem v intervalu <1, POCET_FUNKCI>.
    noiseFunctions = new double[functionNumber][sizeX + 1][sizeY + 1];
    // Functions are numbered from 1, so the first has frequency 2.
    for (int i = 1; i <= functionNumber; i++)
      noiseFunctions[i - 1] = generateNoise(i);
  }

  /**
   * Vrati hodnotu na pozici, pro cely perlinuv sum.
   * 
   * @param row
   *          rada
   * @param col
   *          slopec
   * @return hodnota
   */
  public double getFinalPerlinNoiseAt(int row, int col) {
    double perlin = 0;
    // Sums over the padded grids, so the valid indices run to sizeX and sizeY inclusive, not just
    // to sampleSize.
    for (int i = 0; i < noiseFunctions.length; i++)
      perlin += amplitudes[i] * noiseFunctions[i][row][col];
    return perlin;
  }

  /**
   * Dokona scitani Perlinovych funkci a spocita jeji min a max.
   */
  private void finishNoise() {
    // Only the sampleSize part is kept; the padding is dropped.
    finalNoiseFunctions = new double[(int) sampleSize.getWidth()][(int) sampleSize
        .getHeight()];
    for (int j = 0; j < finalNoiseFunctions.length; j++)
      for (int k = 0; k < finalNoiseFunctions[0].length; k++) {
        finalNoiseFunctions[j][k] = 0;
        for (int i = 0; i < noiseFunctions.length; i++)
          finalNoiseFunctions[j][k] += amplitudes[i] * noiseFunctions[i][j][k];
      }
    // get min and max
    for (int j = 0; j < finalNoiseFunctions.length; j++)
      for (int k = 0; k < finalNoiseFunctions[0].length; k++) {
        // min and max cover the cropped grid only.
        if (min > finalNoiseFunctions[j][k])
          min = finalNoiseFunctions[j][k];
        if (max < finalNoiseFunctions[j][k])
          max = finalNoiseFunctions[j][k];
      }
  }

  /**
   * Zapise funkce sumu do souboru.
   * 
   * @param name
   *          nazev souboru
   */
  private void writeFile(String name) {
    try {
      PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(name)));
      for (int i = 0; i < noiseFunctions.length; i++) {
        for (int j = 0; j < noiseFunctions[0].length; j++)
          pw.print(noiseFunctions[i][j] + " ");
        pw.println();
      }
      pw.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Generuje konkretni Perlinovu funkci, vcetne interpolace.
   * 
   * @param functionNumber
   *          cislo funkce
   * @return data funkce
   */
  public double[][] generateNoise(int functionNumber) {
    // For a 1024x1024 grid, function 1 has wavelength 512 and function 4 has 64. The wavelength
    // never drops below 1.
    double frequency = Math.pow(2.0, functionNumber);
    int wavelength = Math.max(1, (int) (Math.min(sizeX, sizeY) / frequency));
    double[][] n = new double[sizeX + 1][sizeY + 1];
    // nastaveni semen
    for (int i = 0; i < n.length; i += Math.min(2, wavelength))
      for (int j = 0; j < n[0].length; j += Math.min(2, wavelength))
        n[i][j] = r.nextDouble() - 0.5;
    double f = 1.0 / wavelength;
    // hermitova interpolace
    for (int i = 0; i < n.length - 1; i += wavelength)
      for (int j = 0; j < n[0].length - 1; j += wavelength) {
        double x00 = n[i][j];
        double x01 = n[i][j + wavelength];
        double x10 = n[i + wavelength][j];
        double x11 = n[i + wavelength][j + wavelength];
        for (int k = 0; k <= wavelength; k++)
          for (int l = 0; l <= wavelength; l++) {
            // u and v run from 0 to 1 inclusive across the cell.
            double u = k * f;
            double v = l * f;
            n[i + k][j + l] = interpolate2D(x00, x10, x01, x11, u, v);
          }
      }
    return n;
  }

  /**
   * Dokona interpolaci mezi 2 body.
   * 
   * @param p1
   *          bod 1
   * @param p2
   *          bod 2
   * @param t
   *          parametr interpolace
   * @return vysledny bod interpolace
   */
  private double interpolate(double p1, double p2, double t) {
    double ht = hermit(t);
    return p1 + ht * (p2 - p1);
  }

  /**
   * Dokona interpolaci mezi 4 body
   * 
   * @param x00
   *          bod 1
   * @param x10
   *          bod 2
   * @param x01
   *          bod 3
   * @param x11
   *          bod 4
   * @param u
   *          parametr v prvnim smeru
   * @param v
   *          parametr ve druhem smeru
   * @return vysledny bod dvojrozmerne interpolace
   */
  private double interpolate2D(double x00, double x10, double x01, double x11,
      double u, double v) {
    // Interpolates along the first index first, then blends the two results along the second.
    double xA = interpolate(x00, x10, u);
    double xB = interpolate(x01, x11, u);
    return interpolate(xA, xB, v);
  }

  /**
   * Hermitova vyhlazovaci funkce 3t^2 - 2t^3.
   * 
   * @param t
   *          parametr
   * @return vyhlazena hodnota
   */
  private double hermit(double t) {
    // hermit(0)=0, hermit(0.5)=0.5, hermit(1)=1, with zero slope at both ends, so cells join
    // smoothly.
    return t * t * (3 - 2 * t);
  }

  /**
   * Vrati hodnotu na dane pozici v poli.
   * 
   * @param x
   *          x souradnice
   * @param y
   *          y souradnice
   * @return hodnota na zadane souradnici
   */
  public double getPerlinNoise2D(int x, int y) {
    // Returns 0 outside the matrix or when nothing has been computed.
    double p = 0;
    try {
      if (noiseFunctions != null)
        p = finalNoiseFunctions[x][y];
    } catch (Exception e) { // 0 vraci mimo matici
      p = 0;
    }
    return p;
  }

  /**
   * Meaningful only after a computing constructor; otherwise these are MAX_VALUE and -MAX_VALUE.
   */
  public double getMin() {
    return min;
  }

  public double getMax() {
    return max;
  }
}
