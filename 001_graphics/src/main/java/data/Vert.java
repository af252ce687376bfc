package data;

/**
 * A vector or vertex of three coordinates.
 */
public class Vert {
	public float x, y, z;

	public Vert() {
	}

	public Vert(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
