/*
 * Declares the Java 3D shape of a height map: a Shape3D subclass holding its appearance, geometry,
 * size, highest Z and the data maps it draws. Subclasses build appearance and geometry, swap the
 * map, and apply filters, textures and materials.
 */
package TelreNix;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

/**
 * The 3D shape of a height map, built from an <code>AbstractDataMap</code>.
 */
public abstract class AbstractHeightMap extends Shape3D {
	/**
	 * These public static colours are not final, so any code can reassign them for all height
	 * maps.
	 */
	public static Color3f DEFAULT_AMBIENT_COLOR = new Color3f(0.3f, 0.3f, 0.3f);
	public static Color3f DEFAULT_DIFFUSE_COLOR = new Color3f(0.8f, 0.8f, 0.8f);

	protected Appearance appearance;
	protected GeometryArray geometry;
	protected int width;
	protected int height;
	protected float maxZ;
	protected AbstractDataMap map;
	protected AbstractDataMap lastMap;

	public abstract void createAppearance();

	public abstract void createAppearance(String fileNameTexture, AbstractDataMap dataMap);

	public abstract void createGeometry(AbstractDataMap map);

	public abstract void setMap(AbstractDataMap map);

	public abstract void setFilter(float[] matrix, int size);

	public abstract void setTexture(String fileNameTexture);

	public abstract int getHeight();

	public abstract int getWidth();

	public abstract float getMaxZ();

	public abstract void setMaterial(Material material);
}
