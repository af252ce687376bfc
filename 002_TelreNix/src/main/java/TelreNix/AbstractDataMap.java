package TelreNix;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Data of a height map: the grid of points with their indexes, normals and strip counts,
 * from which the height maps build their geometry.
 */
public abstract class AbstractDataMap {
	protected int width; // number of grid columns
	protected int height; // number of grid rows
	// The constructors that take points never set the steps, so they keep the default 1.
	protected float stepX = 1;
	protected float stepY = 1;
	protected Point3f[] points;
	protected int[] indexes;
	protected Vector3f[] normals;
	protected int[] stripCounts;
	protected float maxHeight;

	/**
	 * Checks the grid size before any points exist.
	 * @return true when the map has at least 2x2 points
	 */
	public boolean validDimension() {
		return width >= 2 && height >= 2;
	}

	public abstract void createDataMap(float[] dataArea, float stepX, float stepY);

	public abstract void createIndexes();

	public abstract void createNormals();

	public abstract void createStripCounts();

	public abstract void setIndexes(int[] areaIndexes);

	public abstract void setStripCounts(int[] areaStripCounts);

	public abstract Point3f[] getPoints();

	public abstract int[] getIndexes();

	public abstract int[] getStripCounts();

	public abstract Vector3f[] getNormals();

	public abstract int getHeight();

	public abstract int getWidth();

	public abstract float getStepX();

	public abstract float getStepY();
}
