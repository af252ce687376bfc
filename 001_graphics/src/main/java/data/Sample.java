package data;

import java.awt.Dimension;

/**
 * Holds the layers that build a sample surface: base material, ring waves, three Perlin noises and
 * thresholds.
 */
public class Sample {
    
    // Containers for defect layers values
    private TransitionRingWave [] waves;
    private PerlinNoiseFunctions2D basicDefectPerlin;
    private PerlinNoiseFunctions2D samplePerlin;
    private PerlinNoiseFunctions2D pitPerlin;
    // picture with puls (circle gray defect)
    private float [][] basicMaterial;
    private double majorThresh, minorThresh;
    private double majorMultiplycator, minorMultiplycator;
    private double ringMaskThresh;
    private float ringMaskMax;
    private double ringDist;
    private int w,h;
    private double [][] filter = null;
    
    /**
     * Constructor of the plasticity effect overlay function
     * @param x0      x coordinate of contact center
     * @param y0      y coordinate of contact center
     * @param width   Number of grid divisions in x dir
     * @param height  Number of grid divisions in y dir
     * @param axisA   Ellipse x axis
     * @param axisB   Ellipse y axis
     */
    public Sample (float x0, float y0, int height, int width, double axisA, double axisB, int ringWavesCount, ApproximationSetting setting) 
        throws Exception {
        // If the image cannot be read, including when setting is null, the base material is a flat
        // zero grid of [height][width].
        try {
            PictureRead pr = new PictureRead (setting.getBasicFile());
            // Heights from the image span -2.5..2.5.
            basicMaterial = pr.getPixels(5.0f);
        } catch (Exception e) {
            basicMaterial = new float[height][width];
        }
        // Must be set before createPerlin, which sizes its noise with w and h.
        w = width;
        h = height;
        // With a null setting, waves, the Perlin layers and filter stay null.
        if (setting != null) {
            majorThresh = setting.getMajorThresh();
            majorMultiplycator = setting.getMajorMultiplycator();
            minorThresh = setting.getMinorThresh();
            minorMultiplycator = setting.getMinorMultiplycator();
        
            ringMaskThresh = setting.getRingMaskThresh();
            ringMaskMax = setting.getRingMaskMax();
            ringDist = setting.getRingDist();

            waves = setting.getWaves(x0, y0, axisA, axisB, width, height);
       
            basicDefectPerlin = createPerlin(setting.getPerlinDefect(), setting.getPerlinDefectRandom());
            samplePerlin = createPerlin(setting.getPerlinSample(), setting.getPerlinSampleRandom());
            pitPerlin = createPerlin(setting.getPerlinPit(), setting.getPerlinPitRandom());

            filter = setting.getFilter();
        }
    }

    /**
     * Create PerlinNoiseFunctions2D class using info from setting.
     * @param perlins   String representation for array of perlins
     * @param random    Global random settings
     * @return          PerlinNoiseFunctions2D Object
     */
    private PerlinNoiseFunctions2D createPerlin(String perlins, int random) {
        // An empty string means one amplitude of 0.
        if (perlins.length()==0) perlins = "[0]";
        // Two formats: "[1 0.5 0.25]" lists amplitudes, one per function; "0.5 4" gives
        // persistence 0.5 and 4 functions.
        boolean amp = perlins.startsWith("[");
        double [] amplitude;
        if (amp) { // create array of amplitudes
            String [] ampString = perlins.substring(1, perlins.length()-1).split(" ");
            amplitude = new double[ampString.length];
            for (int i=0; i<ampString.length; i++)
                amplitude[i] = Double.parseDouble(ampString[i]);
            return new PerlinNoiseFunctions2D(new Dimension(w,h), amplitude, random);
        } else { // create  array of amplitudes (octaves)
            String [] ampString = perlins.split(" ");
            double persistence = Double.parseDouble(ampString[0]);
            int functionNumber = Integer.parseInt(ampString[1]);
            return new PerlinNoiseFunctions2D(new Dimension(w,h), persistence, functionNumber,  random);
        }
        
    }

    public float[][] getTransitionWave(int i) { return waves[i].getWaveArray();}
    public PerlinNoiseFunctions2D getBasicDefectPerlin() {return basicDefectPerlin; }
    public PerlinNoiseFunctions2D getSamplePerlin() {return samplePerlin; }
    public PerlinNoiseFunctions2D getPitPerlin() {return pitPerlin; }
    public float[][] getBasicMaterial() {return basicMaterial;}
    public int getWavesCount() {return waves.length; }
    public double getMinorThresh() { return minorThresh; }
    public double getMajorThresh() { return majorThresh; }
    public double getMinorMultiplycator() { return minorMultiplycator; }
    public double getMajorMultiplycator() { return majorMultiplycator; }
    public double getRingMaskThresh() { return ringMaskThresh; }
    public float getRingMaskMax() { return ringMaskMax; }
    public double getRingDist() {return ringDist; }
    public double [][] getFilter() {return filter; }
}
