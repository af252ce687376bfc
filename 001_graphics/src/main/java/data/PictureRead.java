/*
 * Loads an image file through the AWT toolkit and grabs its packed RGB pixels. It keeps a copy in
 * sourcePixels and replaces pixels with luminance levels 0..255. getPixels rescales those levels
 * into a symmetric float height grid. getValues builds a gray histogram from sourcePixels and
 * rewrites pixels as opaque gray. createImage and saveImage show whatever pixels holds at the
 * time, so straight after construction the plain levels land in the blue channel only, and after
 * getValues they appear gray.
 */
package data;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.File;

import javax.imageio.ImageIO;

public class PictureRead extends Canvas
{
	private Image          image;
	private int            width, height;

	private int[]          sourcePixels = null;
	private int[]          pixels = null;
        private PixelGrabber pixelGrabber=null;
	private int            colorR = 0;
	private int            colorG = 0;
	private int            colorB = 0;
	private boolean        ok = true;


	/**
	 * 
	 * Convert values of pixels of floors to number format (float)
         * Convert to gray colors
         * Create picture
         * 
	 * @param fileName the name file of ready recourses of images in formats png, gif, bmp, jpg...
	 */
	public PictureRead(String fileName)
	{
            try {
                // getImage loads asynchronously; the MediaTracker wait lets the width and height
                // below be known.
                image = getToolkit().getImage(fileName);

                MediaTracker mediaTracker = new MediaTracker(this);
                mediaTracker.addImage(image, 0);
                mediaTracker.waitForID(0);
              } catch (InterruptedException ie) {
                      ie.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            width   = image.getWidth(this);
            height  = image.getHeight(this);
            sourcePixels = new int[width * height];
            pixels   = new int[width * height];
            if ( image == null || pixels == null ) return;
            // The grab writes default-ARGB pixels into pixels, one row of width entries after
            // another.
            pixelGrabber = new PixelGrabber(image,0,0,width,height,pixels,0,width);
            try {pixelGrabber.grabPixels();}
            catch (InterruptedException e) { return;}
            // After an abort ok is false, the gray conversion is skipped and pixels keeps what was
            // grabbed.
            if ( (pixelGrabber.getStatus() & ImageObserver.ABORT) != 0  ) ok = false;
            if (ok) {
                for (int i = 0; i < width*height; i++) {
                    sourcePixels[i] = pixels[i];
                }
                toGray();
            }
	}

	/**
	 * Reports through the colorR/G/B fields rather than a return value; coordinates outside the
	 * image set all three to -1.
	 */
	private void getPixelColor(int x, int y, int[] pixels)
	{
		if ( x < 0 || x >= width || y < 0  || y >= height ) {
			colorB=-1; colorG=-1; colorR=-1;
		}
		else {
			int pixel = pixels[y * width + x];
				colorR = (pixel >>16)&0xff;
				colorG = (pixel >> 8)&0xff;
				colorB = (pixel)&0xff;
		}
	}

	
	public BufferedImage createImage () {
            DirectColorModel colorModel =
            new DirectColorModel(32, 0xFF0000, 0x00FF00, 0x0000FF);
            DataBuffer dbuf = new DataBufferInt(pixels, pixels.length);
            int[] bitMasks = new int[] { 0xFF0000, 0x00FF00, 0x0000FF };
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

	/**
	 * 
	 * Convert colors to gray for faster analysis
	 * 
	 */
	private void toGray()
	{
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++) {
				getPixelColor(i, j, sourcePixels);
				// Weighted luminance; e.g. pure red (255,0,0) gives (int)76.245 = 76, stored
				// unpacked.
				int gray = (int)(0.299 * colorR + 0.587 * colorG + 0.114 * colorB);
				
				pixels[j * width + i] = gray;
			}
	}

	/**
	 * 
	 * Analyse the distribution of gray parts on picture
	 * 
	 */
	public int[] getValues(int x)
	{
		// x must exceed the highest gray level present, and 256 covers every case; otherwise
		// values[gray] is out of range.
		int[] values = new int[x];
		for (int i = 0; i < x; i++) values[i] = 0;
		for ( int i=0; i < width; i++)
			for ( int j=0; j < height; j++) {
				getPixelColor(i, j, sourcePixels);
				int gray = (int)(0.299 * colorR + 0.587 * colorG + 0.114 * colorB);
				// If getPixels runs after this, it reads these packed values, which are negative
				// ints, instead of plain levels.
				pixels [j * width + i] = (0xff << 24) | (gray <<16) | (gray << 8) |gray;
				values[gray]++;
			}
		return values;
	}

	/**
	 * 
	 * After all transformations save gray picture to a file
	 * 
	 */
	public boolean saveImage(String fileName, String imageType)
	{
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
	
	public boolean getOK() {
		return ok;
	}

	public Image getImage() {
		return image;
	}
        
        /**
         * Maps levels linearly onto -difH/2..difH/2 as a [row][column] grid; e.g. difH 5 over
         * levels 0..255 turns 51 into 51*5/255 - 2.5 = -1.5. A uniform image gives a zero divisor,
         * so scale is infinite and every entry becomes NaN.
         */
        public float [][] getPixels(float difH){
            float [][] np = new float[height][width];
            int max2 = pixels[0];
            int min2 = pixels[0];
            for (int i=1; i<pixels.length; i++) {
                if (pixels[i]>max2) max2=pixels[i];
                if (pixels[i]<min2) min2=pixels[i];
            }
            double scale = difH / (max2-min2);
            for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++){
                                np[j][i] = (float)((pixels[j*width+i]-min2) * scale -difH/2.0f);
                        }
                return np;
        }
}
