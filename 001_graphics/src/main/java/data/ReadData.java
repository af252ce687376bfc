/*
 * Holds one measured surface as a grid of Point heights indexed [row][column], and tracks the
 * extreme heights and their positions, the axis scales, the units and several reference levels.
 * The grid is filled from a text file, from a height array or as a flat fill. Normals, volumes,
 * profiles along rows, columns or an arbitrary line, region detection and block-based object
 * labelling all read that grid and the chosen reference level middle. Detection and block
 * labelling write their results into the shared selection and level fields of Parameters, or keep
 * a top-left corner locally. Every method that reads the grid needs a successful load or one of
 * the array constructors first.
 */
package data;

import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class ReadData {
    private String fileName;
    /**
     * The grid, indexed [row][column]. Each Point carries a height and, once countNormals has run,
     * a normal.
     */
    private Point[][] data;
    /**
     * Parse buffer indexed [sample][file column]. saveFirstRow creates it and saveRow fills it.
     * Both constructors set it back to null once the grid is built.
     */
    private float[][] pole;
    /**
     * min and max start at opposite limits, so the first height compared replaces both.
     */
    private float min = Float.MAX_VALUE;
    private float max = -Float.MAX_VALUE;
    /**
     * Reference level for volume, border, focus and shift calculations. Every load sets it to
     * middle1.
     */
    private double middle;
    /**
     * middle1 is the mean of the first ten columns over all rows, middle2 the mean of the first
     * ten rows over all columns, and middle3 the midpoint of min and max.
     */
    private double middle1, middle2, middle3;
    /**
     * Both positions are stored as {column, row}.
     */
    private int[] minPos = new int[2];
    private int[] maxPos = new int[2];
    private double scaleX = 1;
    private double scaleY = 1;
    private String unitX, unitY, unitZ;
    /**
     * True when each data line of the file becomes a grid column, false when the file is
     * transposed into rows.
     */
    private boolean xAxis = true;
    /**
     * Caches countNormals. Only the reReadData variants clear it.
     */
    private boolean normalsCounted = false;
	private boolean ok=true;
    /**
     * Subtracted from the incoming coordinates in setIntersectionData to turn them into grid
     * indices.
     */
    private int ofsetX=0;
    private int ofsetY=0;
    /**
     * Top-left corner of the last detection run with setSelection false.
     */
    private int pulseBorderX1, pulseBorderY1;
    private float[] intersectionData;
    private float intersectionMin, intersectionMax;
    /**
     * Edge length, in samples, of the square blocks used by computeParts.
     */
    private int partSize = 13;
    /**
     * Height range of each block, indexed [block row][block column]. After colorMaskObjects,
     * blocks outside the largest component are negated.
     */
    private float[][] partValues;
    /**
     * Label equivalences from exploreNeighbours. Each entry links a label string to a larger label
     * string.
     */
    private Hashtable<String, String> h;
    /**
     * Every load resets this to null.
     */
    public Rectangle[] detectionResults;
    private int rotation=0;
	
    /**
     * Builds a derived sample from a height array, taking scales and units from oldRd and min and
     * max as given. minPos and maxPos stay {0,0}.
     */
    public ReadData(ReadData oldRd, float[][] heightData, float min, float max, String desc){
    	fileName = desc;
    	pole = heightData;
    	scaleX = oldRd.getScaleX();
    	scaleY = oldRd.getScaleY();
    	this.min = min;
    	this.max = max;
    	unitX = oldRd.unitX;
    	unitY = oldRd.unitY;
    	unitZ = oldRd.unitZ;
    	// Only data.length matters here, because it is passed as the column count. createPointData
    	// then replaces data with a grid of heightData.length rows by heightData[0].length
    	// columns, copied without transposing.
    	data = new Point[heightData[0].length][heightData.length];
    	createPointData(data.length, true);
    	middle1 = 0;
    	// A grid with fewer than ten columns or rows adds -1 for each out-of-range read, because
    	// getDataHeight returns -1 there.
    	for(int i=0; i<data.length; i++){
    		for(int j=0; j<10; j++){
        		middle1 += getDataHeight(i, j);
    		}
    	}
    	middle1 /= (10*data.length);
    	middle2 = 0;
    	for(int i=0; i<10; i++){
    		for(int j=0; j<data[0].length; j++){
        		middle2 += getDataHeight(i, j);
    		}
    	}
    	middle2 /= (10*data[0].length);
    	middle3 = (min+max)/2;
    	middle = middle1;
    	pole = null;
    	detectionResults = null;
    }
	
    /**
     * On a failed load ok is false and data stays null, so the grid accessors cannot be used.
     */
    public ReadData(String name){
        fileName = name;
        reReadData(name);
        pole = null;
        detectionResults = null;
    }
    
    /**
     * Reloads the last file. An empty name returns false and leaves all state untouched.
     */
    public boolean reReadData(){
    	if(fileName.length() > 0)
    		return reReadData(fileName);
    	else
    		return false;
    }
    
    /**
     * Format: header lines set the axis, scales and units. A line starting with "DataLine" fixes
     * the sample count, and every non-empty line after it is one column of values. On failure the
     * sample keeps all its old values.
     */
    public boolean reReadData(String name){
    	float minOld = min;
    	float maxOld = max;
    	float[][] poleOld = pole;
    	// The arrays are cloned because saveRow writes into minPos and maxPos in place, and
    	// restore must hand back the earlier positions. data, fileName and the middle levels need
    	// no copy, because they change only after createPointData succeeds.
    	int[] minPosOld = minPos.clone(), maxPosOld = maxPos.clone();
    	String unitXOld = unitX, unitYOld = unitY, unitZOld = unitZ;
    	double scaleXOld = scaleX, scaleYOld = scaleY;
    	boolean xAxisOld = xAxis, normalsOld = normalsCounted;
    	Runnable restore = () -> {
    		min = minOld;
    		max = maxOld;
    		pole = poleOld;
    		minPos = minPosOld;
    		maxPos = maxPosOld;
    		unitX = unitXOld;
    		unitY = unitYOld;
    		unitZ = unitZOld;
    		scaleX = scaleXOld;
    		scaleY = scaleYOld;
    		xAxis = xAxisOld;
    		normalsCounted = normalsOld;
    	};
    	// Extremes and header values are reset so that a file lacking some header lines gets
    	// defaults and not the previous file's values.
    	min = Float.MAX_VALUE;
        max = -Float.MAX_VALUE;
        normalsCounted = false;
        unitX = "";
        unitY = "";
        unitZ = "";
        scaleX = 1;
        scaleY = 1;
        pole = null;
        xAxis = true;
        try{
            BufferedReader br = new BufferedReader(new FileReader(name));
            boolean hodnoty = false;
            int col = 0;
            String radka;
            while((radka = br.readLine()) != null){
                if(radka.length() == 0){
                    continue;
                }
                // This test runs before the DataLine test, so the DataLine row itself is never
                // stored. Its field count only sizes the buffer.
                if(hodnoty){
                    saveRow(radka, col);
                    col++;
                }
                if(radka.startsWith("DataLine")){
                    hodnoty = true;
                    saveFirstRow(radka);
                }else if(radka.startsWith("Along")){
                    if(radka.trim().endsWith("y-axis")){
                        xAxis = false;
                    }else{
                        xAxis = true;
                    }
                }else if(radka.startsWith("Xcv")){
                    // The value is the last space-separated token, so "Xcv = 0.5" sets scaleX to
                    // 0.5.
                    String[] p = radka.trim().split(" ");
                    scaleX = Double.parseDouble(p[p.length-1]);
                }else if(radka.indexOf("unit") != -1){
                    readUnitLine(radka);
                }else if(radka.startsWith("Ycv")){
                    String[] p = radka.trim().split(" ");
                    scaleY = Double.parseDouble(p[p.length-1]);
                }
            }
            // pole is still null when no DataLine was found. createPointData then shows an error
            // dialog and the whole load is rolled back.
            if (createPointData(col, xAxis) == false){
            	restore.run();
            	return false;
            }
            fileName = name;
            // A newly loaded grid is unrotated.
            rotation = 0;
            middle1 = 0;
        	for(int i=0; i<data.length; i++){
        		for(int j=0; j<10; j++){
            		middle1 += getDataHeight(i, j);
        		}
        	}
        	middle1 /= (10*data.length);
        	middle2 = 0;
        	for(int i=0; i<10; i++){
        		for(int j=0; j<data[0].length; j++){
            		middle2 += getDataHeight(i, j);
        		}
        	}
        	middle2 /= (10*data[0].length);
        	middle3 = (min+max)/2;
        	middle = middle1;
            detectionResults = null;
            // Profile and block results describe the previous grid, so they are dropped.
            intersectionData = null;
            partValues = null;
            return true;
        }catch(Exception e){
        	e.printStackTrace();
        	restore.run();
        	ok = false;
        	return false;
        }
    }
    
    /**
     * Fills a flat row-by-col grid at one height, with the same scale on both axes and micrometre
     * units. Only the first cell passes the strict comparisons, so minPos and maxPos end at {0,0}
     * and min equals max.
     */
    public void reReadData(int col, int row, float height, float scale){
    	min = Float.MAX_VALUE;
        max = -Float.MAX_VALUE;
        normalsCounted = false;
        unitX = "µm";
        unitY = "µm";
        unitZ = "µm";
        scaleX = scale;
        scaleY = scale;
        data = new Point[row][col];
        for(int i = 0; i < data.length; i++){
            for(int j = 0; j < data[0].length; j++){
                data[i][j] = new Point(height);
                if(height < min){
                    min = height;
                    minPos[0] = j;
                    minPos[1] = i;
                }
                if(height > max){
                    max = height;
                    maxPos[0] = j;
                    maxPos[1] = i;
                }
            }
        }
        middle1 = height;
        middle2 = height;
        middle3 = height;
        middle = middle1;
    }
    
    /**
     * Copies newSample as [row][column], keeping the current scales. All three levels are set to
     * materialLevel instead of being computed from the data.
     */
    public void reReadData(float[][] newSample, float materialLevel){
    	min = Float.MAX_VALUE;
        max = -Float.MAX_VALUE;
        normalsCounted = false;
        unitX = "µm";
        unitY = "µm";
        unitZ = "µm";
        data = new Point[newSample.length][newSample[0].length];
        for(int i = 0; i < data.length; i++){
            for(int j = 0; j < data[0].length; j++){
                data[i][j] = new Point(newSample[i][j]);
                if(newSample[i][j] < min){
                    min = newSample[i][j];
                    minPos[0] = j;
                    minPos[1] = i;
                }
                if(newSample[i][j] > max){
                    max = newSample[i][j];
                    maxPos[0] = j;
                    maxPos[1] = i;
                }
            }
        }
        middle1 = materialLevel;
        middle2 = materialLevel;
        middle3 = materialLevel;
        middle = middle1;
    }

    /**
     * The first field is a label, so "DataLine,a,b,c" gives 3 samples per line. The buffer starts
     * square, 3×3 here, and saveRow widens it when needed.
     */
    private void saveFirstRow(String row){
        String[] podretezce = row.split(",");
        int size = podretezce.length - 1;
        pole = new float[size][size];
    }

    /**
     * With x true the grid is [samples][lines]. With x false it is transposed: 3 samples over 5
     * lines give a 3×5 grid or a 5×3 grid. Only the first col columns of the buffer are used, so
     * spare width left by doubling is dropped.
     */
    private boolean createPointData(int col, boolean x){
    	if (pole == null){
    		JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("ReadData_error1"), Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
    		ok = false;
    		return false;
    	}
        if (x){
            data = new Point[pole.length][col];
            for(int i = 0; i < data.length; i++){
                for(int j = 0; j < data[0].length; j++){
                    data[i][j] = new Point(pole[i][j]);
                }
            }
        }else{
            data = new Point[col][pole.length];
            for(int i = 0; i < data.length; i++){
                for(int j = 0; j < data[0].length; j++){
                    data[i][j] = new Point(pole[j][i]);
                }
            }
        }
        ok = true;
        return true;
    }
    
    /**
     * Block (i, j) covers rows i*partSize to i*partSize+partSize-1 and the matching columns. After
     * sorting, the result is the largest height minus the smallest. Cells outside the grid read as
     * -1, which happens when computeParts forces one block on a grid smaller than partSize.
     */
    private double computePartValue(int i, int j, int partSize){
    	double[] values = new double[partSize*partSize];
    	for(int k = 0; k<partSize; k++){
    		for(int l = 0; l<partSize; l++){
    			values[k*partSize+l] = getDataHeight(i*partSize+k, j*partSize+l);
    		}
    	}
    	double sum = 0;
    	for(int k=0; k<values.length; k++){
    		sum+=values[k];
    	}
    	Arrays.sort(values);
    	return values[values.length-1]-values[0];
    }

    /**
     * Field 0 is the label, and field i+1 becomes sample i of line col. Once col reaches the
     * buffer width the width doubles with the old values copied, so 3 grows to 6. A row with too
     * few fields throws, and reReadData rolls back.
     */
    private void saveRow(String radka, int col){
        String[] podretezce = radka.split(",");
        if(col >= pole[0].length){
            float[][] newPole = new float[pole.length][pole[0].length*2];
            for(int i=0; i < pole.length; i++){
                for(int j=0; j < pole[0].length; j++){
                    newPole[i][j] = pole[i][j];
                }
            }
            pole = newPole;
        }
        for(int i=0; i < pole.length; i++){
            float height = Float.parseFloat(podretezce[i+1]);
            pole[i][col] = height;
            if(height < min){
                min = height;
                minPos[0] = col;
                minPos[1] = i;
            }
            if(height > max){
                max = height;
                maxPos[0] = col;
                maxPos[1] = i;
            }
        }
    }

    /**
     * "Xunit = um" gives unitX "µm", because every 'u' in the value becomes 'µ'. Other keys are
     * ignored. A matching key with no '=' throws, and the load is rolled back.
     */
    private void readUnitLine(String radek){
        String[] p = radek.trim().split("=");
        if(p[0].trim().compareTo("Xunit") == 0){
            unitX = p[1].trim().replace('u', 'µ');
        }else if (p[0].trim().compareTo("Yunit") == 0){
            unitY = p[1].trim().replace('u', 'µ');
        }else if (p[0].trim().compareTo("Zunit") == 0){
            unitZ = p[1].trim().replace('u', 'µ');
        }
    }
    
    /**
     * Only interior cells get a normal. Each is the average of four unit triangle normals built
     * from the cell and its neighbours, with heights multiplied by 10 and taken as the y
     * coordinate. The average is not renormalised, so its length can be below 1.
     */
    public void countNormals(){
    	if(normalsCounted)
    		return;
    	int scale3D = 10;
        for(int i = 1; i < data.length-1; i++){
            for(int j = 1; j < data[0].length-1; j++){
                Vert v1 = cross(new Vert(i, data[i][j].getHeight()*scale3D, j), new Vert(i, data[i][j-1].getHeight()*scale3D, j-1), new Vert(i-1, data[i-1][j].getHeight()*scale3D, j));
                Vert v2 = cross(new Vert(i, data[i][j].getHeight()*scale3D, j), new Vert(i-1, data[i-1][j].getHeight()*scale3D, j), new Vert(i, data[i][j+1].getHeight()*scale3D, j+1));
                Vert v3 = cross(new Vert(i, data[i][j].getHeight()*scale3D, j), new Vert(i, data[i][j+1].getHeight()*scale3D, j+1), new Vert(i+1, data[i+1][j+1].getHeight()*scale3D, j+1));
                Vert v4 = cross(new Vert(i, data[i][j].getHeight()*scale3D, j), new Vert(i+1, data[i+1][j].getHeight()*scale3D, j), new Vert(i, data[i][j-1].getHeight()*scale3D, j-1));
                float x = (v1.x + v2.x + v3.x + v4.x)/4;
                float y = (v1.y + v2.y + v3.y + v4.y)/4;
                float z = (v1.z + v2.z + v3.z + v4.z)/4;
                data[i][j].setNormal(x, y, z);
            }
        }
        normalsCounted = true;
    }
    
    /**
     * Adds |h - middle| * scaleX * scaleY for every cell on the chosen side of middle. With scales
     * 0.5 and 0.5, a cell at middle+2 adds 0.5. Cells exactly at middle add nothing.
     */
    private double countVolumeConcrete(float[][] data, boolean top){
    	double volume = 0;
    	double scale = scaleX*scaleY;
    	for(int i=0; i<data.length; i++){
        	for(int j=0; j<data[0].length; j++){
        		if(top){
        			if(data[i][j] > middle){
        				volume += Math.abs(data[i][j]-middle)*scale;
        			}
        		}else{
        			if(data[i][j] < middle){
        				volume += Math.abs(data[i][j]-middle)*scale;
        			}
        		}
        	}
    	}
    	return volume;
    }
    
    /**
     * The selection path clamps the shared selection in Parameters as a side effect. The result is
     * truncated to int.
     */
    public int countVolume(boolean selection, boolean top){
    	double volume = 0;
    	float[][] data;
    	if(selection)
    		data = createSelectionData();
    	else
    		data = createData();
    	if(top)
    		volume = countVolumeConcrete(data, true);
    	else
    		volume = countVolumeConcrete(data, false);
    	return (int)volume;
    }
    
    public String getFileName(){
        return fileName;
    }
    
    public int getDataRows(){
        return data.length;
    }

    public int getDataCols(){
        return data[0].length;
    }

    /**
     * Out-of-range indices return -1 instead of throwing. The middle-level loops, block values,
     * profiles and border growth depend on this. A real height of -1 cannot be told apart from it.
     */
    public float getDataHeight(int row, int col){
        if((row >= data.length) || (row < 0) || (col >= data[0].length) || (col < 0))
            return -1;
        return data[row][col].getHeight();
    }
    
    /**
     * Out-of-range writes are ignored. min, max and normals are not updated.
     */
    public void setDataHeight(int row, int col, float value){
        if((row >= data.length) || (row < 0) || (col >= data[0].length) || (col < 0))
            return;
        data[row][col].setHeight(value);
    }

    /**
     * Unlike getDataHeight, there is no bounds check here.
     */
    public Vert getDataNormal(int row, int col){
        return data[row][col].getNormal();
    }
    
    /**
     * Reads a fixed 100×100 corner, so the grid must have at least 100 rows and 100 columns.
     */
    @Override
    public String toString(){
        String s="";
        for(int i = 0; i < 100; i++){
            for(int j = 0; j < 100; j++){
                s += data[i][j];
            }
            s += "\n";
        }
        return s;
    }
    
    public float getHeightScale(){
        return max - min;
    }
    
    public double getScaleX(){
        return scaleX;
    }
    
    public double getScaleY(){
        return scaleY;
    }
    
    public String getUnitX(){
        return unitX;
    }
    
    public String getUnitY(){
        return unitY;
    }
    
    public String getUnitZ(){
        return unitZ;
    }
    
    public float getMax(){
        return max;
    }
    
    public float getMin(){
        return min;
    }
    
    /**
     * Gives the physical width, scaleX times the column count. 0.25 × 400 gives "100.0 µm".
     */
    public String getScaleXString(){
        return round(scaleX*data[0].length, 3)+" "+unitX;
    }

    public String getScaleYString(){
        return round(scaleY*data.length, 3)+" "+unitY;
    }

    public String getMaxString(){
        return round(max, 3)+" "+unitZ;
    }

    public String getMinString(){
        return round(min, 3)+" "+unitZ;
    }
    
    /**
     * Cuts the decimal string instead of rounding. 3.14159 with 3 places gives "3.141".
     */
    private String round(double num, int pocetMist){
        String d = "" + num;
        int i = d.indexOf(".");
        int l = Math.min(i+pocetMist+1, d.length());
        return d.substring(0, l);
    } 
    
    public boolean isXAxis(){
        return xAxis;
    }
    
    /**
     * Returns the unit normal of the triangle x1, x2, x3 as the normalised cross product of
     * (x2-x1) and (x3-x1). Collinear points give a zero length, and the components become NaN.
     */
    private Vert cross(Vert x1, Vert x2, Vert x3){
        Vert s1 = new Vert();
        Vert s2 = new Vert();
        s1.x = x2.x-x1.x;
        s1.y = x2.y-x1.y;
        s1.z = x2.z-x1.z;
        s2.x = x3.x-x1.x;
        s2.y = x3.y-x1.y;
        s2.z = x3.z-x1.z;
        Vert n = new Vert();
        n.x = s1.y * s2.z - s1.z * s2.y;
        n.y = s1.z * s2.x - s1.x * s2.z;
        n.z = s1.x * s2.y - s1.y * s2.x;
        float norm = 1/(float)Math.sqrt(n.x*n.x+n.y*n.y+n.z*n.z);
        n.x *= norm;
        n.y *= norm;
        n.z *= norm;
        return n;
    }

    /**
     * Returns the grid itself, so changes made by the caller change this sample.
     */
    public Point[][] getData(){
        return data;
    }
    
    public float[][] getDataFloat(){
    	float[][] dataFloat = new float[data.length][data[0].length];
    	for(int i=0; i<dataFloat.length; i++){
    		for(int j=0; j<dataFloat[0].length; j++){
    			dataFloat[i][j] = data[i][j].getHeight();
    		}
    	}
    	return dataFloat;
    }
    
    
    /**
     * Row-major order, with every height multiplied by 10. In a 3-column grid, cell (1,2) lands at
     * index 5.
     */
    public float[] getDataFloatVector(){
        float[] areaData = new float[data.length*data[0].length];
        for(int i = 0; i < getDataRows(); i++){
            for(int j = 0; j < getDataCols(); j++){
                areaData[i*getDataCols()+j] = data[i][j].getHeight()*10;
            }
        }
        return areaData;
    }
    
    /**
     * Returns column j as one value per row. An out-of-range j gives an all-zero array of that
     * length.
     */
    public float[] getDataX(int j){
        float[] data = new float[getDataRows()];
        if(j < 0 || j >= getDataCols()){
            return data;
        }
        for(int i = 0; i < data.length; i++){
          data[i] = getDataHeight(i, j);
        }
        return data;
    }
    
    /**
     * Returns row j as one value per column, with the same all-zero result for an out-of-range j.
     */
    public float[] getDataY(int j){
        float[] data = new float[getDataCols()];
        if(j < 0 || j >= getDataRows()){
            return data;
        }
        for(int i = 0; i < data.length; i++){
          data[i] = getDataHeight(j, i);
        }
        return data;
    }
    
    /**
     * Scans forward from index 0. A step counts while the largest deviation from middle over
     * samples i to i+2 stays within heightLimit, and the last such i is returned. With middle 0,
     * limit 0.5 and values 0.1, 0.2, 0.1, 0.9, window 0 passes and window 1 fails, so 0 is
     * returned. Needs more than start+2 samples.
     */
    private int findBorder1(float[] data, int start, double heightLimit){
    	int b = 0;
    	int i = 0;
    	double a1 = Math.abs(data[i]-middle);
    	double a2 = Math.abs(data[i+1]-middle);
    	double a3 = Math.abs(data[i+2]-middle);
    	for(; i<start; i++){
    		double a = Math.max(a1, Math.max(a2, a3));
    		if(a <= heightLimit){
    			b = i;
    		}else
    			break;
    		a1 = a2;
    		a2 = a3;
			a3 = Math.abs(data[i+3]-middle);
    	}
    	return b;
    }
    
    /**
     * Mirror of findBorder1, scanning back from the last index toward start. It reads down to
     * index start-3, so start must be at least 3.
     */
    private int findBorder2(float[] data, int start, double heightLimit){
    	int b = data.length-1;
    	int i = b;
    	double a1 = Math.abs(data[i]-middle);
    	double a2 = Math.abs(data[i-1]-middle);
    	double a3 = Math.abs(data[i-2]-middle);
    	for(; i>=start; i--){
    		double a = Math.max(a1, Math.max(a2, a3));
    		if(a <= heightLimit){
    			b = i;
    		}else
    			break;
    		a1 = a2;
    		a2 = a3;
			a3 = Math.abs(data[i-3]-middle);
    	}
    	return b;
    }
    
    /**
     * True when the height range over d[i1] to d[i2-1] exceeds heightLimit. An empty range leaves
     * min and max at their limits, and their difference overflows to infinity, so the result is
     * true. Any exception gives false.
     */
    private boolean exFound(float[] d, int i1, int i2, double heightLimit){
    	float min = Float.MAX_VALUE;
    	float max = -Float.MAX_VALUE;
    	try{
	    	for(int i=i1; i<i2; i++){
	    		if(min > d[i]){
	    			min = d[i];
	    		}
	    		if(max < d[i]){
	    			max = d[i];
	    		}
	    	}
	    	if(Math.abs(min-max) > heightLimit){
	    		return true;
	    	}else{
	    		return false;
	    	}
    	}catch(Exception e){
    		return false;
    	}
    }
    
    /**
     * border holds {left column, right column, top row, bottom row}. In each round, every side
     * still open moves out one line if that line, within the other axis's current extent, has a
     * height range above heightLimit. A side that fails is closed for good and clamped into the
     * grid. Lines off the grid read as zeros, with a range of 0.
     */
    private void tryBorder(int[] border, double heightLimit){
    	boolean[] isPossible = {true, true, true, true};
    	int falseCount = 0;
    	while(falseCount < 4){
    		if(isPossible[0]){
		        float[] c1 = getDataX(border[0]-1);
		        if(exFound(c1, border[2], border[3], heightLimit) && border[0] >= 0){
		        	border[0]--;
		        }else{
		        	isPossible[0] = false;
		        	falseCount++;
		        	border[0] = Math.max(border[0], 0);
		        }
    		}
    		if(isPossible[1]){
		        float[] c2 = getDataX(border[1]+1);
		        if(exFound(c2, border[2], border[3], heightLimit) && border[1] < getDataCols()+1){
		        	border[1]++;
		        }else{
		        	isPossible[1] = false;
		        	falseCount++;
		        	border[1] = Math.min(border[1], getDataCols()-1);
		        }
    		}
    		if(isPossible[2]){
		        float[] r1 = getDataY(border[2]-1);
		        if(exFound(r1, border[0], border[1], heightLimit) && border[2] >= 0){
		        	border[2]--;
		        }else{
		        	isPossible[2] = false;
		        	falseCount++;
		        	border[2] = Math.max(border[2], 0);
		        }
    		}
    		if(isPossible[3]){
	        	float[] r2 = getDataY(border[3]+1);
		        if(exFound(r2, border[0], border[1], heightLimit) && border[3] < getDataRows()+1){
		        	border[3]++;
		        }else{
		        	isPossible[3] = false;
		        	falseCount++;
		        	border[3] = Math.min(border[3], getDataRows()-1);
		        }
    		}
    	}
    }
    
    /**
     * Starts at the height-weighted focus, which also becomes the level in Parameters. The first
     * borders are where the row and the column through the focus stop being flat within
     * heightLimit+0.1, and tryBorder then grows them. The result goes to the selection as (x1, y1,
     * x2, y2) or to pulseBorder.
     */
    public void detectSpiralMethod(double heightLimit, boolean setSelection){
    	int[] border = new int[4];
    	int[] start = countFocus();
    	Parameters.setXlevel(start[0]);
    	Parameters.setYlevel(start[1]);
        float[] colData = getDataX(start[0]);
        float[] rawData = getDataY(start[1]);
        border[0] = findBorder1(rawData, start[0], heightLimit+0.1);
        border[1] = findBorder2(rawData, start[0], heightLimit+0.1);
        border[2] = findBorder1(colData, start[1], heightLimit+0.1);
        border[3] = findBorder2(colData, start[1], heightLimit+0.1);
        tryBorder(border, heightLimit);
        if(setSelection){
        	Parameters.resizeSelection(border[0], border[2], border[1], border[3]);
        }else{
            pulseBorderX1 = border[0];
            pulseBorderY1 = border[2];
        }
    }
    
    /**
     * Walks left and then right from the focus column while each whole column's height range is at
     * least heightLimit. Each walk stops on the first flatter column, so x1 and x2 sit on flat
     * columns. Rows are then walked the same way, measured only over columns x1 to x2-1.
     */
    public void detectFocusMethod(double heightLimit, boolean setSelection){
    	int[] start = countFocus();
        //find x border
    	int x1 = start[0];
        while(true){
            if(x1 < 0)
                break;
            float rozdil = vyskovyRozdilX(x1);
            if(rozdil < heightLimit)
                break;
            x1--;
        }
        int x2 = start[0];
        while(true){
            if(x2 >= data[0].length)
                break;
            float rozdil = vyskovyRozdilX(x2);
            if(rozdil < heightLimit)
                break;
            x2++;
        }
        // x1 can reach -1 and x2 the column count when a walk runs off the grid. Only x1 is
        // brought back inside, while x2 is capped at the column count.
        x1 = Math.max(x1, 0);
        x2 = Math.min(x2, getDataCols());
        //find y border
        int y1 = start[1];
        while(true){
            if(y1 < 0)
                break;
            float rozdil = vyskovyRozdilY(y1, x1, x2);
            if(rozdil < heightLimit)
                break;
            y1--;
        }
        // y1 and y2 are not clamped, so they can end at -1 or at the row count.
        int y2 = start[1];
        while(true){
            if(y2 >= data.length)
                break;
            float rozdil = vyskovyRozdilY(y2, x1, x2);
            if(rozdil < heightLimit)
                break;
            y2++;
        }
        if(setSelection){
        	Parameters.resizeSelection(x1, y1, x2, y2);
        }else{
            pulseBorderX1 = x1;
            pulseBorderY1 = y1;
        }
        // This runs in both branches. With setSelection false, the levels come from whatever
        // selection Parameters already holds.
        Parameters.setXlevel((Parameters.getSelectionX1()+Parameters.getSelectionX2())/2);
    	Parameters.setYlevel((Parameters.getSelectionY1()+Parameters.getSelectionY2())/2);    
    }
    
    /**
     * Same outward walk as detectFocusMethod, but it starts from the bounding box of the minimum
     * and maximum positions, and it measures rows over the full width.
     */
    public void detectExtremeMethod(double heightLimit, boolean setSelection){
        //find x border
    	int startXmin = Math.min(minPos[0], maxPos[0]);
    	int startXmax = Math.max(minPos[0], maxPos[0]);
    	int startYmin = Math.min(minPos[1], maxPos[1]);
    	int startYmax = Math.max(minPos[1], maxPos[1]);
        int x1 = startXmin;
        while(true){
            if(x1 < 0)
                break;
            float rozdil = vyskovyRozdilX(x1);
            if(rozdil < heightLimit)
                break;
            x1--;
        }
        int x2 = startXmax;
        while(true){
            if(x2 >= data[0].length)
                break;
            float rozdil = vyskovyRozdilX(x2);
            if(rozdil < heightLimit)
                break;
            x2++;
        }
        x1 = Math.max(x1, 0);
        x2 = Math.min(x2, getDataCols());
        //find y border
        int y1 = startYmin;
        while(true){
            if(y1 < 0)
                break;
            float rozdil = vyskovyRozdilY(y1, 0, getDataCols());
            if(rozdil < heightLimit)
                break;
            y1--;
        }
        int y2 = startYmax;
        while(true){
            if(y2 >= data.length)
                break;
            float rozdil = vyskovyRozdilY(y2, 0, getDataCols());
            if(rozdil < heightLimit)
                break;
            y2++;
        }
        if(setSelection){
        	Parameters.resizeSelection(x1, y1, x2, y2);
        }else{
            pulseBorderX1 = x1;
            pulseBorderY1 = y1;
        }
    }
    
    /**
     * Height range of column j over all rows.
     */
    private float vyskovyRozdilX(int j){
        float min = 2147483647;
        float max = -2147483647;
        for(int i = 0; i < getDataRows(); i++){
            if(min > data[i][j].getHeight()){
                min = data[i][j].getHeight();
            }
            if(max < data[i][j].getHeight()){
                max = data[i][j].getHeight();
            }
        }
        return Math.abs(min-max);
    }
    
    /**
     * Height range of row i over columns x1 to x2-1. An empty span overflows to infinity.
     */
    private float vyskovyRozdilY(int i, int x1, int x2){
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for(int j = x1; j < x2; j++){
            if(min > data[i][j].getHeight()){
                min = data[i][j].getHeight();
            }
            if(max < data[i][j].getHeight()){
                max = data[i][j].getHeight();
            }
        }
        return (float)Math.abs(min-max);
    }
    
    /**
     * Clamps the shared selection fields in place, which changes the selection for every other
     * reader. The result is indexed [x][y], transposed relative to data. Its size is one more than
     * getSelectionWidth and getSelectionHeight, and cells outside the grid read as -1.
     */
    public float[][] createSelectionData(){
        if(Parameters.getSelectionX1() < 0)
        	Parameters.selectionX1 = 0;
        if(Parameters.getSelectionY1() < 0)
        	Parameters.selectionY1 = 0;
        if(Parameters.getSelectionX2() >= getDataCols())
        	Parameters.selectionX2 = getDataCols() - 1;
        if(Parameters.getSelectionY2() >= getDataRows())
        	Parameters.selectionY2 = getDataRows() - 1;
        float[][] data = new float[Parameters.getSelectionWidth()+1][Parameters.getSelectionHeight()+1];
        for(int i=0; i<data.length; i++){
            for(int j=0; j<data[0].length; j++){
                data[i][j] = getDataHeight(Parameters.getSelectionY1()+j, Parameters.getSelectionX1()+i);
            }
        }
        return data;
    }
    
    /**
     * Full grid transposed to [column][row], the same layout createSelectionData returns, so
     * countVolumeConcrete handles both alike.
     */
    public float[][] createData(){
        float[][] data = new float[getDataCols()][getDataRows()];
        for(int i=0; i<data.length; i++){
            for(int j=0; j<data[0].length; j++){
                data[i][j] = getDataHeight(j, i);
            }
        }
        return data;
    }
    
    /**
     * Adds Parameters.actualPuls centred on (x, y) and clipped to the grid. With width 5 and x = 1
     * the pulse would start at column -1, so minX is 0 and xx is 1, and grid column 0 takes pulse
     * column 1. min and max can only widen here, and the normals are not recomputed.
     */
    public void burnPuls(int x, int y){
        Puls p = Parameters.actualPuls;
        int width = p.getWidth();
        int height = p.getHeight();
        int minX = Math.max(0, x-width/2);
        int maxX = Math.min(data[0].length, x-width/2+width);
        int minY = Math.max(0, y-height/2);
        int maxY = Math.min(data.length, y-height/2+height);
        int xx = (x-width/2)<0?-x+width/2:0;
        int yy = (y-height/2)<0?-y+height/2:0;
        int k=0;
        int l=0;
        for(int i=minY; i<maxY; i++){
            l=0;
            for(int j=minX; j<maxX; j++){
                float h = getDataHeight(i, j) + (float)p.getData(l+xx, k+yy);
                data[i][j].setHeight(h);
                if(min > data[i][j].getHeight()){
                    min = data[i][j].getHeight();
                    minPos[0] = j;
                    minPos[1] = i;
                }
                if(max < data[i][j].getHeight()){
                    max = data[i][j].getHeight();
                    maxPos[0] = j;
                    maxPos[1] = i;
                }
                l++;
            }
            k++;
        }
    }
    
    /**
     * False after a failed file load, including one with no DataLine.
     */
    public boolean isOK(){
    	return ok;
    }
    
    public void addOfsetX(int dx){
        ofsetX += dx;
    }
    
    public int getOfsetX(){
        return ofsetX;
    }
    
    public void addOfsetY(int dy){
        ofsetY += dy;
    }
    
    public int getOfsetY(){
        return ofsetY;
    }

    public void setOfsets(int x, int y) {
        ofsetX = x;
        ofsetY = y;
    }
    
    /**
     * Returns a fresh two-element array {x, y}.
     */
    public int[] getPulseBorder(){
        int[] result = new int[2];
        result[0] = pulseBorderX1;
        result[1] = pulseBorderY1;
        return result;
    }
    
    /**
     * Shifts every height by referenceMiddle - middle. With middle 2.0 and a reference of 5.0,
     * every height rises by 3. middle, min and max are left unchanged.
     */
    public void normalizeMiddleLevel(double referenceMiddle){
        double dif = referenceMiddle - middle;
        for(int i = 0; i < getDataRows(); i++){
            for(int j = 0; j < getDataCols(); j++){
                data[i][j].setHeight((float)(data[i][j].getHeight()+dif));
            }
        }
    }
    
    public float[] getIntersectionData(){
        return intersectionData;
    }
    
    public float getIntersectionMin(){
        return intersectionMin;
    }
    
    public float getIntersectionMax(){
        return intersectionMax;
    }
    
    /**
     * Start and end coordinates along whichever axis the last profile stepped along.
     */
    public int intersectionLeft = 0;
    public int intersectionRight = 0;
    
    /**
     * Takes one sample per unit step along the longer axis and advances the other axis by the
     * slope, truncated. From (0,0) to (4,2) there are 5 samples, with y = 0, 0, 1, 1, 2. Points
     * off the grid give -1, and that value counts toward the profile minimum.
     */
    public void setIntersectionData(int x1, int y1, int x2, int y2){
        int dx = x2-x1;
        int dy = y2-y1;
        intersectionMin = Float.MAX_VALUE;
        intersectionMax = -Float.MAX_VALUE;
        double m;
        double n;
        if(Math.abs(dx) > Math.abs(dy)){
            intersectionData = new float[Math.abs(dx)+1];
            m = ((double)dy/(double)Math.abs(dx));
            n = (dx < 0)?-1:1;
            intersectionLeft = x1;
            intersectionRight = x2;
        }else{
            intersectionData = new float[Math.abs(dy)+1];
            n = ((double)dx/(double)Math.abs(dy));
            m = (dy < 0)?-1:1;
            intersectionLeft = y1;
            intersectionRight = y2;
        }
        for(int i = 0; i < intersectionData.length; i++){
            int x = x1+(int)(n*i)-ofsetX;
            int y = y1+(int)(m*i)-ofsetY;
            intersectionData[i] = getDataHeight(y, x);
            if(intersectionData[i] > intersectionMax)
                intersectionMax = intersectionData[i];
            if(intersectionData[i] < intersectionMin)
                intersectionMin = intersectionData[i];
        }
    }
    
    /**
     * Centroid weighted by (h - middle)^4, returned as {column, row}, so a deviation of 2 weighs
     * 16 times a deviation of 1. If every height equals middle, the sum is 0 and both divisions
     * give NaN, which casts to 0, so the focus is {0,0}.
     */
    public int[] countFocus(){
    	int[] focus = new int[2];
    	double sum = 0;
    	double sumWeightX = 0;
    	double sumWeightY = 0;
    	for(int i=0; i<getDataCols(); i++){
    		for(int j=0; j<getDataRows(); j++){
    			double exp = Math.pow(getDataHeight(j, i)-middle,4);
    			sumWeightX += i*exp;
    			sumWeightY += j*exp;
    			sum += exp;
    		}
    	}
    	focus[0] = (int)(sumWeightX/sum);
    	focus[1] = (int)(sumWeightY/sum);
    	return focus;
    }
    
    /**
     * Smallest column height range among the first 30 columns. In a narrower grid the missing
     * columns read -1 in every row and have range 0, so the result is 0.
     */
    public double countTollerance(){
    	int LINES = 30;
    	float dist = Float.MAX_VALUE;
    	for(int i=0; i<LINES; i++){
    		float min = Float.MAX_VALUE;
    		float max = -Float.MAX_VALUE;
    		for(int j=0; j<getDataRows(); j++){
    			float v = getDataHeight(j, i);
		        if(v < min){
		            min = v;
		        }
		        if(v > max){
		            max = v;
		        }
    		}
    		dist = Math.min(dist, max-min);
    	}
    	return dist;
    }
    
    public int getPartSize() {
        return partSize;
    }
    
    /**
     * Indexed [block row][block column]. partValues is null until computeParts has run.
     */
    public double getPartValue(int x, int y){
    	return partValues[x][y];
    }
    
    public String getPartValueString(int x, int y){
    	return "" + partValues[x][y];
    }
    
    public int getPartValueInt(int x, int y){
    	return (int)partValues[x][y];
    }
    
    /**
     * Returns the number of block rows. The lazy computeParts call also resets the selection and
     * the levels in Parameters.
     */
    public double getPartValueX(){
    	// The part overlays may be shown before any detection has computed the parts.
    	if(partValues == null)
    		computeParts();
    	return partValues.length;
    }
    
    /**
     * Has no lazy computation, so call getPartValueX or computeParts first.
     */
    public double getPartValueY(){
    	return partValues[0].length;
    }
    
    /**
     * Grows only while below the smaller grid dimension. Multiplying both sides by
     * Parameters.scale leaves the comparison unchanged for a positive scale. The blocks are
     * recomputed even when the size does not change.
     */
    public void incPartSize(){
    	int max = Math.min(getDataCols(), getDataRows());
    	if(partSize*Parameters.scale < max*Parameters.scale){
    		partSize++;
    	}
    	computeParts();
    }
    
    public void decPartSize(){
    	// Shrinks only while partSize stays above 2 and partSize*Parameters.scale stays above 2.
    	if(partSize > 2 && partSize*Parameters.scale > 2){
    		partSize--;
    	}
    	computeParts();
    }
    
    public void computeParts(){
        // Rows and columns left over beyond whole blocks are dropped. 100 rows with a size of 13
        // give 7 blocks covering rows 0 to 90. At least one block is kept in each direction.
        int a = Math.max(data.length/partSize, 1);
        int b = Math.max(data[0].length/partSize, 1);
    	partValues = new float[a][b];
    	for(int i=0; i<partValues.length; i++){
    		for(int j=0; j<partValues[0].length; j++){
    			double v = computePartValue(i, j, partSize);
    			// Truncates to two decimals: 1.2345 becomes 123, then 1.23.
    			partValues[i][j] = (int)(v*100)/100.0f;
    		}
    	}
    	// The labelling replaces the selection in Parameters with the largest component, and the
    	// focus then sets the levels.
    	partValues = colorMaskObjects(partValues);
    	int[] start = countFocus();
    	Parameters.setXlevel(start[0]);
    	Parameters.setYlevel(start[1]);
    }
    
    /**
     * Two-pass connected labelling of blocks whose value is at least 1. The first pass gives
     * labels and records merges in h, and the second pass follows each chain to its final label.
     * The largest label count wins, ties going to the lower label. Its bounding box, in samples,
     * becomes the selection. Values in that component stay positive, and the rest are negated.
     */
    private float[][] colorMaskObjects(float[][] mask){
    	h = new Hashtable<String, String>();
    	int actualColor = 1;
    	int[][] maskColors = new int[mask.length][mask[0].length];
    	float[][] maskColorsF = new float[mask.length][mask[0].length];
    	for(int i=0; i<mask.length; i++){
    		for(int j=0; j<mask[0].length; j++){
    			if(mask[i][j] >= 1){
    				actualColor = exploreNeighbours(maskColors, i, j, actualColor);
    			}
    		}
    	}
    	for(int i=0; i<mask.length; i++){
    		for(int j=0; j<mask[0].length; j++){
    			int ci = maskColors[i][j];
    			if(ci != 0){
    				String c = ""+maskColors[i][j];
    				// The chains in h only lead to larger labels, so this walk ends.
    				while(h.containsKey(c)){
    					c = h.get(c);
        			}
        			maskColors[i][j] = Integer.parseInt(c);
    			}
    		}
    	}
    	// actualColor is the next unused label, so every label used fits as an index. Index 0
    	// counts the unlabelled blocks and is skipped below.
    	int[] colors = new int[actualColor];
    	for(int i=0; i<mask.length; i++){
    		for(int j=0; j<mask[0].length; j++){
    			colors[maskColors[i][j]]++;
    		}
    	}
    	int maxColor = 1;
    	int maxValue = 0;
    	for(int i=1; i<colors.length; i++){
    		if(colors[i] > maxValue){
    			maxValue = colors[i];
    			maxColor = i;
    		}
    	}
    	int left = mask[0].length-1;
    	int right = 0;
    	int top = mask.length-1;
    	int bottom = 0;
    	for(int i=0; i<mask.length; i++){
    		for(int j=0; j<mask[0].length; j++){
    			if(maskColors[i][j] == maxColor){
    				left = Math.min(left, j);
    				right = Math.max(right, j);
    				top = Math.min(top, i);
    				bottom = Math.max(bottom, i);
    				maskColorsF[i][j] = mask[i][j];
    			}else{
    				maskColorsF[i][j] = -mask[i][j];
    			}
    		}
    	}
    	// Block indices become sample indices. A box whose last block column is 3 with a size of
    	// 13 gives selectionX2 = min(52, column count).
    	Parameters.selectionX1 = Math.max(left*partSize, 0);
    	Parameters.selectionX2 = Math.min((right+1)*partSize, getDataCols());
    	Parameters.selectionY1 = Math.max(top*partSize, 0);
    	Parameters.selectionY2 = Math.min((bottom+1)*partSize, getDataRows());
    	return maskColorsF;
    }
    
    /**
     * Looks at the cell in the previous row and the one in the previous column. On the first row
     * or first column the index is clamped onto the cell itself, which is still 0, so it counts as
     * no neighbour. A new label is taken only when neither neighbour is labelled, and the return
     * value is the next free label.
     */
    private int exploreNeighbours(int[][] mask, int i, int j, int color){
    	int left = mask[Math.max(0, i-1)][j];
    	int top = mask[i][Math.max(0, j-1)];
    	if(top == 0 && left == 0){
    		mask[i][j] = color++;
    	}else if(top == 0){
    		mask[i][j] = left;
    	}else if(left == 0){
    		mask[i][j] = top;
    	}else if (top == left){
    		mask[i][j] = top;
    	}else{
    		// two different labels meet: record their equivalence
    		int max = Math.max(left, top);
    		int min = Math.min(left, top);
    		mask[i][j] = max;
    		String c = ""+min;
			while(h.containsKey(c)){
				String v = h.get(c);
				if(v.compareTo(""+max) == 0){
					break;
				}
				c = h.get(c);
			}
		    // The ends of both chains are linked, from the smaller label to the larger, so chains in
		    // h always run toward larger labels and no link is lost.
		    String d = ""+max;
		    while(h.containsKey(d)){
		    	d = h.get(d);
		    }
		    int ci = Integer.parseInt(c), di = Integer.parseInt(d);
		    if(ci < di){
				h.put(c, d);
			}else if(ci > di){
				h.put(d, c);
			}
    	}
    	return color;
    }
    
    /**
     * Rows and columns swap and the Point objects are reused, and so do the x and y scales and
     * units. rotation cycles 0, 90, 180, 270. minPos and maxPos keep their old coordinates.
     */
    public void rotateLeft(){
    	double scale = scaleX;
    	scaleX = scaleY;
    	scaleY = scale;
    	String unit = unitX;
    	unitX = unitY;
    	unitY = unit;
    	Point[][] newData = new Point[data[0].length][data.length];
    	for(int i=0; i<newData.length; i++){
    		for(int j=0; j<newData[0].length; j++){
    			// new[i][j] = old[j][oldCols-1-i], so the last column of the old grid becomes the
    			// first row. For a 2×3 grid, new[0][0] is old[0][2].
    			newData[i][j] = data[j][data[0].length-1-i];
    		}
    	}
    	data = newData;
    	rotation = (rotation+90)%360;
    }
    
    /**
     * Null after either constructor. A later successful reReadData(String) leaves the parse buffer
     * in place.
     */
    public float[][] getPole() {
        return pole;
    }

    public void setPole(float[][] pole) {
        this.pole = pole;
    }

    public double getMiddle() {
        return middle;
    }

    /**
     * Changes the reference used by volume, focus, border and shift calculations. middle1, middle2
     * and middle3 are only candidates and are not applied on their own.
     */
    public void setMiddle(double middle) {
        this.middle = middle;
    }
    
    /**
     * Replaces the grid without updating min, max, their positions or the normals flag.
     */
    public void setData(Point[][] data){
    	this.data = data;
    }
    
    public void setMin(float min){
    	this.min = min;
    }
    
    public void setMax(float max){
    	this.max = max;
    }
    
    public void setScaleX(double scaleX){
    	this.scaleX = scaleX;
    }
    
    public void setScaleY(double scaleY){
    	this.scaleY = scaleY;
    }
    
    public void setUnitX(String unitX){
    	this.unitX = unitX;
    }
    
    public void setUnitY(String unitY){
    	this.unitY = unitY;
    }
    
    public void setUnitZ(String unitZ){
    	this.unitZ = unitZ;
    }
    
    public void setXAxis(boolean axis){
    	xAxis = axis;
    }

    public double getMiddle1() {
        return middle1;
    }

    public void setMiddle1(double middle1) {
        this.middle1 = middle1;
    }

    public double getMiddle2() {
        return middle2;
    }

    public void setMiddle2(double middle2) {
        this.middle2 = middle2;
    }

    public double getMiddle3() {
        return middle3;
    }

    public void setMiddle3(double middle3) {
        this.middle3 = middle3;
    }

    public int getRotation() {
        return rotation;
    }
}
