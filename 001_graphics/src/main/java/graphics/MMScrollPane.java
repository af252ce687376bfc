/*
 * Reacts to mouse motion over the drawing area by writing pointer positions into the shared static
 * state in Parameters and repainting through the main window. Moves without a button update the
 * intersection line end, the ruler cursor, and the laser or gray-scale position. They also pick a
 * resize or move cursor from how near the pointer is to the selection edges and level lines. Drags
 * resize or move the selection, set the X or Y level, or shift the compare sample, using oldX and
 * oldY in Parameters as the previous pointer position, so their values when a drag begins decide
 * the size of its first step.
 */
package graphics;

import data.Parameters;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class MMScrollPane implements MouseMotionListener{

	/**
	 * Window whose drawing area is repainted and whose cursor and data bounds this listener reads
	 * or changes.
	 */
	private GMainWindow mainWin; 
	
	public MMScrollPane(GMainWindow mw){ 
		mainWin = mw; //set main window 
	}
	
	public void mouseMoved(MouseEvent e){
		// Repaints on every move, whatever mode is active.
		mainWin.repaintDrawingArea();
		//track the end point of the intersection line
		if(Parameters.isIntersectionLinePointsFirst() ){
			Parameters.intersectionX2 = e.getX(); 
			Parameters.intersectionY2 = e.getY(); 
		}
		else if(Parameters.isIntersectionLinePointsSecond() ){
			Parameters.intersectionX2 = e.getX(); 
			Parameters.intersectionY2 = e.getY(); 
		}
		
		if(Parameters.isRulerShown()){
			Parameters.setRulerCursorX(e.getX()); 
			Parameters.setRulerCursorY(e.getY());
			mainWin.repaintDrawingAreaInterval(Parameters.getRulerX1(), Parameters.getRulerY1(), 5); 
			
		}
		
		// In laser mode only the position is stored; the gray-scale check, the selection cursors
		// and the level-line cursors are all skipped, so the cursor keeps whatever it last was.
		if(Parameters.isLaserShown()){
			
			Parameters.moveX = e.getX(); 
			Parameters.moveY = e.getY(); 
		}
		else{
			if(Parameters.isGrayScaleShown()){
				Parameters.moveX = e.getX(); 
				Parameters.moveY = e.getY(); 
				
				controlMouse(e.getX(),e.getY()); 
				mainWin.repaintDrawingArea(); 
			}
			if(Parameters.isSelectionShown() ){
				// Order sets precedence: the four corners first, then the edges, then the X and Y
				// level lines, then the inside of the selection, so a point near a corner never
				// gets an edge cursor.
				if(isNear(e.getX(),Parameters.getSelectionX1Draw()) && isNear(e.getY(),Parameters.getSelectionY1Draw()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getX(),Parameters.getSelectionX1Draw()) && isNear(e.getY(),Parameters.getSelectionY2Draw()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getX(),Parameters.getSelectionX2Draw()) && isNear(e.getY(),Parameters.getSelectionY1Draw()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getX(),Parameters.getSelectionX2Draw()) && isNear(e.getY(),Parameters.getSelectionY2Draw()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getY(),Parameters.getSelectionY1Draw()) && e.getX() > Parameters.getSelectionX1Draw() && e.getX() < Parameters.getSelectionX2Draw() ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getX(),Parameters.getSelectionX2Draw()) && e.getY() > Parameters.getSelectionY1Draw() && e.getY() < Parameters.getSelectionY2Draw() ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getY(),Parameters.getSelectionY2Draw()) && e.getX() > Parameters.getSelectionX1Draw() && e.getX() < Parameters.getSelectionX2Draw() ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getX(),Parameters.getSelectionX1Draw()) && e.getY() > Parameters.getSelectionY1Draw() && e.getY() < Parameters.getSelectionY2Draw() ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getX(),Parameters.getXlevelDraw()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getY(),Parameters.getYlevelDraw()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)); 
				}
				else if(isInSelection(e.getX(), e.getY()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR)); 
				}
				else{
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
				}
			}
			else{
				// Without a selection, only the level lines decide the cursor.
				if(isNear(e.getX(),Parameters.getXlevelDraw()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)); 
				}
				else if(isNear(e.getY(),Parameters.getYlevelDraw()) ){
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)); 
				}
				else{
					mainWin.setDrawingAreaCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
				}
			}
		}
		
	}
	
	public void mouseDragged(MouseEvent e){
		if(Parameters.isSelectionShown() ){
			if(Parameters.isSelectionNE() ){
				// Each handle passes the pointer, converted to real coordinates, in the argument
				// slots for the sides it moves, and the other slots get -1 or 0; here the real Y
				// goes second and the real X third.
				Parameters.resizeSelection(-1, Parameters.draw2realY(e.getY()), Parameters.draw2realX(e.getX()), 0);
			}
			else if(Parameters.isSelectionNW() ){
				Parameters.resizeSelection(Parameters.draw2realX(e.getX()), Parameters.draw2realY(e.getY()), 0, 0);
			}
			else if(Parameters.isSelectionSE() ){
				Parameters.resizeSelection(-1, -1, Parameters.draw2realX(e.getX()), Parameters.draw2realY(e.getY()));
			}
			else if(Parameters.isSelectionSW() ){
				Parameters.resizeSelection(Parameters.draw2realX(e.getX()), -1, 0, Parameters.draw2realY(e.getY()));
			}
			else if(Parameters.isSelectionN() ){
				Parameters.resizeSelection(-1, Parameters.draw2realY(e.getY()), 0, 0);
			}
			else if(Parameters.isSelectionE() ){
				Parameters.resizeSelection(-1, -1, Parameters.draw2realX(e.getX()), 0);
			}
			else if(Parameters.isSelectionS() ){
				Parameters.resizeSelection(-1, -1, 0, Parameters.draw2realY(e.getY()));
			}
			else if(Parameters.isSelectionW() ){
				Parameters.resizeSelection(Parameters.draw2realX(e.getX()), -1, 0, 0);
			}
			else if(Parameters.isSelection() ){
				//calculate movement
				// The points under the pointer, so no part of a step is lost.
				int dx = Parameters.draw2realX(e.getX()) - Parameters.draw2realX(Parameters.oldX); 
				int dy = Parameters.draw2realY(e.getY()) - Parameters.draw2realY(Parameters.oldY); 
				
				Parameters.moveSelection(dx, dy);
				// Stores the pointer so the next drag event measures its step from here instead of
				// from the drag start.
				Parameters.oldX = e.getX(); 
				Parameters.oldY = e.getY(); 
			}
		}
		
		// Runs independently of the selection branch, so one drag event can both change the
		// selection and set a level.
		if(Parameters.isIntersectionX() ){
			int x = Parameters.draw2realX(e.getX()); 
			Parameters.setXlevel(x);
		}
		else if(Parameters.isIntersectionY() ){
			int y = Parameters.draw2realY(e.getY());
			
			Parameters.setYlevel(y);
		}
		
		//shift the compare sample
		if(Parameters.isCompareTypeAll() && e.isControlDown() ){
			// The offset is added in drawing pixels, not converted to real coordinates. If the
			// selection move above ran in this event, oldX and oldY already equal the pointer, so
			// the step here is zero.
			Parameters.getCompareSample().addOfsetX(e.getX()-Parameters.oldX);
			Parameters.getCompareSample().addOfsetY(e.getY()-Parameters.oldY);
			
			Parameters.oldX = e.getX(); 
			Parameters.oldY = e.getY(); 
			
			mainWin.getRightControlPanel().setCompareData();
		}
		
		// Repaints after every drag event, even when no mode matched.
		mainWin.repaintAndChange(); 
		
	}
	
	/**
	 * Checks whether a coordinate lies within 2 pixels of a level.
	 */
	private boolean isNear(int x, float levelX){
		// Inclusive band of two pixels each side: with a level of 12.5, x = 11 passes (11 >= 10.5)
		// but x = 10 does not.
		if(x <= levelX+2 && x >= levelX-2){
			return true; 
		}
		return false; 
	}
	/**
	 * Checks whether a point lies inside the drawn selection.
	 */
	private boolean isInSelection(int x, int y){
		// Bounds are inclusive, unlike the strict edge tests in mouseMoved.
		if(x>=Parameters.getSelectionX1Draw() && x <= Parameters.getSelectionX2Draw() &&
				y >= Parameters.getSelectionY1Draw() && y <= Parameters.getSelectionY2Draw() ){
			return true; 
		}
		return false; 
		
	}
	
	/**
	 * Marks whether the mouse position lies inside the data.
	 */
	private void controlMouse(int x, int y){
		int dx = Parameters.draw2realX(x); 
		int dy = Parameters.draw2realY(y); 
		
		//check the point against the data bounds
		if(dx >= 0 && dx < mainWin.getRd().getDataCols() ){
			if(dy >= 0 && dy < mainWin.getRd().getDataRows() ){
				Parameters.isIn = true; 
			}
			else{
				Parameters.isIn = false ;
			}
		}
		else{
			Parameters.isIn = false; 
		}
	}
}
