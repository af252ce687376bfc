package data;

import graphics.GMainWindow;
import graphics.GSampleSetting;

/**
 *
 * Is used to create approximation of depth profile derivative map of single
 * sample. It takes real data from the center of sample and adds defected
 * elements (e.g. ring, perlin noise etc.) to it. The computation is based on
 * combination of ellipse defined by pit and suitable part of quadratic function.
 *
 */
public class SampleApproximation {
    /**
     * Supplies the profiles, the material level (getMiddle) and the global minimum used by
     * getDepth.
     */
    private ReadData readData;
    
    private int cols; //number of columns in the map
    private int rows; //number of lines in the map
    
    float[][] approximation = null; //final approximation created by this class, it adds all masks to real sample from the center
    
    private float h; //pit depth to material level
    private float a; //pit size in direction a
    private float b; //pit size in direction b
    private float x0; //position of pit in direction a
    private float y0; //position of pit in direction b
    private float z0; //pit level
    private float materialLevel; //material level
    
    private float ringHeight = 0;
    private float ringWidthHoriz;
    private float ringWidthVert;
    private float scale;
    private double tollerance;
    private float pX2;
    private float pY2;
    private float pX4;
    private float pY4;
    
    private float [][] basicShape = null; //basic shape of approximation
    private float [][] ringPerlinMask = null; //mask of perlin noise in the ring
    private float [][] ringMask = null; //mask of material in the ring
    private float [][] ringAroundMask = null; //mask of ring outside border
    private float [][] ringBorderMask = null; //improved mask of ring border relation
    private float [][] pitBottom = null; //bottom of the pit (reducing noise in the center of the pit)
    private float [][] ringWaves = null; // holds transition waves


    private float [][] ringNoise = null; //holds ring noise with gradient from border of pit to bottom
    
    private Sample sample = null; //holds peremeters of sample
    private GMainWindow mw;
    
    public SampleApproximation(GMainWindow mw)
    {
        //initial values initialization
        readData = mw.getRd();
        this.mw = mw;
        // Must be set before findPoints runs below, which uses it as the margin above the material
        // level that marks the outer edge of the ring.
        tollerance = mw.getRightControlPanel().getTollerance();
        cols = readData.getDataCols();
        rows = readData.getDataRows();
        materialLevel = (float) readData.getMiddle();
        
        //find points
        float[] x = readData.getDataX(Parameters.getXlevel());
        float[] y = readData.getDataY(Parameters.getYlevel());
        // Each profile gives 14 values: positions and heights of the pit centre, both pit borders,
        // both ring crests and both outer ring edges.
        float[] pointsX = findPoints(x);
        float[] pointsY = findPoints(y);
        pX2 = pointsX[2];
        pX4 = pointsX[4];
        pY2 = pointsY[2];
        pY4 = pointsY[4];
        //(pit depth), scale for ellipse
        h = pointsX[3] - pointsX[1];
        // h is the left border height minus the centre height. The pit semi-axes are half the
        // distance between the borders: borders at 40 and 60 give a = 10.
        a = (pointsX[4] - pointsX[2]) / 2;
        b = (pointsY[4] - pointsY[2]) / 2;
        x0 = pointsX[0];
        y0 = pointsY[0];
        // The pit bottom level comes from the X profile only; the Y profile gives just the
        // position y0 and the size b.
        z0 = pointsX[1];
        
        //compute ring information
        float[] widthArray = new float[] {pointsX[2] - pointsX[8], pointsX[12] - pointsX[4], pointsY[2] - pointsY[8], pointsY[12] - pointsY[4]};
        // widthArray holds ring widths outside each border (pit border minus outer edge, or outer
        // edge minus pit border). This holds crest amplitude minus border height. ringHeight is
        // the mean of the four heights.
        float[] heightArray = new float[] {pointsX[7] - pointsX[3], pointsX[11] - pointsX[5], pointsY[7] - pointsY[3], pointsY[11] - pointsY[5]};
        for (int i = 0; i < heightArray.length; i++)
            ringHeight += heightArray[i];
        ringHeight /= 4f; 
        ringWidthHoriz = (widthArray[0] + widthArray[1]) / 2;
        ringWidthVert = (widthArray[2] + widthArray[3]) / 2;
  
        // Puts the ring crest ellipse in computeMasks at 0.75 of the ring width beyond the pit
        // border. It also makes the outer ring slope fall off over half the inner width (2 -
        // scale).
        scale = 1.5f;
    }
    
     /**
     * Finds significant points (pit borders, pit bottom, ring) of the profile.
     * @param dataXY profile of the sample
     * @return array of positions and values of found points
     */
    private float[] findPoints(float[] dataXY) {
        double materialLevel = readData.getMiddle();
        //number of looking points
        int POINTS_NUMBER = 14;
        float[] points = new float[POINTS_NUMBER];
        // Index of the lowest sample; on ties the first one is kept.
        int xMin = 0;
        float yMin = dataXY[0];
        for (int i = 0; i < dataXY.length; i++) {
            if (dataXY[i] < yMin) {
                yMin = dataXY[i];
                xMin = i;
            }
        }

        // Walks right from the minimum. A deeper sample restarts the search; otherwise xB follows
        // each new highest value. The walk stops once that value reaches the material level, or
        // else runs to the end.
        int xB = xMin;
        for (int i = xMin + 1; i < dataXY.length; i++) {
            if (dataXY[i] < dataXY[xMin]) {
                xMin = i;
                xB = i;
            } else {
                if (dataXY[i] > dataXY[xB]) {
                    xB = i;
                    if (dataXY[xB] >= materialLevel) {
                        break;
                    }
                }
            }
        }
        
        // Scanning from the end, picks the first index whose left neighbour lies more than
        // tollerance above the material level. It stays 0 when no such sample exists down to xB,
        // or to 1, which has the last left neighbour.
        int xB2 = 0;
        for (int i = dataXY.length-1; i >= Math.max(xB, 1); i--) {
            if (dataXY[i-1]-materialLevel > tollerance) {
                xB2 = i;
                break;
            }
        }
        //looking for xBmax in right part
        int xBmax = xB;
        for (int i = xB; i <= xB2; i++) {
            if (dataXY[xBmax] < dataXY[i])
                xBmax = i;
        }
        
        //looking for a part
        int xA = xMin;
        // Mirror of the right-hand walk, going left from the deepest sample found so far.
        for (int i = xMin - 1; i >= 0; i--) {
            if (dataXY[i] < dataXY[xMin]) {
                xMin = i;
                xA = i;
            } else {
                if (dataXY[i] > dataXY[xA]) {
                    xA = i;
                    if (dataXY[xA] >= materialLevel) {
                        break;
                    }
                }
            }
        }
        
        //looking for xA2 (last point in upper values)      
        int xA2 = 0;
        // First index from the left whose right neighbour exceeds the material level by more than
        // tollerance; 0 when none does.
        for (int i = 0; i <= xA; i++) {
            if ((dataXY[i + 1] - materialLevel) > tollerance) {
                xA2 = i;
                break;
            }
        }
        //looking for xAmax in left part
        int xAmax = xA;
        for (int i = xA2; i <= xA; i++) {
            if (dataXY[xAmax] < dataXY[i])
                xAmax = i;
        }
        
        //save points
        xMin = (xA + xB) / 2;
        // The centre is the midpoint of the two borders, not the minimum; integer division
        // truncates, so borders 40 and 61 give 50.
        points[0] = xMin;
        points[1] = dataXY[xMin];
        points[2] = xA;
        points[3] = dataXY[xA];
        points[4] = xB;
        points[5] = dataXY[xB];
        points[6] = (xA + xA2) / 2;
        points[7] = getAmplitude(dataXY, xA, xA2);
        points[8] = xA2;
        points[9] = dataXY[xA2];
        
        //save right part data
        points[10] = (xB + xB2) / 2;
        points[11] = getAmplitude(dataXY, xB, xB2);
        points[12] = xB2;
        points[13] = dataXY[xB2];
        return points;
    }

        
    /**
     * Estimates amplitude of the profile between two positions.
     * @param data1 profile of the sample
     * @param xStart first position
     * @param xEnd second position
     * @return estimated amplitude
     */
    private float getAmplitude(float[] data1, int xStart, int xEnd) {
        // Accepts the two positions in either order.
        int min = Math.min(xStart, xEnd);
        int max = Math.max(xStart, xEnd);
        xStart = min;
        xEnd = max;
        // Models the segment as a downward parabola, A(1 - (i/pocetPul)^2), above the value at
        // xStart. The mean of (i/pocetPul)^2 is pomer, so A = mean excess / (1 - pomer). For
        // xStart 10 and xEnd 14: pocetPul 2, sum of i^2 is 10, 10/5 = 2, pomer 0.5, so A is twice
        // the mean excess. Positions less than 2 apart give pocetPul 0 and a non-finite result.
        int pocetPul = (xEnd - xStart) / 2;
        
        //prumer oblasti
        double prumer = 0.0;

        for (int i = xStart; i <= xEnd; i++) 
            prumer = prumer + data1[i];
        prumer = prumer / (xEnd - xStart + 1);
        
        //odecteni y konce
        prumer = prumer - data1[xStart];
        
        //prumer hledane funkce
        double prumerfunkce = 0.0;

        for (int i = -pocetPul; i <= pocetPul; i++) 
            prumerfunkce = prumerfunkce + (i * i);
        prumerfunkce = prumerfunkce / (xEnd - xStart + 1);

        double pomer = prumerfunkce / (pocetPul * pocetPul);

        return (float) (prumer / (1 - pomer)) + data1[xStart];
    }
    
    public float getMaterialLevel() {
        return materialLevel;
    }
      
    /**
     * Computes masks of basic shape of sample and defected masks
     */
    public void computeMasks(boolean complete) {
        //basic shape
        basicShape = new float[rows][cols];
        // The Perlin generators and defect masks exist only for complete; the basic path touches
        // basicShape alone.
        PerlinNoiseFunctions2D samplePerlin = null, ringPerlinMaskBasic = null;
        if (complete) {
            //defected shape
            ringPerlinMask = new float[rows][cols];
            ringMask = new float[rows][cols];
            ringAroundMask = new float[rows][cols];
            ringBorderMask = new float[rows][cols];
            pitBottom = new float[rows][cols];
            ringWaves = new float[rows][cols];
            
            ringNoise = new float[rows][cols];
            samplePerlin = sample.getSamplePerlin();
            ringPerlinMaskBasic = sample.getBasicDefectPerlin();
        }
   
        //constants in ellipse shape
        double a1 = a + (scale*ringWidthHoriz) / 2;
        // Semi-axes of the ring crest ellipse; a = 10 and ringWidthHoriz = 8 give a1 = 16.
        double b1 = b + (scale*ringWidthVert) / 2; 
        // The ring mask reaches num height units below the zero of the ring profile.
        float num = (float) sample.getRingMaskThresh();
        final float MAX_BORDER = 0.8f;

        // i runs over rows and is measured from x0, j over columns from y0; the pit loop below
        // uses the same pairing.
        for (int j = 0; j < cols; j++) {
            for (int i = 0; i < rows; i++) {
                double iMinuxX0 = i - x0;
                double jMinusY0 = j - y0;
                
                //ring information
                double p = Math.sqrt(Math.pow(iMinuxX0 / a1, 2)
                        + Math.pow(jMinusY0 / b1, 2));
                //ellipse out of inner ellipse
                double p2 = Math.sqrt(Math.pow(iMinuxX0 / a, 2)
                        + Math.pow(jMinusY0 / b, 2));
                //distance from ellipse middle
                double d = Math.sqrt(Math.pow(iMinuxX0, 2)
                        + Math.pow(jMinusY0, 2));

                //proportional distances from center
                double distEllipseMiddle = d / p;
                // For the direction of this pixel, distEllipseMiddle is the crest ellipse radius
                // and distPitBorder the pit ellipse radius.
                double distPitBorder = d / p2;
                double k;
                // k is chosen so v equals 0 at the pit border. Outside the crest the (2 - scale)
                // factor makes v reach 0 at half the inner distance, so the outer slope is
                // steeper.
                if (p <= 1) {
                    k = ringHeight / Math.pow((distEllipseMiddle - distPitBorder)
                            / distEllipseMiddle,2);
                } else {
                    k = ringHeight / Math.pow(((2-scale) * (distEllipseMiddle - distPitBorder))
                            / distEllipseMiddle, 2);
                }
                // Parabolic ring profile with its peak ringHeight on the crest ellipse (p = 1).
                // Negative values leave the material level unchanged.
                float v = (float) (-(k * Math.pow((p - 1), 2)) + ringHeight);
                if (v > 0) {
                    basicShape[i][j] = v + materialLevel;
                    if (complete)
                        ringNoise[i][j] = (float) (v * 0.06 * samplePerlin.getPerlinNoise2D(i, j));
                } else 
                    basicShape[i][j] = materialLevel;

                if (complete) {
                    //mask of stoned area in border of ring
                    if (v > -num) {
                        float vv = v + num;

                        // Linear ramp that saturates at 80 %. With ringHeight 6 and num 4 the cap
                        // is reached for vv above 8; vv = 4 gives half of getRingMaskMax.
                        // ringBorderMask copies only the outer side (p >= 1).
                        if (vv / (ringHeight + num) > MAX_BORDER) {
                            ringMask[i][j] = sample.getRingMaskMax();

                            //border of ring
                            if (p >= 1) {
                                ringBorderMask[i][j] = ringMask[i][j];
                            }
                        } else {
                            ringMask[i][j] = vv / ((ringHeight + num) * MAX_BORDER)
                                    * sample.getRingMaskMax();

                            //border of ring
                            if (p >= 1) {
                                ringBorderMask[i][j] = ringMask[i][j];
                            }
                        }
                    }

                    // The major threshold is tested first, so the minor multiplier applies only
                    // between the two thresholds. Both scale the outer border mask, so the inner
                    // slope gets no irregularity.
                    double perlinValue = ringPerlinMaskBasic.getPerlinNoise2D(i, j);

                    //big irregularity
                    if (perlinValue > sample.getMajorThresh()) {
                        ringPerlinMask[i][j] =  ringBorderMask[i][j] * (float) perlinValue
                                * (float) sample.getMajorMultiplycator() * 10;
                    } else //light irregularity
                    if (perlinValue > sample.getMinorThresh()) {
                        ringPerlinMask[i][j] = ringBorderMask[i][j] * (float) perlinValue
                                * (float) sample.getMinorMultiplycator() * 10;
                    }

                    //ring border around
                    if (p >= 1 && p <= sample.getRingDist()) {
                        // Constant band from the crest ellipse out to getRingDist in normalised
                        // ellipse units.
                        ringAroundMask[i][j] = 0.1f;
                    }
                }
            }
        }
        
        // Takes its bounds from approximation, so approximation must be allocated before this
        // method runs with complete set.
        if (complete) {
            //wave of transition
            for (int i = 0; i < approximation.length; i++)
                for (int j = 0; j < approximation[0].length; j++) {
                    for (int k = 0; k < sample.getWavesCount(); k++)
                        ringWaves[i][j] += sample.getTransitionWave(k)[i][j];
                }
            
        }
        
        //creates hole bottom
        //constants of the pit shape
        double a2 = 1 / (a * a);
        double b2 = 1 / (b * b);
        // Elliptic paraboloid: z0 at the centre, z0 + h on the pit ellipse. Only points below the
        // material level replace the ring shape.
        float hh = h/8;

        // The pit lies between its borders pX2..pX4 and pY2..pY4, kept inside the grid.
        for (int i = Math.max((int) pX2-1, 0); i < Math.min((int) pX4+1, rows); i++)
            for (int j = Math.max((int) pY2-1, 0); j < Math.min((int) pY4+1, cols); j++) {
                            float v = (float) (h
                        * (Math.pow((i - x0), 2) * a2 + (Math.pow((j - y0), 2) * b2)) + z0);

                if (v < materialLevel) {
                    basicShape[i][j] = v;
                    // pitBottom is h/8 within 1 of the bottom and (z0 + 2 - v) * h/8 up to 1.5
                    // above it (h/8 down to h/16). Higher points get 0.
                    if (complete) {
                        //estimate the stronger impact of pit samples
                        if (v < z0 + 1) 
                            pitBottom[i][j] = hh;
                        else 
                            if (v < z0 + 1.5) 
                                pitBottom[i][j] = (z0 + 2.0f - v) * hh;
                            else 
                                pitBottom[i][j] = 0f;
                    }
                }
            }
        
    }

    
    /**
     * Computes basic approximation of sample, without Perlin noise etc. (for e.g. total volume computing).
     * Adds only ring profile and ellipsoid shape
     * 
     * @return array of depths of best approximation 
     */
    public float[][] approximateBasicSample() {
        approximation = new float[rows][cols];
        try {
            // computeMasks reads getRingMaskThresh even in basic mode, so a Sample is needed here.
            // Its extent is the ring plus 5 samples.
            sample = new Sample(x0, y0, approximation.length, approximation[0].length, a + ringWidthHoriz+5,
                    b + ringWidthVert+5, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        computeMasks(false);
        for (int i = 0; i < approximation.length; i++) {
            for (int j = 0; j < approximation[0].length; j++) {
                approximation[i][j] = basicShape[i][j];
            }
        }
        
        //try filter image
        FilterArray f = new FilterArray(approximation);
        // The filter returns a new array, which replaces the field.
        approximation = f.filterAverageImage(7); //7x7
        
        return approximation;
    }
    
    /**
     * Computes approximation of sample using data form sample settings dialog.
     * @return array of depths - best approximation
     */
    public float[][] approximateSample(boolean complete) {
        approximation = new float[rows][cols];

        //dialog for setting sample parameters, it calls dialog
        GSampleSetting sampleSetting = new GSampleSetting(mw, x0, y0, approximation.length, approximation[0].length,
                a + ringWidthHoriz+5, b + ringWidthVert+5);
        // When the dialog yields no Sample, no masks are computed and the method returns null.
        sample = sampleSetting.getSample();
        if (sample != null) {
            computeMasks(true);

            //basic comonents
            PerlinNoiseFunctions2D samplePerlin = sample.getSamplePerlin();
            PerlinNoiseFunctions2D pitPerlin = sample.getPitPerlin();
            
            //defected components (from sample dialog, if user sets defect as a user-defined image)
            float[][] basic = sample.getBasicMaterial();
            
            //computes the best approximation of all parts of sample
            for (int i = 0; i < approximation.length; i++)
                for (int j = 0; j < approximation[0].length; j++) {
                    // The same noise value scales both the surrounding band and the ring material.
                    double pp = samplePerlin.getPerlinNoise2D(i, j);

                    //computing sample
                    
                    //ring around
                    approximation[i][j] += pp * ringAroundMask[i][j];

                    //basic material, created by sample dialog
                    approximation[i][j] += basic[i][j];

                    //ring material
                    approximation[i][j] += pp * ringMask[i][j];

                    //estimate the stronger impact of pit samples
                    approximation[i][j] -= pitBottom[i][j] * pitPerlin.getPerlinNoise2D(i, j);

                    //perlin noise in ring
                    approximation[i][j] += ringPerlinMask[i][j] * samplePerlin.getPerlinNoise2D(i, j);

                    //basic shape of pit and ring
                    approximation[i][j] += basicShape[i][j];
                
                    //ring transition wave
                    approximation[i][j] += ringWaves[i][j];
                    approximation[i][j] += ringNoise[i][j];
                }

            //filter with selected parameters
            double[][] filter = sample.getFilter();
            // Filtering is skipped when the sample has no filter kernel.
            if (filter != null) {
                FilterArray f = new FilterArray(approximation);
                approximation = f.filter(filter);
            }
            
            return approximation;
        }
        
        return null;
    }
    
    
    /**
     * Creates array of main parameters of sample in format: description - value.
     * @return array of description - value pairs
     */
    public String [][] getParameters () {
        String [][] p = new String [][]{
            { "[x0, y0, z0]", "[" + x0 + ", " + y0 + ", " + z0 +"]"},
            { Parameters.getDlgDescription("SampleApproximation_pitDepth"), h+""},
            { Parameters.getDlgDescription("SampleApproximation_pitSizeA"), a+""},
            { Parameters.getDlgDescription("SampleApproximation_pitSizeB"), b+""},
            { Parameters.getDlgDescription("SampleApproximation_ringHeight"), ringHeight+""},
            { Parameters.getDlgDescription("SampleApproximation_ringSizeA"), ringWidthHoriz+""},
            { Parameters.getDlgDescription("SampleApproximation_ringSizeB"), ringWidthVert+""},
            { Parameters.getDlgDescription("SampleApproximation_materialLevel"), materialLevel+""}
        };
        
        return p;
    }
    
    /**
     * Returns depts of pit.
     * @return depth of pit below material level
     */
    public double getDepth() {
        // Measured from the global minimum of the data, so it may differ from h, which comes from
        // the X profile.
        return materialLevel - readData.getMin();
    }
    
    public double getH() {
        return h;
    }
}
