package TelreNix;

/**
 * Loads the heights of a map from a file into one array, row by row.
 */
public abstract class AbstractLoadMap {
	protected float[] dataArea;
	protected int width;
	protected int height;
	protected float dX;
	protected float dY;

	public abstract void createData(String fileName);

	public abstract boolean isCorrectFormat(String fileName);

	public abstract float[] getDataArea();

	public abstract int getHeight();

	public abstract int getWidth();

	public abstract float getStepX();

	public abstract float getStepY();
}
