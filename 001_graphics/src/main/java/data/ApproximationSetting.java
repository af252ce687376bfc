package data;

import graphics.GFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import xml.XMLapproximationWrite;

/**
 * Trida obsahuje nastaveni aproximace pro testovaci data.
 *
 */
public class ApproximationSetting
{
	/**
	 * Jmeno souboru s ulozenymi daty.
	 */
	private String fileName;
	/**
	 * Jmeno aproximace.
	 */
	private String approximationName;
	private double majorThresh;
	private double majorMultiplycator;
	private double minorThresh;
	private double minorMultiplycator;
	private double ringMaskThresh;
	private float ringMaskMax;
	private double ringDist;
	/**
	 * Popis parametru generatoru (cast pred ' *** ').
	 */
	private String perlinDefect;
	/**
	 * Cislo uvedene za ' *** ' v popisu perlinDefect.
	 */
	private int perlinDefectRandom;
	/**
	 * Popis parametru generatoru (cast pred ' *** ').
	 */
	private String perlinPit;
	/**
	 * Cislo uvedene za ' *** ' v popisu perlinPit.
	 */
	private int perlinPitRandom;
	/**
	 * Popis parametru generatoru (cast pred ' *** ').
	 */
	private String perlinSample;
	/**
	 * Cislo uvedene za ' *** ' v popisu perlinSample.
	 */
	private int perlinSampleRandom;
	/**
	 * Textovy popis vln, jedna vlna (nebo skupina vln) na radek.
	 * 
	 * Radek zacinajici znakem R:
	 * 		R pocet minVzorku:maxVzorku deflekce minVyska:maxVyska minSirka:maxSirka vzdalenost T/F
	 * Ostatni radky:
	 * 		vzorky deflekce vyska sirka T/F
	 * Text za "//" je poznamka.
	 */
	private String wavesDescription;
	private String basicFile;
	/**
	 * Textovy popis filtru.
	 */
	private String filter;
	
	/**
	 * Vytvori nastaveni aproximace a ulozi ho do souboru.
	 */
	public ApproximationSetting(String approximationName, double majorThresh, double majorMultiplycator, double minorThresh, double minorMultiplycator,
			double ringMaskThresh, float ringMaskMax, double ringDist, String perlinDefect, String perlinPit, String perlinSample, 
			String wavesDescription, String basicFile, String filter)
	{
		refreshData(approximationName, majorThresh, majorMultiplycator, minorThresh, minorMultiplycator, 
			ringMaskThresh, ringMaskMax, ringDist, perlinDefect, perlinPit, perlinSample, 
			wavesDescription, basicFile, filter, true);
		
		new XMLapproximationWrite(this);
	}
	
	/**
	 * Konstruktor pro existujici soubor s daty.
	 * @param file soubor
	 * @param approximationName jmeno aproximace
	 */
	public ApproximationSetting(File file, String approximationName)
	{
		// Only the name and file name are set here. All other fields keep Java defaults (0, null)
		// until refreshData is called, so getWaves or getFilter before that get null text.
		this.approximationName = approximationName;
		this.fileName = file.getName();
	}
	
	/**
	 * Nastavi nove hodnoty do tohoto objektu.
	 * @param writeToFile pokud true, nastaveni se ulozi do souboru
	 */
	public void refreshData(String approximationName, double majorThresh, double majorMultiplycator, double minorThresh, double minorMultiplycator,
			double ringMaskThresh, float ringMaskMax, double ringDist, String perlinDefect, String perlinPit, String perlinSample, 
			String wavesDescription, String basicFile, String filter, boolean writeToFile)
	{
		this.approximationName = approximationName;
		//jmeno souboru se odvodi od jmena aproximace
		this.fileName = approximationName;
		// The file name always comes from the approximation name and gets ".xml" only when
		// missing: "test" becomes "test.xml", "test.xml" stays as is. A null name throws
		// NullPointerException.
		if(!this.fileName.endsWith(".xml"))
		{
			this.fileName += ".xml";
		}
		
		this.majorThresh = majorThresh;
		this.majorMultiplycator = majorMultiplycator;
		this.minorThresh = minorThresh;
		this.minorMultiplycator = minorMultiplycator;
		this.ringDist = ringDist;
		this.ringMaskMax = ringMaskMax;
		this.ringMaskThresh = ringMaskThresh;
		
		// Each generator string must contain " *** ". Without it lastIndexOf gives -1 and
		// substring(0, -1) throws before any random number is parsed. Example: "8 0.5 *** 42"
		// stores "8 0.5" here and 42 below.
		this.perlinDefect = procesPerlin(perlinDefect);
		this.perlinPit = procesPerlin(perlinPit);
		this.perlinSample = procesPerlin(perlinSample);
		
		this.perlinDefectRandom = procesPerlinRandom(perlinDefect);
		this.perlinPitRandom = procesPerlinRandom(perlinPit);
		this.perlinSampleRandom = procesPerlinRandom(perlinSample);
		
		this.wavesDescription = wavesDescription;
		this.basicFile = basicFile;
		this.filter = filter;
		
		if(writeToFile)
		{
			new XMLapproximationWrite(this);
		}
	}	
	
	/**
	 * Vrati cislo uvedene za posledním ' *** '.
	 * @param in retezec popisujici parametry generatoru
	 * @return cislo za oddelovacem
	 */
	private int procesPerlinRandom(String in)
	{
		// Adding 5 skips the separator " *** ". Text after the last separator that is not a plain
		// integer throws NumberFormatException.
		return Integer.parseInt(in.substring(in.lastIndexOf(" *** ") + 5));
	}
	
	/**
	 * Vrati cast retezce pred poslednim ' *** '.
	 * @param in retezec popisujici parametry generatoru
	 * @return cast pred oddelovacem
	 */
	private String procesPerlin(String in)
	{
		return in.substring(0, in.lastIndexOf(" *** "));
	}
	
	/**
	 * Vrati nahodnou hodnotu mezi dvema zadanymi hodnotami.
	 * @param min minimalni hodnota
	 * @param max maximalni hodnota
	 * @param r generator nahodnych cisel
	 * @return nahodna hodnota z intervalu
	 */
	private double getRandomValueIn(double min, double max, Random r)
	{
		double random = r.nextDouble();
		// nextDouble is in [0, 1), so the result is in [min, max). After the int cast in
		// procesWaves, sample counts "3:5" give only 3 or 4.
		return min + random*(max - min);
	}
	
	@Override
	public String toString() {
		return approximationName;
	}

	public String getFileName() {
		return fileName;
	}
	
	public String getFilterDescription() {
		return filter;
	}
	
	/**
	 * Vrati filtr vytvoreny z textoveho popisu.
	 * @return filtr
	 */
	public double[][] getFilter()
	{
		return GFilter.parseFilter(filter);
	}
	
	public String getApproximationName() {
		return approximationName;
	}
	
	/**
	 * Smaze soubor s daty.
	 */
	public void deleteFile()
	{
		// The path is relative to the working directory: ./data/approximations/<fileName>. The
		// message is printed only when the file does not exist.
		File f = new File(  "." + File.separator + "data"+ File.separator + "approximations" + File.separator + fileName );
		if(f.exists())
		{
			f.delete();
		}
		else
		{
			System.out.println("Nelze smazat!");
		}
	}

	public double getMajorThresh() {
		return majorThresh;
	}

	public void setMajorThresh(double majorThresh) {
		this.majorThresh = majorThresh;
	}

	public double getMajorMultiplycator() {
		return majorMultiplycator;
	}

	public void setMajorMultiplycator(double majorMultiplycator) {
		this.majorMultiplycator = majorMultiplycator;
	}

	public double getMinorThresh() {
		return minorThresh;
	}

	public void setMinorThresh(double minorThresh) {
		this.minorThresh = minorThresh;
	}

	public double getMinorMultiplycator() {
		return minorMultiplycator;
	}

	public void setMinorMultiplycator(double minorMultiplycator) {
		this.minorMultiplycator = minorMultiplycator;
	}

	public double getRingMaskThresh() {
		return ringMaskThresh;
	}

	public void setRingMaskThresh(double ringMaskThresh) {
		this.ringMaskThresh = ringMaskThresh;
	}

	public float getRingMaskMax() {
		return ringMaskMax;
	}

	public void setRingMaskMax(float ringMaskMax) {
		this.ringMaskMax = ringMaskMax;
	}

	public double getRingDist() {
		return ringDist;
	}

	public void setRingDist(double ringDist) {
		this.ringDist = ringDist;
	}

	public String getPerlinDefect() {
		return perlinDefect;
	}

	public void setPerlinDefect(String perlinDefect) {
		this.perlinDefect = perlinDefect;
	}

	public String getPerlinPit() {
		return perlinPit;
	}

	public void setPerlinPit(String perlinPit) {
		this.perlinPit = perlinPit;
	}

	public String getPerlinSample() {
		return perlinSample;
	}

	public void setPerlinSample(String perlinSample) {
		this.perlinSample = perlinSample;
	}

	public int getPerlinDefectRandom() {
		return perlinDefectRandom;
	}

	public void setPerlinDefectRandom(int perlinDefectRandom) {
		this.perlinDefectRandom = perlinDefectRandom;
	}

	public int getPerlinPitRandom() {
		return perlinPitRandom;
	}

	public void setPerlinPitRandom(int perlinPitRandom) {
		this.perlinPitRandom = perlinPitRandom;
	}

	public int getPerlinSampleRandom() {
		return perlinSampleRandom;
	}

	public void setPerlinSampleRandom(int perlinSampleRandom) {
		this.perlinSampleRandom = perlinSampleRandom;
	}

	public String getWavesDescription() {
		return wavesDescription;
	}

	public void setWavesDescription(String wavesDescription) {
		this.wavesDescription = wavesDescription;
	}

	public String getBasicFile() {
		return basicFile;
	}

	public void setBasicFile(String basicFile) {
		this.basicFile = basicFile;
	}
	
	/**
	 * Zpracuje jeden radek popisu vln a vytvorene vlny prida do seznamu.
	 * @param waves seznam, do ktereho se vlny pridavaji
	 * @param line radek popisu
	 * @param x0
	 * @param y0
	 * @param a
	 * @param b
	 * @param w sirka
	 * @param h vyska
	 * @throws Exception 
	 */
	private void procesWaves(ArrayList<TransitionRingWave> waves, String line, float x0, float y0, double a, double b, int w, int h) throws Exception
	{
		//radek zacinajici znakem R popisuje skupinu vln s nahodnymi parametry
		if(line.startsWith("R"))
		{
			// Tokens are split on runs of spaces, and token 0 is the "R" itself. A line with any
			// count other than 8 tokens adds nothing, without an error.
			String[] lineParts = line.split(" +");
			if(lineParts.length == 8)
			{
				//pocet vln
				int wavesCount = Integer.parseInt(lineParts[1].trim());
				
				//minimalni a maximalni pocet vzorku
				int sampleCountMin = Integer.parseInt(lineParts[2].split(":")[0].trim());
				// Ranges must be written "min:max". A missing ":" throws
				// ArrayIndexOutOfBoundsException.
				int sampleCountMax = Integer.parseInt(lineParts[2].split(":")[1].trim());
				
				double deflection = Double.parseDouble(lineParts[3].trim());
				
				//minimalni a maximalni vyska vlny
				double minHeight = Double.parseDouble(lineParts[4].trim().split(":")[0].trim());
				double maxHeight = Double.parseDouble(lineParts[4].trim().split(":")[1].trim());
				
				//minimalni a maximalni sirka vlny
				double minWidth = Double.parseDouble(lineParts[5].trim().split(":")[0].trim());
				double maxWidth = Double.parseDouble(lineParts[5].trim().split(":")[1].trim());										
				
				double distanceCenter = Double.parseDouble(lineParts[6].trim());
				
				String s = lineParts[7].trim();
				// Besides T/F, parseBoolean accepts "true" in any case; every other text becomes
				// false.
				if(s.equals("T"))
				{
					s = "true";
				}
				else if(s.equals("F"))
				{
					s = "false";
				}
				boolean full = Boolean.parseBoolean(s);
				//vzdalenost i-te vlny roste s i*i / distanceCenter
				distanceCenter = 1 / distanceCenter;
				// The generator is unseeded, so every call produces different random waves.
				Random r = new Random();
				for (int i = 0; i < wavesCount; i++) {
					double waveWidth = getRandomValueIn(minWidth, maxWidth, r);
					double waveHeight = getRandomValueIn(minHeight, maxHeight, r);
					int samplesCount = (int)getRandomValueIn(sampleCountMin, sampleCountMax, r);
					int dist = (int)(distanceCenter*i*i);
					waves.add(new TransitionRingWave(x0, y0, a + dist, b + dist, samplesCount, deflection, waveHeight, waveWidth, h, w, full));
				}
			}
		}
		else
		{
			String[] lineParts = line.split(" +");
			// A plain line needs exactly 5 tokens. Others, including blank lines, add nothing.
			// Here the width is parsed as an int, while R lines use a double.
			if(lineParts.length == 5)
			{
				int sampleCount = Integer.parseInt(lineParts[0].trim());
				double deflection = Double.parseDouble(lineParts[1].trim());
				double waveHeight = Double.parseDouble(lineParts[2].trim());
				int	waveWidth = Integer.parseInt(lineParts[3].trim());
				
				String s = lineParts[4].trim();
				if(s.equals("T"))
				{
					s = "true";
				}
				else if(s.equals("F"))
				{
					s = "false";
				}
				boolean full = Boolean.parseBoolean(s);
				waves.add(new TransitionRingWave(x0, y0, a, b, sampleCount, deflection, waveHeight, waveWidth, h, w, full));
			}
		}
	}
	
	/**
	 * Vytvori vlny podle textoveho popisu.
	 * @param x0
	 * @param y0
	 * @param a
	 * @param b
	 * @param w sirka
	 * @param h vyska
	 * @return pole vln
	 */
    public TransitionRingWave[] getWaves(float x0, float y0, double a, double b, int w, int h) throws Exception
    {
    	ArrayList<TransitionRingWave> wavesAl = new ArrayList<TransitionRingWave>();
    	// This overwrites the stored description. Decimal commas become dots and tabs become
    	// spaces, so "0,5" parses as 0.5. The ":" range separators are not touched.
    	wavesDescription = wavesDescription.replace(",", ".").trim();
    	wavesDescription = wavesDescription.replace("\t", " ");
    	// Lines are split on "\n" only. A trailing "\r" is removed later by the trim() on the last
    	// token.
    	String[] textLines = wavesDescription.split("\n");
    	for (int i = 0; i < textLines.length; i++) {
			//odstraneni poznamky na konci radku
    		int dx = textLines[i].indexOf("//");
    		// A line that starts with "//" is all note and becomes empty.
    		if(dx >= 0)
    		{
    			textLines[i] = textLines[i].substring(0, dx);
    		}
    		// Any parse error in one line propagates and aborts the whole call, so no waves are
    		// returned.
    		procesWaves(wavesAl, textLines[i], x0, y0, a, b, w, h);
		}
    	
    	TransitionRingWave[] waves = new TransitionRingWave[wavesAl.size()];
    	for (int i = 0; i < waves.length; i++) {
			waves[i] = wavesAl.get(i);
		}
		return waves;    	
    }
}
