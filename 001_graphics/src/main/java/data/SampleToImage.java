package data;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * This class allows to create image from sample image and add it a background image.
 *
 */
public class SampleToImage {
    private BufferedImage img;
    
    public SampleToImage (int width, int height) {
        // The image has no alpha channel, so it starts filled black.
        img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        
        Graphics2D g = img.createGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
    }
    
    public Graphics2D getGraphics(Color back) {
        // Repaints the whole image with back, discarding earlier drawing; the caller must dispose
        // the returned Graphics2D.
        Graphics2D g = img.createGraphics();
        g.setColor(back);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        
        return g;
    }
    
    public  void savePlot (String fileName, String fileType) {
        
        saveImage(fileName, fileType);
    }
    
    public boolean saveImage(String file, String imageType) {
        // True means only that write threw nothing; its own boolean result is not checked.
        try {
            //saving image
            ImageIO.write(img, imageType, new File(file));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
