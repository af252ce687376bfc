package TelreNix;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.image.TextureLoader;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedLineStripArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.vecmath.Point3f;
import javax.vecmath.Vector4f;

/**
 * Класс, который позволяет на основании переданных ему данных в виде объекта класса, который
 * расширяет <code>AbstarctDataMap</code>, построить карту высот. Помимо построения карты данный класс 
 * позвояет устанавлиать цвет и текстуру посроенной карты. Данный класс предоставляет также операции для редактирования
 * уже созданной карты. На текущий момент этими операциями является задание фильтра.
 */

public class JDefaultHeightMap extends AbstractHeightMap {
	private boolean isWireModel = false;
		
	/**
	 * Создаёт карту высот.
	 */
	public JDefaultHeightMap() {
		initCapability();
		createAppearance();
		setAppearance(appearance);
		width = 0;
		height = 0;
		maxZ = 0;
	}
	
	/**
	 * Создаёт карту высот. 
	 * В качестве параметров принимается объект класса, который переводит данные для построения карты
	 * в класс, который реализует интерфейс <code>AbstractDataMap</code>.
	 * @param dataMap - <code>AbstreactDataMap</code>.
	 */
	public JDefaultHeightMap(JDefaultDataMap dataMap) {
		initCapability();
		createGeometry(dataMap);
		setGeometry(geometry);
		createAppearance();
		setAppearance(appearance);
		// These are the data map's step-scaled extents, not its grid counts.
		width = dataMap.getWidth();
		height = dataMap.getHeight();
		maxZ = dataMap.maxHeight;
		map = dataMap;
		// lastMap is the map that resetMap returns to after filters replace map.
		lastMap = dataMap;
	}
	
	/**
	 * Создаёт карту высот.
	 * В качестве первого параметра принимается объект, который позволяет сформировать данные для
	 * построения карты высот в формате, который описан в классе, который расширяет интерфейс <code>AbstractDataMap</code>.
	 * Второй параметр - <code>String</code>, который содержит путь к файлу необходимой текстуры.
	 * @param dataMap - <code>AbstreactDataMap</code>.
	 * @param fileNameTexture - <code>String</code>, путь с файлу с текстурой
	 */
	public JDefaultHeightMap(JDefaultDataMap dataMap, String fileNameTexture) {
		initCapability();
		createGeometry(dataMap);
		setGeometry(geometry);
		createAppearance(fileNameTexture, dataMap);
		setAppearance(appearance);
		width = dataMap.getWidth();
		height = dataMap.getHeight();
		maxZ = dataMap.maxHeight;
		map = dataMap;
		lastMap = dataMap;
	}
	
	/**
	 * Задаёт возможности объекта, необходимые для последующего изменения
	 * его геометрии и внешнего вида.
	 */
	private void initCapability() {
		setCapability(ALLOW_GEOMETRY_WRITE);
		setCapability(ALLOW_GEOMETRY_READ);
		setCapability(ALLOW_APPEARANCE_WRITE);
		setCapability(ALLOW_APPEARANCE_READ);
		setCapability(ALLOW_APPEARANCE_OVERRIDE_READ);
		setCapability(ALLOW_APPEARANCE_OVERRIDE_WRITE);
	}
	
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
	
	@Override
	public void createAppearance(String fileNameTexture, AbstractDataMap dataMap) {
		TextureLoader textL = new TextureLoader(fileNameTexture, null);
		Texture texture = textL.getTexture();
		TexCoordGeneration textCoorder = new TexCoordGeneration();
		// Texture coordinates are generated from the vertex position: S comes from x scaled by
		// 1/(height * stepY), and T comes from y scaled by 1/(width * stepX). With height 4 and
		// stepY 0.5, S = x / 2.
		Vector4f planeS = new Vector4f(1/(dataMap.height * dataMap.stepY), 0, 0, 0);
		Vector4f planeT = new Vector4f(0, 1/(dataMap.width * dataMap.stepX), 0, 0);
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

	@Override
	public void createGeometry(AbstractDataMap map) {
		GeometryInfo gi = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);
		// Coordinates and normals share one index array because there is exactly one normal per
		// point.
		gi.setStripCounts(map.getStripCounts());
		gi.setCoordinateIndices(map.getIndexes());
		gi.setCoordinates(map.getPoints());
		gi.setNormalIndices(map.getIndexes());
		gi.setNormals(map.getNormals());
		geometry = gi.getGeometryArray();
	}
	
	public void resetMap() {
		// Only createGeometry reassigns geometry, and setFilter never does. So this drops any
		// filtered surface and shows the last geometry built by a constructor or by setMap.
		setGeometry(geometry);
		map = lastMap;	
	}
	
	/**
	 * Находит новую высоту для точки.
	 * @param x - <code>int</code>, координата по оси OX;
	 * @param y - <code>int</code>, координата по оси OY;
	 * @param z - <code>Point3f[]</code>, массив данных для лоя которых выполняется расчёт;
	 * @param matrix - <code>float[]</code>, данные для матрицы;
	 * @param wight - <code>int</code>, ширина карты высот;
	 * @param height - <code>int</code>, высота карты высот;
	 * @param v - <code>int</code>, сторона квадрата;
	 * @param isMatrixZero - <code>boolean</code>, истина если сумма элементов матрицы равна нулю, иначе - ложь;
	 * @return <code>float</code>
	 */
	private float computationHeights(int x, int y, Point3f[] z, float[] matrix, int wight, int height, int v,
			boolean isMatrixZero) {
		float sumHeight = 0;
		float index = 0;
		// The matrix is read as v rows of v values centred on (x, y). For v = 3 the offsets run
		// from -1 to 1 and the weight index is (k + 1) * 3 + (l + 1). Cells off the grid are
		// skipped.
		for (int k = -v / 2; k <= v / 2; k++) {
			for (int l = -v / 2; l <= v / 2; l++) {
				if (isValidCoordinates(x + l, y + k, wight, height)) {
					sumHeight += z[(x + l) + wight * (y + k)].z * matrix[(k + v / 2) * v + (l + v / 2)];
					if (!isMatrixZero)
						index += matrix[(k + v / 2) * v + (l + v / 2)];
				}
			}
		}
		// For a kernel with a non-zero sum, the result is divided by the sum of the weights that
		// fell inside the grid, so edges are renormalised. For example, an all-ones 3x3 kernel at
		// a corner divides by 4. Zero-sum kernels return the raw weighted sum.
		if (!isMatrixZero)
			sumHeight/=index;
		return sumHeight;
	}
	
	/**
	 * Проверяет, является ли текущая карта в режиме просмотра сетки.
	 */
	public boolean isWireModelMap() {
		return isWireModel;
	}
	
	/**
	 * Проверяет, являются ли введённые координаты верным для поля размером <code>width</code> и <code>height</code>.
	 * @param x - <code>int</code>, координата по оси OX;
	 * @param y - <code>int</code>, координата по оси OY;
	 * @param width - <code>int</code>, ширина поля;
	 * @param height - <code>int</code>, высота поля;
	 * @return <code>boolean</code>, в случае истинности вернётся <b>true</b>, иначе вернётся <b>false</b>.
	 */
	public boolean isValidCoordinates(int x, int y, int width, int height) {
		if (x < 0 || x >= width) {
			return false;
		} else if (y < 0 || y >= height) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Проверяет, равна ли нулю сумма элементов матрицы.
	 * @param matrix - <code>float[]</code>, массив с данными для матрицы;
	 * @return <code>boolean</code>, в случае истинности вернётся <b>true</b>, иначе вернётся <b>false</b>.
	 */
	public boolean isMatrixZero(float[] matrix) {
		float sum = 0;
		for (int i = 0; i < matrix.length; i++)
			sum += matrix[i];
		// Only an exact zero counts. A NaN sum also yields true, since it is neither above nor
		// below zero.
		return !(sum > 0 || sum < 0);
	}
	
	/**
	 * Устанавливает режим отрисовки для карты на основе переданного ему значения
	 * @param wireModel <code>boolean</code>, если <code>true</code>, устанавливает режим отображения сеткой.
	 */
	public void setWireModelMap(boolean wireModel) {
		if (wireModel) {
			PolygonAttributes polyAttr = new PolygonAttributes();
			polyAttr.setPolygonMode(PolygonAttributes.POLYGON_LINE);
			appearance.setPolygonAttributes(polyAttr);
			isWireModel = true;
		} else {
			PolygonAttributes polyAttr = new PolygonAttributes();
			polyAttr.setPolygonMode(PolygonAttributes.POLYGON_FILL);
			appearance.setPolygonAttributes(polyAttr);
			isWireModel = false;
		}
	}

	@Override
	public void setMap(AbstractDataMap map) {
		createGeometry(map);
		setGeometry(geometry);
		width = map.getWidth();
		height = map.getHeight();
		maxZ = map.maxHeight;
		this.map = map;
		lastMap = map;
	}

	@Override
	public void setFilter(float[] matrix, int size) {
		float[] array = new float[this.map.getPoints().length];
		Point3f[] array2 = this.map.getPoints();
		boolean isMatrixZero = isMatrixZero(matrix);
		// The loops use the map's raw grid width and height fields, not getWidth or getHeight,
		// which are scaled by the step.
		for (int j = 0; j < this.map.height; j++) {
			for (int i = 0; i < this.map.width; i++) {
				array[j * this.map.width + i] = computationHeights(i, j, array2, matrix, this.map.width, this.map.height, size, isMatrixZero);
			}
		}
		JDefaultDataMap map2 = new JDefaultDataMap(array, this.map.width, this.map.height, this.map.stepX, this.map.stepY);
		// The filtered surface is drawn as line strips that reuse the current indexes and strip
		// counts; only the points and normals come from the new map.
		IndexedLineStripArray ils = new IndexedLineStripArray(array.length, GeometryArray.COORDINATES | GeometryArray.NORMALS, this.map.getIndexes().length, this.map.getStripCounts());
		ils.setCoordinateIndices(0, this.map.getIndexes());
		ils.setCoordinates(0, map2.getPoints());
		ils.setNormalIndices(0, this.map.getIndexes());
		ils.setNormals(0, map2.getNormals());
		// The geometry field stays as it was, so resetMap can restore the unfiltered surface.
		setGeometry(ils);
		map2.setIndexes(this.map.getIndexes());
		map2.setStripCounts(this.map.getStripCounts());
		// Later filters start from this filtered map, so successive filters compound.
		this.map = map2;
	}
	
	@Override
	public void setTexture(String fileNameTexture) {
		TextureLoader textL = new TextureLoader(fileNameTexture, null);
		Texture texture = textL.getTexture();
		TexCoordGeneration textCoorder = new TexCoordGeneration();
		Vector4f planeS = new Vector4f(1/(map.height * map.stepY), 0, 0, 0);
		Vector4f planeT = new Vector4f(0, 1/(map.width * map.stepX), 0, 0);
		textCoorder.setPlaneS(planeS);
		textCoorder.setPlaneT(planeT);
		Appearance ap = new Appearance();
		ap.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		ap.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		ap.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		ap.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);
		// This appearance has no material. The appearance field keeps the earlier one, and
		// resetAppearance brings it back.
		ap.setTexCoordGeneration(textCoorder);
		TextureAttributes ta = new TextureAttributes();
		ta.setTextureMode(TextureAttributes.REPLACE);
		ap.setTextureAttributes(ta);
		ap.setTexture(texture);
		setAppearance(ap);
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public float getMaxZ() {
		return maxZ;
	}

	@Override
	public int getWidth() {
		return width;
	}
	
	public void resetAppearance() {
		setAppearance(appearance);
	}
	
	
	/**
	 * Устанавливает для карты новый внешний вид с переданным материалом,
	 * для которого включается освещение.
	 * 
	 * @param material - <code>Material</code> параметры материала
	 */
	@Override
	public void setMaterial(Material material) {
		 Appearance appearance = new Appearance();
		 appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		 appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		 appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		 appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);
		 // Lighting is switched on in the caller's own material object.
		 material.setLightingEnable(true);	
		 appearance.setMaterial(material);
		 setAppearance(appearance);
	}
}
