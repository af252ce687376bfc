package TelreNix;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Tato trida vytvari z mapy vysek data mapy (body, indexy, normaly a stripcounts)
 */
public class JLineDataMap extends AbstractDataMap {

    /**
     * pomocne vektory pro vypocet normal
     */
    Vector3f areaVectors[] = new Vector3f[8];

    /**
     * Konstruktor generuje data pro vygenerovani geometrii
     * 
     * @param dataArea vysky bodu mapy
     */
    public JLineDataMap(float[] dataArea) {

        if (dataArea.length > 0) {
            computationSize(dataArea.length);
            if (validDimension()) {
                // Order matters here. Width and height must be known before createDataMap wraps
                // rows, and the points must exist before the maximum, indexes and normals are
                // computed.
                createDataMap(dataArea, 1, 1);
                computationMaxZ();
                createIndexes();
                createNormals();
                createStripCounts();
            } else {
                System.out.println("Input array has invalid size map. The smallest map is 2x2");
                throw new IllegalArgumentException();
            }
        } else {
            System.out.println("Input array is empty");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Konstruktor generuje data pro vygenerovani geometrii, uzivatel musi zadat sirku a vysku mapy
     * 
     * @param dataArea vysky bodu mapy
     * @param widthMap sirka mapy
     * @param heightMap vyska mapy
     */
    public JLineDataMap(float[] dataArea, int widthMap, int heightMap) {
        if (dataArea.length > 0) {
            this.width = widthMap;
            this.height = heightMap;
            if (validDimension()) {
                createDataMap(dataArea, 1, 1);
                computationMaxZ();
                createIndexes();
                createNormals();
                createStripCounts();
            } else {
                System.out.println("Input array has invalid size map. The smallest map is 2x2");
                throw new IllegalArgumentException();
            }
        } else {
            System.out.println("Input array is empty");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Konstruktor generuje data pro vygenerovani geometrii, uzivatel musi zadat sirku a vysku mapy a kroky v mire X a mire Y
     * 
     * @param dataArea vysky bodu mapy
     * @param widthMap sirka mapy
     * @param heightMap vyska mapy
     * @param stepX krok v mire X
     * @param stepY krok v mire Y
     */
    public JLineDataMap(float[] dataArea, int widthMap, int heightMap, float stepX, float stepY) {
        if (dataArea.length > 0) {
            this.width = widthMap;
            this.height = heightMap;
            if (validDimension()) {
                createDataMap(dataArea, stepX, stepY);
                computationMaxZ();
                createIndexes();
                createNormals();
                createStripCounts();
            } else {
                System.out.println("Input array has invalid size map. The smallest map is 2x2");
                throw new IllegalArgumentException();
            }
        } else {
            System.out.println("Input array is empty");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Konstruktor generuje data pro vygenerovani geometrii z dat nactenych pomoci AbstractLoadMap.
     * 
     * @param load abstraktni trida, ze ktere se prevezmou data mapy, jeji rozmery a kroky.
     */
    public JLineDataMap(AbstractLoadMap load) {
        if (load.getDataArea().length > 0) {
            this.width = load.getWidth();
            this.height = load.getHeight();
            if (validDimension()) {
                createDataMap(load.getDataArea(), load.dX, load.dY);
                computationMaxZ();
                createIndexes();
                createNormals();
                createStripCounts();
            } else {
                System.out.println("Input array has invalid size map. The smallest map is 2x2");
                throw new IllegalArgumentException();
            }
        } else {
            System.out.println("Input array is empty");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Konstruktor generuje data pro vygenerovani geometrii, uzivatel musi zadat kroky v mire X a mire Y (implicitne je
     * kromka mera 1).
     * 
     * @param dataArea vysky bodu mapy
     * @param dX krok v mire X
     * @param dY krok v mire Y
     */
    public JLineDataMap(float[] dataArea, float dX, float dY) {
        if (dataArea.length > 0) {
            computationSize(dataArea.length);
            if (validDimension()) {
                // Only this constructor checks the steps; non-positive ones fall back to 1 and 1.
                // The other constructors pass steps through unchecked.
                if (dX > 0 && dY > 0) {
                    createDataMap(dataArea, dX, dY);
                } else {
                    System.out.println("These steps in the x-axis and y-axis are invalid, were used in default (1,1).");
                    createDataMap(dataArea, 1, 1);
                }
                computationMaxZ();
                createIndexes();
                createNormals();
                createStripCounts();
            } else {
                System.out.println("Input array has invalid size map. The smallest map is 2x2");
                throw new IllegalArgumentException();
            }
        } else {
            System.out.println("Input array is empty");
            throw new IllegalArgumentException();
        }
    }

    /**
     * konstruktor na zaklade zadanych bodu vygeneruje mapy, indexy, normaly a stripcounts 
     * 
     * @param dataAreaPoint data body
     */
    public JLineDataMap(Point3f dataAreaPoint[]) {
        if (dataAreaPoint.length > 0) {
            computationSize(dataAreaPoint.length);
            if (validDimension()) {
                // The caller's array is kept, not copied, so later changes to it change this map.
                this.points = dataAreaPoint;
                computationMaxZ();
                createIndexes();
                createNormals();
                createStripCounts();
            } else {
                System.out.println("Input array has invalid size map. The smallest map is 2x2");
                throw new IllegalArgumentException();
            }
        } else {
            System.out.println("Input array is empty");
            throw new IllegalArgumentException();
        }
    }

    /**
     * konstruktor na zaklade zadanych bodu vygeneruje mapy, indexy a stripcounts
     * 
     * @param dataAreaPoint  body
     * @param normals normaly
     */
    public JLineDataMap(Point3f dataAreaPoint[], Vector3f normals[]) {
        if (dataAreaPoint.length > 0) {
            computationSize(dataAreaPoint.length);
            if (validDimension()) {
                this.points = dataAreaPoint;
                computationMaxZ();
                createIndexes();
                // Normals are stored as given, without a length check, and are never recomputed.
                this.normals = normals;
                createStripCounts();
            } else {
                System.out.println("Input array has invalid size map. The smallest map is 2x2");
                throw new IllegalArgumentException();
            }
        } else {
            System.out.println("Input array is empty");
            throw new IllegalArgumentException();
        }
    }

    /**
     * konstruktor na zaklade zadanych bodu a indexu vygeneruje mapy, normaly a stripcounts
     * 
     * @param dataAreaPoint  body
     * @param indexes indexy
     */
    public JLineDataMap(Point3f dataAreaPoint[], int indexes[]) {
        if (dataAreaPoint.length > 0) {
            computationSize(dataAreaPoint.length);
            if (validDimension()) {
                this.points = dataAreaPoint;
                computationMaxZ();
                // Supplied indexes are accepted only with exactly height*width entries. Their
                // values are not checked.
                if (indexes.length == computationSizeAreaIndexs()) {
                    this.indexes = indexes;
                    createNormals();
                    createStripCounts();
                } else {
                    System.out.println("The specified array indexes does correspond to array indexes the specified array points.");
                    throw new IllegalArgumentException();
                }
            } else {
                System.out.println("Input array has invalid size map. The smallest map is 2x2");
                throw new IllegalArgumentException();
            }
        } else {
            System.out.println("Input array is empty");
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Vygeneruje data mapy
     * 
     * @param dataArea Pole bodu, ktere nesou informace o vysce.
     * @param stepX krok v mire X
     * @param stepY krok v mire Y
     */
    @Override
    public void createDataMap(float[] dataArea, float stepX, float stepY) {

        this.stepX = stepX;
        this.stepY = stepY;

        points = new Point3f[dataArea.length];
        int indexX = 0;
        int indexY = 0;
        // Points are filled row by row, so width must already be set. With width 3, index 4 lands
        // in column 1, row 1, giving the point (stepX, stepY, z).
        for (int i = 0; i < dataArea.length; i++) {
            points[i] = new Point3f(indexX++ * stepX, indexY * stepY, dataArea[i]);
            if (indexX == width) {
                indexX = 0;
                indexY++;
            }
        }
    }

    /**
     * Vygeneruje pole indexu bodu (po radcich mapy)
     */
    @Override
    public void createIndexes() {

        indexes = new int[computationSizeAreaIndexs()];
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // This is the identity sequence 0 to height*width-1 in row order.
                indexes[index++] = j * width + i;
            }
        }
    }

    /**
     * Vygeneruje normaly pro kazdy bod
     */
    @Override
    public void createNormals() {
        // The array is sized by points.length, but only width*height entries are filled. Any
        // further entries stay null.
        normals = new Vector3f[points.length];

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                normals[j * width + i] = computationNormal(i, j);
            }
        }
    }

    /**
     * Vygeneruje pole stripcounts, jeden pruh o sirce mapy pro kazdy radek
     */
    @Override
    public void createStripCounts() {
        // There is one strip per row of width vertices, so the counts sum to height*width, the
        // length of indexes.
        int counts[] = new int[height];
        for (int i = 0; i < height; i++) {
            counts[i] = width;
        }

        stripCounts = counts;
    }

    /**
     * Overi, zda bod lezi uvnitr mapy
     */
    private Boolean isValidPoint(int x, int y) {

        if(x>=0 && x<width && y>=0 && y<height){
            return true;
        }
        return false;
    }

    /**
     * Vypocita normalu podle 8 sousednich bodu
     */
    private Vector3f computationNormal(int x, int y) {
        // Null marks a neighbour outside the map. The array is a field and is overwritten on every
        // call.
        areaVectors[0] = computationVector(x-1,y-1,x,y); //lu
        areaVectors[1] = computationVector(x,y-1,x,y);//u
        areaVectors[2] = computationVector(x+1,y-1,x,y);//pu
        areaVectors[3] = computationVector(x+1,y,x,y);//p
        areaVectors[4] = computationVector(x+1,y+1,x,y);//pd
        areaVectors[5] = computationVector(x,y+1,x,y);//d
        areaVectors[6] = computationVector(x-1,y+1,x,y);//dl
        areaVectors[7] = computationVector(x-1,y,x,y);//l

        Vector3f sumNormal = new Vector3f();
        Vector3f n = new Vector3f();

        int index = 0;
        // The eight neighbours form a ring. Consecutive pairs (0,1) to (6,7) are used, plus (7,0)
        // through index%8. A pair counts only when both neighbours lie in the map, so a corner
        // sums two faces, an edge point four and an inner point eight. Each face normal is
        // normalized first so every face weighs the same.
        for (int i = 0; i < 8; i++) {
            int a = index++;
            int b = index%8;
            if(areaVectors[a]!=null && areaVectors[b] != null){
                // Example on a flat map with steps of 1: u=(0,-1,0) crossed with pu=(1,-1,0) gives
                // (0,0,1). The ring order therefore makes normals point toward +z.
                n.cross(areaVectors[a], areaVectors[b]);
                n.normalize();
                sumNormal.add(n);
            }
        }
        // If no pair is valid, as on a map one point wide, sumNormal stays zero and normalize
        // yields NaN components.
        sumNormal.normalize();
        return sumNormal;
    }

    /**
     * Vypocita vektor mezi dvema body
     */
    private Vector3f computationVector(int x, int y, int i, int j) {
        
        if(isValidPoint(x,y)){
            return new Vector3f(points[y*width+x].x-points[j*width+i].x,
                points[y*width+x].y-points[j*width+i].y,
                points[y*width+x].z-points[j*width+i].z);
        }

        return null;
    }

    /**
     * Vypocita hodnotu maxima z
     */
    private void computationMaxZ() {

        for (int i = 0; i < points.length; i++) {
            // This only ever raises maxHeight, so the result is the larger of its prior value and
            // the highest z.
            if (points[i].z > maxHeight) {
                maxHeight = points[i].z;
            }
        }
    }

    /**
     * Z pole zadanych bodu vypocita velikost mapy
     */
    private void computationSize(int poleLength) {
        // The map is taken as square. A length of 16 gives 4x4. A non-square length such as 10
        // gives a root of 3.16, so width becomes 1 and height 3; validDimension then decides
        // whether that passes.
        double x = Math.pow(poleLength, 0.5);
        if (x-(int)x > 0) {
            width = 1;
        } else {
            width = (int) x;
        }
        height = (int) x;
    }

    private int computationSizeAreaIndexs() {
        return height * (width );
    }

    @Override
    public void setIndexes(int[] areaIndexes) {
        // Stored by reference, with no check against the map size.
        this.indexes = areaIndexes;
    }

    @Override
    public void setStripCounts(int[] areaStripCounts) {
        this.stripCounts = areaStripCounts;
    }

    @Override
    public Point3f[] getPoints() {
        // clone copies the array only; the Point3f elements are still shared with this object.
        return points.clone();
    }

    @Override
    public int[] getIndexes() {
        return indexes.clone();
    }

    @Override
    public int[] getStripCounts() {
        return stripCounts.clone();
    }

    @Override
    public Vector3f[] getNormals() {
        return normals.clone();
    }

    @Override
    public int getHeight() {
        // Returns the extent in world units, truncated, not the row count. Height 5 with stepY 0.5
        // gives 2.
        return (int)(height* stepY);
    }

    @Override
    public int getWidth() {
        return (int)(width * stepX);
    }

    @Override
    public float getStepX() {
        return stepX;
    }

    @Override
    public float getStepY() {
        return stepY;
    }
}
