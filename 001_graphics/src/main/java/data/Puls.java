/*
 * Holds a grid of doubles indexed [x][y], with x below width and y below height, along with its
 * running minimum and maximum and two scale factors. The grid comes from a text file, an empty
 * width-by-height array, or a copied float array. Afterwards it can be rotated by a quarter turn,
 * shifted by a constant, erased in square or round patches, or set cell by cell. add and setData
 * keep min and max current; the erasers do not. ok records whether the file was read without
 * errors.
 */
package data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JOptionPane;

public class Puls {
    private double [][] values;
    private int width, height; // # numbers for x and y
    /**
     * The sentinels start at opposite extremes so the first value replaces both; a grid from the
     * (int,int) constructor keeps them until setData runs.
     */
    private double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
    private double scaleX = 1.0, scaleY = 1.0;
    private boolean ok=true;
    
    /**
     * Read data (which represent "pulses") from file
     * @param name  -name of the file
     * Note: data has to begin at the top left corner
     */
    public Puls(String name) {
        BufferedReader br = null;
        String row;
        try {
            br = new BufferedReader(new FileReader(new File(name)));
            try {
               // The header holds width, height, scaleX and scaleY, one per line; after it come
               // width lines of comma-separated values, with line i filling values[i].
               width = Integer.parseInt(br.readLine().trim());
               height = Integer.parseInt(br.readLine().trim());
               scaleX = Double.parseDouble(br.readLine().trim());
               scaleY = Double.parseDouble(br.readLine().trim());
            } catch (NumberFormatException ex) {
               // A bad header shows the dialog and returns before values is allocated, so values
               // stays null.
               JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("Puls_error")+": "+name, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
               ok=false;
               return;
            }
            values = new double[width][height];
            for(int i=0; i<width;i++) {
                row = br.readLine();
                String[] podretezce = row.split(",");
                // A short line leaves the rest at 0.0, outside min and max, and a long one throws
                // an index exception that the outer catch turns into ok=false. Each unparsable
                // entry shows its own dialog, and reading then continues.
                for(int j=0; j<podretezce.length; j++)
                    try {
                       double num = Double.parseDouble(podretezce[j].trim());
                       values[i][j] = num;
                       if (num<min) min=num;
                       if (num>max) max=num;
                   } catch (NumberFormatException ex) {
                       ok=false;
                       JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("Puls_error")+": "+name, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
                   }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
            ok=false;
            JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("Puls_error")+": "+name, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    public Puls(int width, int height) {
        this.width = width;
        this.height = height;
        values = new double [width][height];
    }
    
    public Puls (float [][] data, double sx, double sy) {
        width = data.length;
        // Only data[0] sets the row length, so every row must be at least that long.
        height = data[0].length;
        values = new double [data.length][data[0].length];
        for (int i=0; i<data.length; i++)
            for (int j=0; j<data[0].length; j++) {
                values[i][j] = data[i][j];
                min = Math.min(min, values[i][j]);
                max = Math.max(max, values[i][j]);
            }
        scaleX = sx;
        scaleY = sy;
    }
    
    public void rotate(boolean cw) {
        // Clockwise, values[i][j] moves to [H-1-j][i], where H is the old height; e.g. with width
        // 2 and height 3, values[0][0] lands at [2][0]. Counter-clockwise puts values[W-1-i][j] at
        // [j][i].
        double [][] tmpData =  new double [values[0].length][values.length];
        if (cw) {
             for (int i=0; i<values.length; i++)
                 for (int j=0; j<values[0].length; j++)
                     tmpData[(values[0].length-j-1)][i] = values[i][j];
        } else {
             for (int i=0; i<values.length; i++)
                 for (int j=0; j<values[0].length; j++)
                     tmpData[j][i] = values[values.length-1-i][j];
         }
        values = tmpData;
        // Swapping width and height keeps them matched to the new array shape.
        int tmp = height;
        height = width;
        width = tmp;
        
    }
    public void add(double num) {
        for (int i=0; i<values.length; i++)
                for (int j=0; j<values[0].length; j++)
                    values[i][j] += num;
        min += num;
        max += num;
    }
    
    public void eraseSquareArea(int dx, int dy) {
        // value is the eraser half-size; the square covers dx±value by dy±value clipped to the
        // grid, e.g. value 1 clears 3 by 3 cells. With 0, only (dx, dy) is cleared, and it must
        // lie inside the grid.
        int value = Parameters.getEraserSize2(1.0);
        if (value!=0) {
            int minX = Math.max(0, dx-value);
            int maxX = Math.min(width,dx+value+1);
            int minY = Math.max(0, dy-value);
            int maxY = Math.min(height,dy+value+1);
            for (int i=minX; i<maxX; i++)
                for (int j=minY; j<maxY; j++)
                    values[i][j] = 0.0;

        } else {
            values[dx][dy] = 0.0;
        }

    }
    
    public void eraseCyrcleArea(int dx, int dy) {
        int value = Parameters.getEraserSize2(1.0);
            if (value!=0) {
                int minX = Math.max(0, dx-value);
                int maxX = Math.min(width,dx+value);
                int minY = Math.max(0, dy-value);
                int maxY = Math.min(height,dy+value);
                boolean isIn = false;
                for (int i=minX; i<maxX; i++)
                    for (int j=minY; j<maxY; j++) {
                        // Cells strictly within distance value are cleared, so the exclusive upper
                        // bounds lose nothing; with value 2 this is the 3 by 3 block, since offset
                        // (2,0) gives 4, not below 4.
                        isIn = (dx-i)*(dx-i)+(dy-j)*(dy-j)<value*value;
                        if(isIn) values[i][j] = 0.0;
                    }

            } else {
                values[dx][dy] = 0.0;
            }

    }

    public void setData(int x, int y, double value) {
        values[x][y]=value;
        // min and max only widen; overwriting an extreme value never shrinks them.
        min = Math.min(min, value);
        max = Math.max(max, value);
    }
    
    public int getWidth() { return width;}
    public int getHeight() { return height;}
    public double getData(int x, int y) { return values[x][y];}
    /**
     * Returns the array itself, so writes to it bypass min and max tracking.
     */
    public double[][] getData() { return values;}
    public double getMin() {return min;};
    public double getMax() {return max;};
    public boolean getOK() {return ok;}
    public double getScaleX() { return scaleX;}
    public double getScaleY() { return scaleY;}
    public void setScaleX(double sX) {scaleX = sX;}
    public void setScaleY(double sY) {scaleY = sY;}
}
