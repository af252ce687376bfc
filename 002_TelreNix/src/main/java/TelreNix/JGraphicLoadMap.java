package TelreNix;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Формат данных - одна серая картинка. Данные хранятся в массиве, 
 * который можно получить методом getDataArea().
 * Размер картинки создается таким образом, чтобы ширина соответствовала ширине картинка, 
 * высота - высоте картинки.
 */
public class JGraphicLoadMap extends AbstractLoadMap{
	
	/**
	 * Создаёт пустые данные для карты высот в виде массива <code>dataArea</code> - <code>float[]</code>
	 */
	public JGraphicLoadMap() {
		// An empty array makes JDefaultDataMap(AbstractLoadMap) throw.
		dataArea = new float[0];
	}
	
	/**
	 * Этот классс считывает из файла картинку. 
	 * Происходит преобразование картинки из jpg, png, gif в черно-белую.
	 * @param fileName - <code>String</code>, путь к файлу с данными
	 */
	public JGraphicLoadMap(String fileName) {
		if (fileName.length() > 0) {
			// The extension match is case-sensitive: .jpg and .JPG pass, while .Jpg or .jpeg do
			// not.
			if (isCorrectFormat(fileName)) {
				createData(fileName);
				dX = 1;
				dY = 1;
			} else {
				throw new IllegalArgumentException("Exception: the file is not correct format.");
			}
		} else {
			throw new NullPointerException("Exeption: File name is empty");
		}
	}

	@Override
	public void createData(String fileName) {
		File file = new File(fileName);
		try {
			BufferedImage image = ImageIO.read(file);
			ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
			ColorConvertOp op = new ColorConvertOp(cs, null);
			BufferedImage imageGray = op.filter(image, null);
			height = imageGray.getHeight();
			width = imageGray.getWidth();				
			dataArea = new float[width * height];
			int[] areaRGB = new int[dataArea.length]; 
			// Pixels are read into scan lines of width values, row by row, which is the order
			// createDataMap expects.
			imageGray.getRGB(0, 0, width, height, areaRGB, 0, width);
			for (int i = 0; i < dataArea.length; i++) {
				int v = areaRGB[i]; 
				int r = (v >> 16) & 0xFF; 
				int g = (v >> 8) & 0xFF; 
				int b = (v) & 0xFF;
				// Each height is the mean of the red, green and blue bytes, so it lies in 0..255.
				// For example, (90, 90, 93) gives 91.
				int c = (r+g+b) / 3;
				dataArea[i] = c;
			}
		} catch (IOException e) {
			// A file that can't be read makes no map.
			System.out.println("Error to open image (file).");
			e.printStackTrace();
			throw new IllegalArgumentException("Exception: the file can not be read.", e);
		}
	}

	@Override
	public boolean isCorrectFormat(String fileName) {
		if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG")
			|| fileName.endsWith(".png") || fileName.endsWith(".PNG")
			|| fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {
				return true;
		} else {
			return false;
		}
	}

	@Override
	public float[] getDataArea() {
		return dataArea.clone();
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public float getStepX() {
		return dX;
	}
	
	@Override
	public float getStepY() {
		return dY;
	}

}
