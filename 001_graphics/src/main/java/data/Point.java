package data;

/**
 * Class to hold the height and the normal of a data point
 */
public class Point {

	private float height;
	private Vert normal;
	
	/** 
	 * Constructor sets the height and sets normal type to flat
	 */	
	public Point(float newHeight){
		height = newHeight;
		// All-zero vector, not a unit normal, until setNormal replaces it.
		normal = new Vert(0f, 0f, 0f);		
	}
	
	/** 
	 * set the point normal
	 */	
	public void setNormal(float nx, float ny, float nz){
		// Makes a new Vert, so a Vert returned earlier by getNormal keeps the old values.
		normal = new Vert(nx, ny, nz);
	}
	
	/** 
	 * return the point normal
	 */	
	public Vert getNormal(){
		return normal;
	}
	
	/** 
	 * return the point height
	 */	
	public float getHeight(){
		return height;
	}
	
	/** 
	 * set the point height
	 */	
	public void setHeight(float a){
		height = a;
	}
}
