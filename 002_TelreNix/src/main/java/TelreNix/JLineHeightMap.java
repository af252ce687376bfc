package TelreNix;

import com.sun.j3d.utils.image.TextureLoader;

import javax.media.j3d.Appearance;
import javax.media.j3d.IndexedLineStripArray;
import javax.media.j3d.Material;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.vecmath.Point3f;
import javax.vecmath.Vector4f;

/**
 * This class displays the DataMap in polylines. 
 * The map can be displayed with line strings at a given interval instead of every line string.
 * You can also use the user's own textures.
 */
public class JLineHeightMap extends AbstractHeightMap {
	public static final int LINES_Y_AXES = 1;
	public static final int LINES_X_AXES = 2;

	/**
	 * Constructor with no value in the matrix heights
	 * 
	 */
	public JLineHeightMap() {
		// This constructor does not assign map or build geometry, so setMap must come before
		// indexLine, setFilter, setTexture or resetMap.
		initCapability();
		createAppearance();
		setAppearance(appearance);
		this.width = 0;
		this.height = 0;
		this.maxZ = 0f;
	}

	 

	/**
	 * Constructor that accepts the value's height matrix
	 * @param dataMap heights matrix
	 *
	 */
	public JLineHeightMap(JLineDataMap dataMap) {
		initCapability();
		// createGeometry fills the geometry field that setGeometry reads, so it must run first.
		// resetMap later restores this same geometry.
		createGeometry(dataMap);
		setGeometry(geometry);
		createAppearance();
		setAppearance(appearance);
		this.width = dataMap.getWidth();
		this.height = dataMap.getHeight();
		this.maxZ = dataMap.maxHeight;
		this.map = dataMap;
		this.lastMap = dataMap;
	}

	/**
	 * Constructor that accepts the value's height matrix and accepts the texture filename.
	 * 
	 * @param dataMap heights matrix
	 * @param fileNameTexture texture filename
	 * 
	 */
	public JLineHeightMap(JLineDataMap dataMap, String fileNameTexture) {
		initCapability();
		createGeometry(dataMap);
		setGeometry(geometry);
		// Uses dataMap directly, because width, height and map are only assigned afterwards.
		createAppearance(fileNameTexture, dataMap);
		setAppearance(appearance);
		this.width = dataMap.getWidth();
		this.height = dataMap.getHeight();
		this.maxZ = dataMap.maxHeight;
		this.map = dataMap;
		this.lastMap = dataMap;
	}
 

	/**
	 * Sets the capabilities of this shape (geometry and appearance access)
	 */
	private void initCapability() {
		this.setCapability(ALLOW_GEOMETRY_WRITE);
		this.setCapability(ALLOW_GEOMETRY_READ);
		this.setCapability(ALLOW_APPEARANCE_WRITE);
		this.setCapability(ALLOW_APPEARANCE_READ);
		this.setCapability(ALLOW_APPEARANCE_OVERRIDE_READ);
		this.setCapability(ALLOW_APPEARANCE_OVERRIDE_WRITE);
	}

	 

	/**
	 * Creates capabilities and properties of the materials
	 */
	@Override
	public void createAppearance() {
		appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);

		Material material = new Material();
		material.setDiffuseColor(DEFAULT_DIFFUSE_COLOR);
		material.setAmbientColor(DEFAULT_AMBIENT_COLOR);
		material.setLightingEnable(true);
		appearance.setMaterial(material);
	}

	 

	/**
	 * Creates capabilities and properties of the texture and materials
	 * 
	 * @param fileNameTexture texture filename
	 * @param map heights matrix
	 */
	@Override
	public void createAppearance(String fileNameTexture, AbstractDataMap map) {
		TextureLoader textL = new TextureLoader(fileNameTexture, null);
		Texture texture = textL.getTexture();
		TexCoordGeneration textCoorder = new TexCoordGeneration();

		// We create the plane size of the texture that we tell the size of
		// the largest and smallest x and y in the texture.
		Vector4f planeS = new Vector4f(1f / (map.height * map.stepY), 0, 0, 0);
		Vector4f planeT = new Vector4f(0, 1f / (map.width * map.stepX), 0, 0);
		textCoorder.setPlaneS(planeS);
		textCoorder.setPlaneT(planeT);

		appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);

		Material material = new Material();
		material.setDiffuseColor(DEFAULT_DIFFUSE_COLOR);
		material.setAmbientColor(DEFAULT_AMBIENT_COLOR);
		material.setLightingEnable(true);
		appearance.setMaterial(material);
		appearance.setTexCoordGeneration(textCoorder);
		TextureAttributes ta = new TextureAttributes();
		ta.setTextureMode(TextureAttributes.REPLACE);
		appearance.setTextureAttributes(ta);
		appearance.setTexture(texture);

	}

	 

	/**
	 * Creates geometry based on the height matrix.
	 * 
	 * @param dataMap heights matrix
	 */
	@Override
	public void createGeometry(AbstractDataMap dataMap) {
		IndexedLineStripArray ils = new IndexedLineStripArray(dataMap
				.getPoints().length, IndexedLineStripArray.COORDINATES | IndexedLineStripArray.NORMALS,
				dataMap.getIndexes().length, dataMap.getStripCounts());
		ils.setCoordinateIndices(0, dataMap.getIndexes());
		ils.setCoordinates(0, dataMap.getPoints());
		// Normals share the coordinate indices, one normal per point.
		ils.setNormalIndices(0, dataMap.getIndexes());
		ils.setNormals(0, dataMap.getNormals());
		geometry = ils;

	}

	 

	/**
	 * Execute index lines along the x-axis or the y-axis
	 * 
	 * @param i the distance between the lines
	 * @param status LINES_X_AXES or LINES_Y_AXES
	 * 
	 */
	public void indexLine(int i, int status) {
		// Any other status value does nothing.
		if (status == LINES_X_AXES) {
			indexLineX(i);
		} else if (status == LINES_Y_AXES) {
			indexLineY(i);
		}
	}

	 

	/**
	 * Execute index lines along the X-axis
	 * 
	 * @param i the distance between the lines
	 * 
	 */
	public void indexLineX(int i) {

		// Throws ClassCastException if setMap was given a data map of another type. The new strips
		// replace the map's indexes and strip counts, but the geometry field is left alone, so
		// resetMap can still show the strips built by the constructor or setMap.
		int[] indexs = indexLineIndexsX(i, (JLineDataMap) map);
		int[] stripCounts = indexLineStripCountsX(i, (JLineDataMap) map);
		IndexedLineStripArray ils = new IndexedLineStripArray(map.getPoints().length, IndexedLineStripArray.COORDINATES | IndexedLineStripArray.NORMALS, indexs.length,
				stripCounts);
		map.setIndexes(indexs);
		map.setStripCounts(stripCounts);
		ils.setCoordinateIndices(0, map.getIndexes());
		ils.setCoordinates(0, map.getPoints());
		ils.setNormalIndices(0, map.getIndexes());
		ils.setNormals(0, map.getNormals());

		this.setGeometry(ils);

	}

	 

	/**
	 * Execute index lines along the y-axis
	 * 
	 * @param i the distance between the lines
	 * 
	 */
	public void indexLineY(int i) {

		int[] indexs = indexLineIndexsY(i, (JLineDataMap) map);
		int[] stripCounts = indexLineStripCountsY(i, (JLineDataMap) map);
		IndexedLineStripArray ils = new IndexedLineStripArray(map.getPoints().length, IndexedLineStripArray.COORDINATES | IndexedLineStripArray.NORMALS, indexs.length,
				stripCounts);

		map.setIndexes(indexs);
		map.setStripCounts(stripCounts);
		ils.setCoordinateIndices(0, map.getIndexes());
		ils.setCoordinates(0, map.getPoints());
		ils.setNormalIndices(0, map.getIndexes());
		ils.setNormals(0, map.getNormals());

		this.setGeometry(ils);

	}

	 

	/**
	 * Calculates the index values along the X-AXIS.
	 * 
	 * @param line the distance between the lines
	 * @param m the height matrix
	 * 
	 * @return the fields indexes
	 * 
	 */
	public int[] indexLineIndexsX(int line, JLineDataMap m) {

		// m.height / line is integer division, so k is the floor and Math.ceil has no effect; line
		// 0 throws ArithmeticException. With height 10 and line 4, k = 2 and the else branch draws
		// rows 0, 4 and 8. With height 9 and line 3, k = 3 exactly and rows 0, 3 and 6 are drawn.
		int k = (int) Math.ceil(m.height / line);
		int index = 0;
		int[] indexes;
		int ii = 0;

		// In both branches every chosen row stays below height, so indexes stay within the point
		// array. The first test holds when line is 1, which the second test also covers.
		if (k == m.height || k * line == m.height) {// multiple
			indexes = new int[m.width * k];
			for (int j = 0; j < k; j++) {
				for (int i = 0; i < m.width; i++) {
					indexes[index++] = ii * m.width + i;
				}
				ii = ii + line;
			}
		} else {// not div with exact numbers
			indexes = new int[m.width * (k + 1)];
			for (int j = 0; j <= k; j++) {
				for (int i = 0; i < m.width; i++) {
					indexes[index++] = ii * m.width + i;
				}
				ii = ii + line;
			}
		}
		return indexes;
	}

	 

	/**
	 * Calculates the number of strips in the x-axis.
	 * 
	 * @param line the distance between the lines
	 * @param m the height matrix
	 * 
	 * @return strip counts
	 * 
	 */
	public int[] indexLineStripCountsX(int line, JLineDataMap m) {

		// Must use the same k and branch test as indexLineIndexsX: one strip of width vertices per
		// chosen row, so the counts sum to the index array length.
		int k = (int) Math.ceil(m.height / line);
		int[] counts;

		if (k == m.height || k * line == m.height) {// multiple 
			counts = new int[k];
			for (int i = 0; i < k; i++) {
				counts[i] = m.width;
			}
		} else {
			counts = new int[k + 1];
			for (int i = 0; i < k + 1; i++) {
				counts[i] = m.width;
			}
		}
		return counts;

	}

	 

	/**
	 * Calculates the index values along the Y-AXIS.
	 * 
	 * @param line the distance between the lines
	 * @param m the height matrix
	 * 
	 * @return the fields indexes
	 * 
	 */
	public int[] indexLineIndexsY(int line, JLineDataMap m) {

		// Same scheme as the X case but by columns: column 0, line, 2·line, and so on. Each strip
		// walks down all rows at index row·width + column.
		int k = (int) Math.ceil(m.width / line);
		int index = 0;
		int[] indexes;
		int i = 0;
		if (k == m.width || k * line == m.width) {// multiple
			indexes = new int[m.height * k];
			for (int j = 0; j < k; j++) {
				for (int ii = 0; ii < m.height; ii++) {
					indexes[index++] = ii * m.width + i;
				}
				i = i + line;
			}
		} else {// not div with exact numbers
			indexes = new int[m.height * (k + 1)];
			for (int j = 0; j <= k; j++) {
				for (int ii = 0; ii < m.height; ii++) {
					indexes[index++] = ii * m.width + i;
				}
				i = i + line;
			}
		}

		return indexes;
	}

	 

	/**
	 * Calculates the number of strips in the y-axis.
	 * 
	 * @param line the distance between the lines
	 * @param m the height matrix
	 * 
	 * @return strip counts
	 * 
	 */
	public int[] indexLineStripCountsY(int line, JLineDataMap m) {

		int k = (int) Math.ceil(m.width / line);
		int[] counts;
		if (k == m.width || k * line == m.width) {// multiple
			counts = new int[k];
			for (int i = 0; i < k; i++) {
				counts[i] = m.height;
			}
		} else {
			counts = new int[k + 1];
			for (int i = 0; i < k + 1; i++) {
				counts[i] = m.height;
			}

		}
		return counts;

	}

	 

	/**
	 * Restores the original geometry and map.
	 */
	public void resetMap() {

		// Shows the geometry built by the constructor or setMap, which indexLine and setFilter
		// never overwrite, and gives the map back all its lines, which indexLine replaced.
		this.setGeometry(geometry);
		map = lastMap;
		map.createIndexes();
		map.createStripCounts();

	}

	 

	/**
	 * Calculates the new height of the points.
	 * @param i x-coordinate
	 * @param j y-coordinate
	 * @param point p[i+w*j]= point<i,j>
	 * @param matrix is scanned matrix
	 * @param w is width
	 * @param h is height
	 * @param f is the filters field
	 * @param notNull true if the filter matrix sums to zero, so no averaging is done
	 * 
	 * @return new height
	 */
	private float computationHeights(int i, int j, Point3f[] point,
			float[] matrix, int w, int h, int f, boolean notNull) {
		float sum = 0;
		float div = 0;
		// Expects an odd f and a row-major f×f matrix: k is the row (y) offset and l the column
		// (x) offset. For f = 3 both run from -1 to 1.
		for (int k = -(f / 2); k <= (f / 2); k++) {
			for (int l = -(f / 2); l <= (f / 2); l++) {
				// Neighbours outside the grid are skipped. When averaging, div then counts only
				// the weights used, so a 3×3 all-ones filter averages 4 points at a corner and 9
				// inside.
				if (!isValidCoordinates(i + l, j + k, w, h)) {
					continue;
				}
				sum += point[i + l + w * (j + k)].z
						* matrix[(k + f / 2) * f + (l + f / 2)];
				if (!notNull) {
					div += matrix[(k + f / 2) * f + (l + f / 2)];
				}
			}
		}
		// A zero-sum matrix would make div 0, so its weighted sum is returned as is.
		if (!notNull) {
			return sum / div;
		}
		return sum;
	}

	 

	/**
	 * Determines whether the coordinates x and y matrix is within the scope of
	 * the matrix
	 * 
	 * @param x x-coordinate
	 * @param y y-coordinate
	 * @param w width of matrix
	 * @param h height of matrix
	 * 
	 * @return true if coordinates x and y are within the scope of the matrix,
	 * false otherwise
	 * 
	 */
	public boolean isValidCoordinates(int x, int y, int w, int h) {
		// width
		if (x < 0 || x >= w) {
			return false;
		} else {
			// height
			if (y < 0 || y >= h) {
				return false;
			}
		}
		return true;
	}

	 

	/**
	 * Determines whether the elements of a matrix sum to zero
	 * 
	 * @param matrix
	 * 
	 * @return true if the sum of all elements of the matrix is zero
	 */
	public boolean isMatrixZero(float[] matrix) {
		float sum = 0;
		for (int i = 0; i < matrix.length; i++) {
			sum += matrix[i];
		}
		// Exact float comparison; a NaN sum also ends up returning true.
		if (sum > 0 || sum < 0) {
			return false;
		}
		return true;
	}

	 

	/**
	 * Set the height map.
	 * 
	 * @param map 
	 */
	@Override
	public void setMap(AbstractDataMap map) {
		createGeometry(map);
		setGeometry(geometry);
		this.width = map.getWidth();
		this.height = map.getHeight();
		this.maxZ = map.maxHeight;
		this.map = map;
		// Also moves lastMap, so resetMap returns to this map rather than an earlier one.
		lastMap = map;
	}

	 

	/**
	 * Apply a filter matrix to the heights of the map.
	 * 
	 * @param matrix filter matrix
	 * @param size side length of the filter matrix
	 */
	@Override
	public void setFilter(float[] matrix, int size) {
		// heights uses row-major order j·width + i, matching point[i + w·j] in computationHeights.
		float[] heights = new float[map.getPoints().length];
		Point3f[] points = map.getPoints();
		boolean isMatrixZero = isMatrixZero(matrix);
		for (int j = 0; j < map.height; j++) {
			for (int i = 0; i < map.width; i++) {
				heights[j * map.width + i] = computationHeights(i, j,
						points, matrix, map.width, map.height, size,
						isMatrixZero);
			}
		}
		JLineDataMap map2 = new JLineDataMap(heights, map.width,
				map.height, map.stepX, map.stepY);
		// Reuses the current indexes and strip counts, so a line selection from indexLine survives
		// filtering.
		IndexedLineStripArray ils = new IndexedLineStripArray(heights.length,
				IndexedLineStripArray.COORDINATES | IndexedLineStripArray.NORMALS, map.getIndexes().length, map
						.getStripCounts());
		ils.setCoordinateIndices(0, map.getIndexes());
		ils.setCoordinates(0, map2.getPoints());
		ils.setNormalIndices(0, map.getIndexes());
		ils.setNormals(0, map2.getNormals());
		setGeometry(ils);
		map2.setIndexes(map.getIndexes());
		map2.setStripCounts(map.getStripCounts());
		// lastMap is not updated, so resetMap returns to the unfiltered map.
		map = map2;
	}

	 

	/**
	 * Set texture.
	 * 
	 * @param fileNameTexture filename
	 */
	@Override
	public void setTexture(String fileNameTexture) {
		TextureLoader textL = new TextureLoader(fileNameTexture, null);
		Texture texture = textL.getTexture();
		TexCoordGeneration textCoorder = new TexCoordGeneration();

		// We create the plane size of the texture that we tell the size of
		// the largest and smallest x and y in the texture.
		Vector4f planeS = new Vector4f(1f / (map.height * map.stepY), 0, 0, 0);
		Vector4f planeT = new Vector4f(0, 1f / (map.width * map.stepX), 0, 0);
		textCoorder.setPlaneS(planeS);
		textCoorder.setPlaneT(planeT);

		Appearance ap = new Appearance();
		ap.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		ap.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		ap.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		ap.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);

		ap.setTexCoordGeneration(textCoorder);
		TextureAttributes ta = new TextureAttributes();
		ta.setTextureMode(TextureAttributes.REPLACE);
		ap.setTextureAttributes(ta);
		ap.setTexture(texture);
		setAppearance(ap);
	}

	 

	/**
	 * Determine height matrix.
	 * 
	 * @return height matrix
	 */
	@Override
	public int getHeight() {
		return this.height;
	}

	 

	/**
	 * Determine the width of the matrix.
	 * 
	 * @return width matrix
	 */
	@Override
	public int getWidth() {
		return this.width;
	}

	 

	/**
	 * Determine the max height matrix
	 * 
	 * @return max height matrix
	 */
	@Override
	public float getMaxZ() {
		return this.maxZ;
	}

	 

	/**
	 * Reset the appearance.
	 */
	public void resetAppearance() {
		setAppearance(appearance);
	}

	 

	/**
	 * Set materials
	 * 
	 * @param material material
	 */
	@Override
	public void setMaterial(Material material) {
		// This local shadows the appearance field, so resetAppearance still restores the default
		// appearance.
		Appearance appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);
		// Modifies the caller's Material object.
		material.setLightingEnable(true);
		appearance.setMaterial(material);
		this.setAppearance(appearance);
	}

}
