/*
 * Turns a height grid or a pulse grid into an RGB image. Each constructor fills a flat int array
 * of packed pixels once, at index row*width+column. createImage wraps that same array into a
 * BufferedImage, which saveImage writes out through ImageIO. The ReadData constructor uses
 * Parameters flags to pick a two-sample comparison, a logarithmic gray scale or a linear gray
 * scale, while the Puls constructor colours positive values red and negative ones blue.
 */
package data;

import java.awt.Canvas;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.File;

import javax.imageio.ImageIO;

public class Picture extends Canvas
{
	private int       width, height;
	
	private int[]     pixels = null;
	private Point [][] points;
        private ReadData rd;
        private Puls puls;

	/**
	 * 
	 * This class transform functions of 2 parameters (pitDepthData, points2, Puls, ...)
         * to PNG image.
         * 
	 */
	public Picture(ReadData r)
	{
		width  = r.getDataCols();	// # columns in the data
		height = r.getDataRows();	// # rows in the data
                rd=r;
		points   = r.getData();  	// 2D data points
		pixels   = new int[width*height];	// 1D Pixel array
                // The comparison view needs both the compare-all flag and a loaded compare sample;
                // otherwise the log flag chooses between the log and linear gray scales.
                if (Parameters.isCompareTypeAll() && (Parameters.getCompareSample()!=null)) {
			createPixels2();
                } else {
                    if (Parameters.isCompareTypeDiffLog()) {
			createPixelsLog();
                    } else {
			createPixels();
                    }
		}
	}
        
        public Picture(Puls p) {
            width = p.getWidth();
            height = p.getHeight();
            puls = p;
            pixels = new int[width*height];
            createPulsPixels();
        }

        public BufferedImage createImage () {
            DirectColorModel colorModel =
            new DirectColorModel(32, 0xFF0000, 0x00FF00, 0x0000FF);
            // DataBufferInt uses the pixels array itself, so the image shares storage with this
            // object; the colour model has no alpha mask, so the 0xff alpha byte the fillers set
            // has no effect.
            DataBuffer dbuf = new DataBufferInt(pixels, pixels.length);
            int[] bitMasks = new int[] { 0xFF0000, 0x00FF00, 0x0000FF };
            // An empty grid yields null, which makes saveImage return false.
            if ((width>0)&&(height>0)) {
                SampleModel sampleModel =
                new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, width, height, bitMasks);
                WritableRaster raster =
                Raster.createWritableRaster(sampleModel, dbuf, null);
                BufferedImage bufImage =
                new BufferedImage(colorModel, raster, false, null);
            return bufImage;
            } else {
                return null;
            }
        }
        
        private void createPixels() {
            for (int i = 0; i < points.length; i++) {
                for (int j = 0; j < points[0].length; j++) {
                    // Linear mapping onto 0..255: the data minimum gives 0 and minimum plus
                    // heightScale gives 255.
                    int gray = (int)(255.0f * (rd.getDataHeight(i, j)-rd.getMin()) / rd.getHeightScale());
                    int ind = i*width+j;
                    pixels[ind] = (0xff << 24) | (gray <<16) | (gray << 8) |gray;
                }
            }
        }
         private void createPixelsLog() {
             // g is the gray level of height zero; levels above it are compressed logarithmically
             // into g..255 and levels below into 0..g, with cPlus and cMinus chosen so the ends
             // stay fixed, e.g. with g = 100 level 0 becomes 100 - 100*log(101)/log(101) = 0.
             int g = (int)(255.0f * -rd.getMin() / rd.getHeightScale());
             double cPlus = (255-g)/Math.log(256-g);
             double cMinus = g/Math.log(1+g);
             for (int i = 0; i < points.length; i++) {
                for (int j = 0; j < points[0].length; j++) {
                    int gray = (int)(255.0f * (rd.getDataHeight(i, j)-rd.getMin()) / rd.getHeightScale());
                    if (gray>=g) {
                        gray -= g;
                        gray = (int)(cPlus*Math.log(1+gray));
                        gray += g;
                    } else {
                        gray = g-gray;
                        gray = (int)(cMinus*Math.log(1+gray));
                        gray = g-gray;
                    }
                    int ind = i*width+j;
                    pixels[ind] = (0xff << 24) | (gray <<16) | (gray << 8) |gray;
                }
            }
         }
         
         private void createPixels2() {
            // Shared range of both samples, widened by one unit on each side so the extreme
            // heights stay inside 0..255.
            int min = (int)Math.min(rd.getMin(), Parameters.getCompareSample().getMin())-1;
            int max = (int)Math.max(rd.getMax(), Parameters.getCompareSample().getMax())+1;
            float secondHeight;
            float height;
            for (int i = 0; i < points.length; i++) {
                for (int j = 0; j < points[0].length; j++) {
                    // The compare sample is read shifted by its own offsets, so its origin lines
                    // up with row ofsetY, column ofsetX of this data.
                    int ofsetI = i-Parameters.getCompareSample().getOfsetY();
                    int ofsetJ = j-Parameters.getCompareSample().getOfsetX();
                    secondHeight = Parameters.getCompareSample(ofsetI, ofsetJ);
                    // Only the higher surface is drawn: blue where this data is at least as high,
                    // red where the compare sample rises above it.
                    height = Math.max(rd.getDataHeight(i, j), secondHeight);
                    int gray = (int)(255 * (height-min)/(max-min));
                    int ind = i*width+j;
                    if (height==rd.getDataHeight(i,j))
                        pixels[ind] = (0xff << 24) | gray;
                    else
                        pixels[ind] = (0xff << 24) | (gray <<16);
                }
            }
        }
         
         private void createPulsPixels() {
           double max = puls.getMax();
           double min = puls.getMin();
           // Gray works out as 255*v/max in red for positive values and 255*v/min in blue for
           // negative ones; e.g. max 4 and v 1 give 255 - (int)(63.75*3) = 64. Exact zeros stay
           // black from the zeroed array.
           double mPlus = 255.0/max;
           double mMinus = 255.0/min;
           int gray;
           double eps = 0.1; // very small value == 0 (use for show base level)
           for (int i = 0; i < height; i++) {
               for (int j = 0; j < width; j++) {
                   int ind = i*width+j;
                   // Puls is indexed [x][y], so the column j comes first.
                   if ( puls.getData(j, i)> 0) {
                       gray = 255-(int)(mPlus*(puls.getMax()-puls.getData(j, i)));
                       pixels[ind] = (0xff << 24) | (gray <<16);//red
                   } else {
                       if (puls.getData(j, i)<0) {
                       gray = 255+(int)(mMinus*(puls.getData(j, i)-puls.getMin()));
                       pixels[ind] = (0xff << 24) | gray; //blue
                   }
               }
                   // With the base layer shown, any value within eps of zero is painted white over
                   // the colour set above.
                   if ((Parameters.isBasicLayerShown())&&(Math.abs(puls.getData(j,i))<eps)) pixels[ind] = 0xffffffff;
               }
           }
       }

	/**
	 * Overrides Component's size getters to report the image dimensions.
	 */
	public int getHeight(){
		return height;
	}
	
	public int getWidth(){
		return width;
	}
	/**
	 * Saves image to a .png file
	 * @param fileName the file name and destination, default as working folder of project.
         * param imageType - type of file (PNG, GIF or other)
	 */
        public boolean saveImage(String fileName, String imageType)
	{
             // Any exception, including the one ImageIO.write throws for a null image, becomes
             // false; the boolean ImageIO.write returns is not checked, so true only means no
             // exception occurred.
             try {
                 BufferedImage bufImage = createImage();
                 File file= new File(fileName);
                 ImageIO.write(bufImage, imageType, file);
               return true;
               } catch (Exception ex) {
                   ex.printStackTrace();
                   return false;
              }
         }
}
