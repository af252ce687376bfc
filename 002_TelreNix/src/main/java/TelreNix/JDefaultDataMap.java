package TelreNix;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Класс реализует используемый по умолчанию интерфейс AbstractDataMap. 
 * Он позволяет строить данные для карты высот в следующих форматах:
 * -> массив чисел, 
 * -> массив точек. 
 * Этот класс представляет также возможность строить карты высот, где шаг по оси оси OX и OY отличны от единицы.
 * Класс не осуществляет проверку на корректность данных в массивах.
 *
 */
public class JDefaultDataMap extends AbstractDataMap {
	// Массив векторов возможных направлений для расчёта нормали в точке.
	Vector3f[] areaVectors = new Vector3f[8]; 
	
	/**
	 * Создаёт данные для карты высот, на основе уже имеющихся данных в массиве 
	 * <code>dataArea</code> - <code>float[]</code>
	 * @param dataArea - <code>float[]</code>, массив данных для построения карты высот
	 */
	public JDefaultDataMap(float[] dataArea) {
		// Every constructor runs the same order: grid size first, then points, maximum height,
		// indexes, normals and strip counts. Normals read the points and width, and the index and
		// strip sizes come from width and height, so reordering these steps breaks them.
		if (dataArea.length > 0) {
			// Width and height come from the array length alone; see computationSize.
			computationSize(dataArea.length);
			if (validDimension()) {
				createDataMap(dataArea, 1, 1);
				computationMaxZ();
				createIndexes();
				createNormals();
				createStripCounts();
			} else {
				System.out.println("Input array has invalid size map. The smallest map is 2x2");
				throw new IllegalArgumentException();
			}
		} else {
			System.out.println("Input array is empty");
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Создаёт данные для карты высот, на основе уже имеющихся данных в массиве 
	 * <code>dataArea</code> - <code>float[]</code> и указанными шириной и высотой карты
	 * @param dataArea - <code>float[]</code>, массив данных для построения карты высот
	 * @param widthMap - <code>int</code>, ширина карты 
	 * @param heightMap - <code>int</code>, высота карты 
	 */
	public JDefaultDataMap(float[] dataArea, int widthMap, int heightMap) {
		if (dataArea.length > 0) {
			// Width and height are taken as given. createDataMap starts a new row after every
			// width elements, whatever the array length is.
			width = widthMap;
			height = heightMap;				
			if (validDimension()) {
				createDataMap(dataArea, 1, 1);
				computationMaxZ();
				createIndexes();
				createNormals();
				createStripCounts();
			} else {
				System.out.println("Input array has invalid size map. The smallest map is 2x2");
				throw new IllegalArgumentException();
			}
		} else {
			System.out.println("Input array is empty");
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Создаёт данные для карты высот, на основе уже имеющихся данных в массиве 
	 * <code>dataArea</code> - <code>float[]</code> и указанными шириной, высотой. 
	 * шагом по оси Ox - <code>dX</code>и шагом по оси Oy - <code>dY</code> карты
	 * @param dataArea - <code>float[]</code>, массив данных для построения карты высот
	 * @param widthMap - <code>int</code>, ширина карты 
	 * @param heightMap - <code>int</code>, высота карты
	 * @param dX - <code>float</code>, шаг по оси Ox  
	 * @param dY - <code>float</code>, шаг по оси Oy 
	 */
	public JDefaultDataMap(float[] dataArea, int widthMap, int heightMap, float dX, float dY) {
		if (dataArea.length > 0) {
			width = widthMap;
			height = heightMap;				
			if (validDimension()) {
				createDataMap(dataArea, dX, dY);
				computationMaxZ();
				createIndexes();
				createNormals();
				createStripCounts();
			} else {
				System.out.println("Input array has invalid size map. The smallest map is 2x2");
				throw new IllegalArgumentException();
			}
		} else {
			System.out.println("Input array is empty");
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Создаёт данные для построения карты высот, на основании данных представленных в расширении класса 
	 * <code>AbstractLoadMap</code>
	 * @param load - <code>AbstractLoadMap</code>, класс, который представляет данные для построения карты высот.
	 */
	public JDefaultDataMap(AbstractLoadMap load) {
		if (load.getDataArea().length > 0) {
			width = load.getWidth();
			height = load.getHeight();				
			if (validDimension()) {
				createDataMap(load.getDataArea(), load.getStepX(), load.getStepY());
				computationMaxZ();
				createIndexes();
				createNormals();
				createStripCounts();
			} else {
				System.out.println("Input array has invalid size map. The smallest map is 2x2");
				throw new IllegalArgumentException();
			}
		} else {
			System.out.println("Input array is empty");
			throw new IllegalArgumentException();
		}
	}
		
	/**
	 * Создаёт данные для карты высот, на основе уже имеющихся данных в массиве 
	 * <code>dataArea</code> - <code>float[]</code>	с указанием отличного от единицы шага на осях OX, OY
	 * @param dataArea - <code>float[]</code>, массив данных для построения карты высот
	 * @param dX - <code>float</code>, шаг по оси Ox  
	 * @param dY - <code>float</code>, шаг по оси Oy
	 */
	public JDefaultDataMap(float[] dataArea, float dX, float dY) {
		if (dataArea.length > 0) {
			computationSize(dataArea.length);
			if (validDimension()) {
				// Only this constructor replaces non-positive steps with 1 and 1; the other
				// constructors pass their steps through as they are.
				if (dX > 0 && dY > 0) {
					createDataMap(dataArea, dX, dY);
				} else {
					System.out.println("These steps in the x-axis and y-axis are invalid, were used in default (1,1).");
					createDataMap(dataArea, 1, 1);
				}
				computationMaxZ();
				createIndexes();
				createNormals();
				createStripCounts();
			} else {
				System.out.println("Input array has invalid size map. The smallest map is 2x2");
				throw new IllegalArgumentException();
			}
		} else {
			System.out.println("Input array is empty");
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Создаёт данные для карты высот, на основе уже имеющихся данных в массиве 
	 * <code>dataAreaPoint</code> - <code>Point3f[]</code>
	 * @param dataAreaPoint - <code>Point3f[]</code>, массив данных для построения карты высот
	 */
	public JDefaultDataMap(Point3f[] dataAreaPoint) {
		if (dataAreaPoint.length > 0) {
			computationSize(dataAreaPoint.length);
				if (validDimension()) {
					// The passed array itself becomes the points, so later writes to it show up in
					// this map. maxHeight, indexes and normals are not recomputed after such
					// writes.
					points = dataAreaPoint;
					computationMaxZ();
					createIndexes();
					createNormals();
					createStripCounts();
				} else {
					System.out.println("Input array has invalid size map. The smallest map is 2x2");
					throw new IllegalArgumentException();
				}
		} else {
			System.out.println("Input array is empty");
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Создаёт данные для карты высот, на основе уже имеющихся данных в массивах 
	 * <code>dataAreaPoint</code> - <code>Point3f[]</code>
	 * <code>normals</code> - <code>Vector3f[]</code>
	 * @param dataAreaPoint - <code>Point3f[]</code>, массив данных для построения карты высот
	 * @param normals - <code>Vector3f[]</code>, массив нормалей для данных
	 */
	public JDefaultDataMap(Point3f[] dataAreaPoint, Vector3f[] normals) {
		if (dataAreaPoint.length > 0) {
			computationSize(dataAreaPoint.length);
				if (validDimension()) {
					points = dataAreaPoint;
					computationMaxZ();
					createIndexes();
					// Normals are stored as passed instead of being computed from the points.
					this.normals = normals;
					createStripCounts();
				} else {
					System.out.println("Input array has invalid size map. The smallest map is 2x2");
					throw new IllegalArgumentException();
				}
		} else {
			System.out.println("Input array is empty");
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Создаёт данные для карты высот, на основе уже имеющихся данных в массивах 
	 * <code>dataAreaPoint</code> - <code>Point3f[]</code>
	 * <code>indexes</code> - <code>int[]</code>
	 * @param dataAreaPoint - <code>Point3f[]</code>, массив данных для построения карты высот
	 * @param indexes - <code>int[]</code>, массив индексов для точек карты
	 */
	public JDefaultDataMap(Point3f[] dataAreaPoint, int[] indexes) {
		if (dataAreaPoint.length > 0) {
			computationSize(dataAreaPoint.length);
				if (validDimension()) {
					points = dataAreaPoint;
					computationMaxZ();
					// A supplied index array must have exactly (height - 1) * 2 * width entries,
					// the size createIndexes would build. For a 3x3 grid that is 12.
					if (indexes.length == computationSizeAreaIndexs()) {
						this.indexes = indexes;
						createNormals();
						createStripCounts();
					} else {
						System.out.println("The specified array indexes does correspond to array indexes the specified array points.");
						throw new IllegalArgumentException();	
					}
				} else {
					System.out.println("Input array has invalid size map. The smallest map is 2x2");
					throw new IllegalArgumentException();
				}
		} else {
			System.out.println("Input array is empty");
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Turns a matrix of heights into the array the constructors take, row by row, each height
	 * multiplied by <code>scale</code>.
	 * @param matrix - <code>float[][]</code>, heights as [row][column]
	 * @param scale - <code>double</code>, factor of the heights
	 * @return <code>float[]</code>, rows * columns heights
	 */
	public static float[] matrix2vector(float[][] matrix, double scale) {
		int cols = matrix[0].length;
		float[] vector = new float[matrix.length * cols];
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < cols; j++) {
				vector[i * cols + j] = (float) (matrix[i][j] * scale);
			}
		}
		return vector;
	}

	@Override
	public void createDataMap(float[] dataArea, float stepX, float stepY) {
		this.stepX = stepX;
		this.stepY = stepY;
		// Points are laid out row by row. x advances by stepX and wraps to 0 after width values,
		// and then y advances by stepY. With width 3 and step 0.5, element 4 becomes (0.5, 0.5,
		// dataArea[4]).
		points = new Point3f[dataArea.length];
		int indexX = 0;
		int indexY = 0;
		for (int i = 0; i < dataArea.length; i++) {
			points[i] = new Point3f(indexX++ * stepX, indexY * stepY, dataArea[i]);
			if (indexX == width) {
				indexX = 0;
				indexY++;
			} 
		}
	}

	@Override
	public void createIndexes() {
		// There is one strip per pair of adjacent rows, alternating the upper-row point and the
		// lower-row point for each column. For width 3 and height 2 this gives 3, 0, 4, 1, 5, 2.
		indexes = new int[computationSizeAreaIndexs()];
		int index = 0;
		for (int j = 1; j < height; j++) {
			for(int i = 0; i < width; i++) {
				indexes[index++] = j * width + i;
				indexes[index++] = (j - 1) * width + i;
			}
		}
	}

	@Override
	public void createNormals() {
		normals = new Vector3f[points.length];
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				normals[j * width + i] = computationNormal(i , j);
			}
		}
	}

	@Override
	public void createStripCounts() {
		// Each strip has 2 * width vertices, matching the interleaving in createIndexes, and there
		// are height - 1 strips.
		int[] counts = new int[height - 1];
		for (int i = 0; i < height - 1; i++) {
			counts[i] = 2 * width;
		}
		stripCounts = counts;
	}
	
	/**
	 * Проверяет, лежит ли точка в пределах ширины и высоты карты.
	 * @param x - <code>int</code>, координата по оси OX
	 * @param y - <code>int</code>, координата по оси OY
	 * @return <code>Boolean</code>, если точка лежит в пределах указанных ширины и высоты карты, 
	 * возвращается true, иначе - false.
	 */
	private Boolean isValidPoint(int x, int y) {
		if (x >= 0 && x < width && y >= 0 && y < height) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Вычисляет нормаль в точке карты
	 * @param x - <code>int</code>, координата по оси OX
	 * @param y - <code>int</code>, координата по оси OY
	 * @return <code>Vector3f</code>, нормализованная сумма нормалей к соседним граням в точке.
	 */
	private Vector3f computationNormal(int x, int y) {
		// The eight neighbours are listed in ring order around the point, so consecutive entries
		// bound one sector. Neighbours off the grid come back null.
		areaVectors[0] = computationVector(x - 1, y - 1, x, y);
		areaVectors[1] = computationVector(x, y - 1, x, y);
		areaVectors[2] = computationVector(x + 1, y - 1, x, y);			
		areaVectors[3] = computationVector(x + 1, y, x, y);
		areaVectors[4] = computationVector(x + 1, y + 1, x, y);
		areaVectors[5] = computationVector(x, y + 1, x, y);
		areaVectors[6] = computationVector(x - 1, y + 1, x, y);
		areaVectors[7] = computationVector(x - 1, y, x, y);
		Vector3f sumNormal = new Vector3f();
		Vector3f n = new Vector3f();
		int index = 0;
		for (int i = 0; i < 8; i++) {
			// b wraps to 0 on the last pass, which closes the ring between entries 7 and 0. A
			// sector counts only when both of its vectors exist, so edge and corner points sum
			// fewer face normals.
			int a = index++, b = index % 8;
			if (areaVectors[a] != null && areaVectors[b] != null) {
				n.cross(areaVectors[a], areaVectors[b]);
				n.normalize();
				sumNormal.add(n);
			} 
		}
		sumNormal.normalize();
		return sumNormal;
	}
	
	/**
	 * Вычисляет вектор из исходной точки в заданную точку.
	 * @param x - <code>int</code>, координата по оси OX
	 * @param y - <code>int</code>, координата по оси OY
	 * @param i - <code>int</code>, координата по оси OX
	 * @param j - <code>int</code>, координата по оси OY
	 * @return <code>Vector3f</code>, если точка лежит в пределах указанных ширины и высоты карты, 
	 * возвращаюся вектор из точки <code>i,j</code> в точку <code>x,y</code>, иначе - null.
	 */
	private Vector3f computationVector(int x, int y, int i, int j) {
		if (isValidPoint(x,y)) {
			return new Vector3f(points[y * width + x].x - points[j * width + i].x, 
					   points[y * width + x].y - points[j * width + i].y, 
					   points[y * width + x].z - points[j * width + i].z);
		} else {
			return null;
		}
	}
	
	/**
	 * Вычисляет максимальную высоту среди всех точек данных.
	 */
	private void computationMaxZ() {
		// maxHeight is only ever raised here, never lowered, so the result depends on its value
		// before the call.
		for (int i = 0; i < points.length; i++) {
			if (points[i].z > maxHeight) {
				maxHeight = points[i].z;
			}
		}
	}
	
	/**
	 * Вычисляет ширину и высоту карты по <code>int</code> - длине массива данных.
	 * Параметры строятся таким образом, чтобы вершины были расположены равномерно вдоль осей. 
	 * @param poleLength - длина массива данных. 
	 */
	private void computationSize(int poleLength) {
		// A perfect-square length n gives a sqrt(n) by sqrt(n) grid, for example 16 gives 4x4. Any
		// other length gives width 1 and height floor(sqrt(n)), for example 10 gives 1x3.
		double x = Math.pow(poleLength, 0.5);
		if (x - (int)x > 0) {
			width = 1;
		} else {
			width = (int)x;
		}
		height = (int)(x);
	}
	
	/**
	 * Вычисляет размер массива индексов, исходя из размеров карты.
	 * @return int - размер массива индексов
	 */
	private int computationSizeAreaIndexs() {
		return (height - 1) * 2 * width;
	}

	@Override
	public void setIndexes(int[] areaIndexes) {
		this.indexes = areaIndexes;
	}

	@Override
	public void setStripCounts(int[] areaStripCounts) {
		this.stripCounts = areaStripCounts;
		
	}

	@Override
	public Point3f[] getPoints() {
		// clone copies only the array; the Point3f objects are shared with this map. The same
		// holds for the normals below.
		return points.clone();
	}

	@Override
	public int[] getIndexes() {
		return indexes.clone();
	}

	@Override
	public int[] getStripCounts() {
		return stripCounts.clone();
	}

	@Override
	public Vector3f[] getNormals() {
		return normals.clone();
	}

	@Override
	public int getHeight() {
		// This returns the extent in world units, not the row count. Height 5 with stepY 0.5 gives
		// (int) 2.5 = 2.
		return (int) (height * stepY);
	}

	@Override
	public int getWidth() {
		// This uses the same scaling as getHeight and is truncated to int.
		return (int) (width * stepX);
	}
	
	@Override
	public float getStepX() {
		return stepX;
	}

	@Override
	public float getStepY() {
		return stepY;
	}  
}
