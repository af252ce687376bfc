package data;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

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
        
        if (!saveImage(fileName, fileType))
            JOptionPane.showMessageDialog(null, fileName, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
    }
    
    public boolean saveImage(String file, String imageType) {
        // False when writing threw or no writer knows the type.
        try {
            //saving image
            return ImageIO.write(img, imageType, new File(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
