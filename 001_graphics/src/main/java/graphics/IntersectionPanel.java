package graphics;

import data.Parameters;
import data.ReadData;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JScrollPane;

/** jPanel which encapsulates panel which represent intersection
 * inside himself. Admit add this panel on several places in the user interface
 */
public class IntersectionPanel extends JPanelColor{

	// atribures
	protected MyJPanelIntersection drawingArea ;
	protected GMainWindow 		mainWin;
	protected int height, width;
	
	
	/**
	 * Creates new instance of IntersectionPanel
	 */     
	public IntersectionPanel(GMainWindow mainWin, ReadData rd, int width, int height, boolean vertical, int spaceLeft){
		
		super(new FlowLayout(FlowLayout.LEFT,0,0));
		
		this.height = height;
		this.width=width;
		this.mainWin=mainWin;


		if (vertical==true){
			// Max and min are truncated to int, so a maximum of 12.9 is passed as 12.
			drawingArea= new MyJPanelVertical((int)rd.getMax(), (int)rd.getMin(), rd.getUnitZ());
		}
		else{
			drawingArea= new MyJPanelHorizontal((int)rd.getMax(), (int)rd.getMin(), width, spaceLeft, rd.getUnitZ());
		}

		// No scrollbars are shown. The scroll pane only wraps the drawing area at a fixed size.
		JScrollPane drawingAreaScroll= new JScrollPane(drawingArea,
				JScrollPane.VERTICAL_SCROLLBAR_NEVER, 
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			
		drawingAreaScroll.setBorder(null);
		drawingAreaScroll.setBackground(Parameters.backgroundColor);		
		drawingAreaScroll.setPreferredSize(new Dimension(width, height));		
		// The drawing area is 10 px narrower than its scroll pane.
		drawingArea.setPreferredSize(new Dimension(width-10, height));

		add(drawingAreaScroll);
	}//end of constructor

	/**
	 * return Reference on variable drawingArea.rulerX1
	 * @return float
	 */
	public float getRulerX1(){
		return drawingArea.rulerX1;
	}
	/**
	 * return Reference on variable drawingArea.rulerX2
	 * @return float
	 */
	public float getRulerX2(){
		return drawingArea.rulerX2;
	}
	/**
	 * return Reference on variable drawingArea.rulerY1
	 * @return float
	 */
	public float getRulerY1(){
		return drawingArea.rulerY1;
	}
	/**
	 * return Reference on variable drawingArea.rulerY2
	 * @return float
	 */
	public float getRulerY2(){
		return drawingArea.rulerY2;
	}
	/**
	 * set Reference on variable drawingArea.rulerX1
	 * @param i
	 */
	public void setRulerX1(float i){
		drawingArea.rulerX1=i;
	}
	/**
	 * set Reference on variable drawingArea.rulerX2
	 * @param i
	 */
	public void setRulerX2(float i){
		drawingArea.rulerX2=i;
	}
	/**
	 * set Reference on variable drawingArea.rulerY1
	 * @param i
	 */
	public void setRulerY1(float i){
		drawingArea.rulerY1=i;
	}
	/**
	 * set Reference on variable drawingArea.rulerY2
	 * @param i
	 */
	public void setRulerY2(float i){
		drawingArea.rulerY2=i;
	}
	
	/**
	 * set Reference on variable drawingArea.rulerCursorX
	 * @param i
	 */
	public void setRulerCursorX(int i){
		drawingArea.rulerCursorX=i;
		
		// Out-of-range values reset to 0 rather than clamping. A value equal to data_2.length is
		// still accepted.
		if (drawingArea.rulerCursorX < 0 ) 						drawingArea.rulerCursorX = 0;
		if (drawingArea.rulerCursorX > drawingArea.data_2.length) 	drawingArea.rulerCursorX = 0;
	}
	/**
	 * set Reference on variable drawingArea.rulerCursorY
	 * @param i
	 */
	public void setRulerCursorY(int i){
		drawingArea.rulerCursorY=i;
		
		if (drawingArea.rulerCursorY < 0 ) 							drawingArea.rulerCursorY = 0;
		// The Y cursor is checked against the same data_2.length as X.
		if (drawingArea.rulerCursorY > drawingArea.data_2.length) 	drawingArea.rulerCursorY = 0;

	}

	/**
	 * remove rulerFrame for another action
	 */
	public void nullRuler(){
		// Clears all four ruler coordinates and returns the ruler to state 0.
		setRulerX1(0);
		setRulerY1(0);
		setRulerX2(0);
		setRulerY2(0);
		
		drawingArea.rulerState=0;
	}
	
	/**
	 * Changes array of data of intersection and repaint panel
	 */
	public void changeData(float[] data, double middle){
		drawingArea.changeData(data, middle);
	}
	
	public void changeData(float[] data){
		drawingArea.changeData(data);
	}
	
	public void setMinMax(float min, float max){
		drawingArea.setMinMax(min, max);
	}

	/**
	 * Repaint drawingArea
	 **/
	public void panelRepaint(){
		drawingArea.repaint();
	}

	public void setMiddle(double m){
		// The middle is truncated to int before drawing.
		drawingArea.setMiddle((int)m);
		
	}

	protected boolean isNear(int x, float levelX){
		// Inclusive ±2 pixel tolerance. For example, levelX 10.5 matches x from 9 to 12.
		if ((x <= (levelX + 2)) && (x >= (levelX - 2)))
			return true;
		else
			return false;
	}

	protected boolean isInSelection(int x){

		// A horizontal panel tests against the X selection and a vertical panel against the Y
		// selection, both inclusive. Any other panel type is never in the selection.
		if (drawingArea instanceof MyJPanelHorizontal){	
			if (x >= Parameters.getSelectionX1() && x <= Parameters.getSelectionX2()) 
				return true;
			else 	return false;
		}	
		else if (drawingArea instanceof MyJPanelVertical){
			if (x >= Parameters.getSelectionY1() && x <= Parameters.getSelectionY2()) 
				return true;
			else 	return false;
		}
		
		return false;
		
	}

}//end of class
