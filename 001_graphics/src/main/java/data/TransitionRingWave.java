package data;

import java.util.Random;

/**
 * Represents a transition wave between ring and material
 * following the boundary of the pit.
 *
 */
public class TransitionRingWave {
    float[][] waveArray;
    
    /**
     * Creates a impact-splash following the texture boundary
     * @param x0 x coordinate of the middle of the texture
     * @param y0 y coordinate of the middle of the texture
     * @param a size of the texture in x direction
     * @param b size of the texture in y direction
     * @param sampleCount number of sample-points on the boundary
     * @param deflection how much deviated from the texture boundary
     * @param maxHeight maximum height of the splash
     * @param waveWidth number of lines to fill the splash with (max size)
     * @param width size of the whole resulting picture in x direction
     * @param height size of the whole resulting picture in y direction
     * @param full create a impact-splash instead of partial look-alike ring
     */
    public TransitionRingWave(float x0, float y0, double a, double b, int sampleCount, double deflection, double maxHeight,double waveWidth, int width, int height, boolean full) {
        // Indexed as [x][y], with width rows and height columns.
        waveArray = new float[width][height];
        
        java.awt.Point [] basicPoints = createWave(x0,y0,a,b, sampleCount, deflection, width,height, full);
        // Circles at the vertices and bands along the edges merge by maximum. The full fill
        // assigns values directly, so it must run last.
        rasterizePoints(basicPoints, maxHeight, waveWidth);
        rasterizeWave(basicPoints, waveWidth, maxHeight);
        
        if (full)
            rasterizeWaveFull(basicPoints, x0, y0, maxHeight);
    }
    
    /**
     * Returns the created impact-splash as a picture of given size.
     * @return the generated picture
     */
    public float [][] getWaveArray () {
        return waveArray;
    }
    
    /**
     * Generates a polygon following an ellipse
     * @param x0 x coordinate of the middle of the ellipse
     * @param y0 y coordinate of the middle of the ellipse
     * @param a size of the ellipse in x direction
     * @param b size of the ellipse in y direction
     * @param sampleCount number of points on the ellipse
     * @param deflection how much to shift the ellipse points (creates a rugged ellipse)
     * @param width maximum size of the ellipse in x direction
     * @param height maximum size of the ellipse in y direction
     * @param full controls wether the sample size shall equal the sampleCount input parameter
     * @return the generated polygon
     */
    public java.awt.Point [] createWave(float x0, float y0, double a, double b, int sampleCount, double deflection, int width, int height, boolean full) {
        Random random = new Random();
        int sc;
        // Not full: a random count from 2 to sampleCount + 1, giving an arc or, when it equals
        // sampleCount, a closed ring.
        if (full)
            sc = sampleCount;
        else
            sc = random.nextInt(sampleCount)+2;
        
        java.awt.Point [] points = null;
        // A closed ring needs one extra slot, which is later set to the first point.
        if (sc==sampleCount)
            points = new java.awt.Point[sc+1];
        else
            points = new java.awt.Point[sc];
        // Angle per point; sampleCount 8 gives 45 degrees. The random start only shifts the phase.
        double step = 2*Math.PI/sampleCount;
        int angleStart = random.nextInt(360);
        int i;
        for (i = 0; i < points.length; i++) {
            // Each coordinate is jittered by up to half of deflection in either direction, then
            // clamped into the picture.
            double r1 = (random.nextDouble()-0.5)*deflection;
            double r2 = (random.nextDouble()-0.5)*deflection;
            double angle = angleStart+i*step;
            double x = x0 - Math.sin(angle) * a + r1;
            x = Math.min(x, width-1);
            x = Math.max(x, 0);
            double y = y0 - Math.cos(angle) * b + r2;
            y = Math.min(y, height-1);
            y = Math.max (y, 0);
            points[i] = new java.awt.Point((int)x, (int)y);
        }
        if (sampleCount==sc)
            points[i-1] = points[0];
        return points;
    }
    
    /**
     * Computes distance between 2 given points.
     * @param a point 1
     * @param b point 2
     * @return distance between points
     */
    public double distance(java.awt.Point a, java.awt.Point b){
        return Math.sqrt(Math.pow(a.x-b.x,2)+Math.pow(a.y-b.y,2));
    }
    
    /**
     * Compute value of a raster point with given distance from the main line (in direction of one of the normales)
     * @param distance number of lines from the main line to direction of one of the normales
     * @param r maximum size of the normal direction of the impact splash
     * @param maxHeight maximum height of the impact splash
     * @return value of one raster point
     */
    public double recountDistance(double distance, double r, double maxHeight){
        // Cosine falloff from maxHeight at distance 0 to nearly 0 at r and beyond; d = r/2 gives
        // about 0.707 maxHeight.
        double satD = Math.min(distance/r, 1);
        return maxHeight*Math.cos(satD*Math.PI/2);
    }
    
    /**
     * Create a small array used for rasterisation of a single point (circle shaped splash for chaining)
     * @param r max size of the circle from its middle
     * @param maxHeight height in the middle of the circle
     * @return circle height array
     */
    public double [][] createPointSur(double r, double maxHeight){
        // r = 3 gives a 7x7 stamp with its centre at 3.
        int size = (int) (2*r+1);
        int middle = size/2;
        double [][] sur = new double[size][size];
        for (int i = 0; i < sur.length; i++) {
            for (int j = 0; j < sur[0].length; j++) {
                double d = distance(new java.awt.Point(middle,middle), new java.awt.Point(i,j));
                sur[i][j]=recountDistance(d, r, maxHeight);
            }
        }
        return sur;
    }
    
    /**
     * Rasterize the edges of a polygon with depth = maxHeight
     * @param points polygon to transform
     * @param maxHeight shift the polygon to this height
     */
    public void rasterizeLine(java.awt.Point [] points, double maxHeight){
        for (int i = 0; i < points.length; i++) {
            java.awt.Point p1 = points[i];
            // The modulo closes the polygon back to the first point.
            java.awt.Point p2 = points[(i+1)%points.length];
            int dx = p2.x-p1.x;
            int dy = p2.y-p1.y;
            int count;
            double m, n; //where to go at each step
            // Steps one cell along the longer axis and a fraction along the other.
            if (Math.abs(dx)>Math.abs(dy)){
                count = Math.abs(dx)+1;
                m = dx<0?-1:1;
                n = (double)dy/count;
            } else {
                count = Math.abs(dy)+1;
                m = (double)dx/count;
                n = dy<0?-1:1;
            }
            for (int j = 0; j < count; j++) {
                double x = p1.x + j*m;
                double y = p1.y + j*n;
                waveArray[(int)x][(int)y]=(float) maxHeight;
            }
        }
    }
    
    /**
     * Performs a rasterisation of the polygon edges that fills the area with the splash circle following the line
     * @param points the polygon to rasterize
     * @param r max size of the splash circle
     * @param maxHeight height of the polygon and of the splash circle in its middle
     */
    public void rasterizeWave(java.awt.Point [] points, double r, double maxHeight){
        try {
            for (int i = 0; i < points.length-1; i++) {
                //creates a rectangle following a line
                java.awt.Point p1 = points[i];
                java.awt.Point p2 = points[i+1];
                int dy1 = Math.abs(p1.y-p2.y);
                int dx1 = Math.abs(p1.x-p2.x);
                double dk = Math.sqrt(dx1*dx1+dy1*dy1);
                // Widens the segment's bounding box by the perpendicular reach of r; the right and
                // down limits are exclusive.
                int dx2 = (int)(dy1*r/dk);
                int dy2 = (int)(dx1*r/dk);
                int left = Math.min(p1.x, p2.x)-dx2;
                int right = Math.max(p1.x, p2.x) +dx2;
                int top = Math.min(p1.y, p2.y)-dy2;
                int down = Math.max(p1.y, p2.y) +dy2;
                //go through the rectangle in space with the smaples
                
                // The rectangle is kept inside the array, so the rest of the ring is drawn.
                for (int j = Math.max(left, 0); j < Math.min(right, waveArray.length); j++) {
                    for (int k = Math.max(top, 0); k < Math.min(down, waveArray[0].length); k++) {
                        // Cells beyond the segment ends get Double.MAX_VALUE, which maps to a
                        // height near 0, so the maximum keeps existing values.
                        double d = pointLineDistance(p1, p2, new java.awt.Point(j,k));
                        //rasterize, use the greater of the points already rasterized from the line and the new one
                        waveArray[j][k] = (float)Math.max(waveArray[j][k], recountDistance(d, r, maxHeight));
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }
    
    /**
     * Rasterizes the triangles between the center and each polygon edge, the height grows
     * with the distance from the center.
     * @param points impact area polygon
     * @param x0 x coordinate of the center
     * @param y0 y coordinate of the center
     * @param maxHeight height at the distance of the first edge point from the center
     */
    public void rasterizeWaveFull(java.awt.Point [] points, float x0, float y0, double maxHeight){
        try {
            for (int i = 0; i < points.length-1; i++) {
                java.awt.Point p1 = points[i];
                java.awt.Point p2 = points[i+1];
                int dy1 = Math.min(p1.y, p2.y);
                int dx1 = Math.min(p1.x, p2.x);
                int dy2 = Math.max(p1.y, p2.y);
                int dx2 = Math.max(p1.x, p2.x);
                int left = Math.min(dx1,(int) x0);
                int right = Math.max(dx2, (int)x0);
                int top = Math.min(dy1, (int)y0);
                int down = Math.max(dy2, (int)y0);
                // Height grows linearly with distance from the centre; each triangle is scaled by
                // the distance to its first edge point.
                double d0 = distance(new java.awt.Point((int)x0,(int)y0),p1);
                for (int j = Math.max(left, 0); j < Math.min(right, waveArray.length); j++) {
                    for (int k = Math.max(top, 0); k < Math.min(down, waveArray[0].length); k++) {
                        if (isInTriangle(p1,p2, new java.awt.Point((int)x0,(int)y0), new java.awt.Point(j,k) )){
                            double d = distance(new java.awt.Point((int)x0,(int)y0), new java.awt.Point(j,k));
                            double h = d*maxHeight/d0;
                            // Overwrites earlier values instead of taking the maximum.
                            waveArray[j][k] = (float) h;
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }
    
    /**
     * Test wether a point is within a triangle.
     * @param p1 first point of the triangle
     * @param p2 second point of the triangle
     * @param p3 third point of the triangle
     * @param p test point
     * @return ture when the p test point is within the triangle, otherwise false
     */
    private boolean isInTriangle(java.awt.Point p1, java.awt.Point p2, java.awt.Point p3, java.awt.Point p){
        double a = tryTemp(p1,p2,p);
        double b = tryTemp(p2,p3,p);
        double c = tryTemp(p3,p1,p);
        // Points on an edge count as inside. A triangle with the opposite winding fills nothing.
        if (a<=0&&b<=0&&c<=0)
            return true;
        else
            return false;
    }
    
    /**
     * Help method to test on which side of a line a point lies
     * @param p1 any point on the line
     * @param p2 another point on the line
     * @param p a testing point
     * @return signed value, its sign gives the side of the line of the testing point
     */
    private double tryTemp(java.awt.Point p1, java.awt.Point p2, java.awt.Point p){
        double nx = p1.y-p2.y;
        double ny = p2.x-p1.x;
        double d = -nx*p1.x-ny*p1.y;
        // Zero on the line; for p1 (0,0) and p2 (1,0) the result is p.y, negative below the line.
        return nx*p.x + ny*p.y+d;
    }
    
    /**
     * Performs a rasterisation of the polygon by moving the polygon point to the center of the splash circle.
     * This fills the area from the edges of the polygon with the splash, following the edges of the poligon with the splash ring.
     * @param points the polygon
     * @param maxHeight maximum height of the splash, in the polygon points
     * @param r size of the spash circle
     */
    public void rasterizePoints(java.awt.Point [] points, double maxHeight, double r) {
        double [][] sur = createPointSur(r, maxHeight);
        int surSizeHalf = sur.length/2;
        for (int i = 0; i < points.length; i++) {
            java.awt.Point p = points[i];
            for (int j = 0; j < sur.length; j++) {
                for (int k = 0; k < sur.length; k++) {
                    try {
                        // Cells outside the array are skipped one by one, so stamps near the
                        // border stay partial.
                        waveArray[p.x+j-surSizeHalf][p.y+k-surSizeHalf]=(float) Math.max(sur[j][k], waveArray[p.x+j-surSizeHalf][p.y+k-surSizeHalf]);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    
    /**
     * Find minimum distance between a line a point
     * @param a point 1 of the line
     * @param b point 2 of the line
     * @param c the selected point
     * @return mimumum distance between the line and the point, or much (highst double) when linw points are virtually behind the sample
     */
    public double pointLineDistance(java.awt.Point a, java.awt.Point b, java.awt.Point c){
        double ux = b.x-a.x;
        double uy = b.y-a.y;
        // Projects c onto line ab. For a (0,0), b (4,0) and c (2,3): t = -0.75, foot (2,0),
        // distance 3.
        double t = (ux*(a.y-c.y)+uy*(c.x-a.x))/(ux*ux+uy*uy);
        double x = c.x - uy*t;
        double y = c.y + ux*t;
        double ab = Math.pow(a.x-b.x, 2)+Math.pow(a.y-b.y, 2);
        double ax = Math.pow(a.x-x, 2)+Math.pow(a.y-y, 2);
        double xb = Math.pow(x-b.x, 2)+Math.pow(y-b.y, 2);
        // A foot farther from either end than the segment length lies outside the segment.
        if (ab<ax||ab<xb){
            return Double.MAX_VALUE;
        }
        return Math.sqrt(Math.pow(c.x-x, 2)+Math.pow(c.y-y, 2));
    }
}
