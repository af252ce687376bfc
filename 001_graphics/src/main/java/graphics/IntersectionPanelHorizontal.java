/*
 * Maps mouse actions on the drawing area to edits of the horizontal intersection view: each pixel
 * x becomes a data index, and that index decides what a press grabs, what a drag moves, where the
 * two-click ruler ends lie and which cursor shows. The grab mode, press point, selection and
 * intersection level sit in static Parameters fields, while hover and ruler state sit in
 * drawingArea. Drags rely on the mode and oldX that a press stored.
 */
package graphics;

import data.Parameters;
import data.ReadData;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Panel do oś, przewijająca panelem do rysowania, ale w druga stronę - na wysokosc rysowanych danych, a szerokosc ekranu.
 */
public class IntersectionPanelHorizontal extends IntersectionPanel{

	/**
	 * Odleglość od lewej, potrzebna przy przewijaniu. 
	 */
	private int spaceLeft;
	
	public IntersectionPanelHorizontal(GMainWindow mainWin, ReadData rd, int width, int spaceMoveZero)
	{				
		super(mainWin, rd, width, 200, false, spaceMoveZero);
		spaceLeft=spaceMoveZero;
		drawingArea.addMouseListener(new MLhorizontalScrollPane());
		drawingArea.addMouseMotionListener(new MMhorizontalScrollPane());
	}

	/**
	 * Example: spaceLeft 50, scale 2.0, x 250 gives (250-50)/2.0 = 100; x 49 gives -0.5, which the
	 * cast truncates to 0.
	 */
	private int real2drawX(int x)
	{
		return (int) ((x-spaceLeft)/Parameters.scale);
	}

	private class MLhorizontalScrollPane extends MouseAdapter{
		
		@Override
		public void mouseExited( MouseEvent e ) {
			setRulerCursorX(0);
			setRulerCursorY(0);
			drawingArea.repaint();
			drawingArea.xPos=-1;
			drawingArea.yPos=-1;
		}
		
		@Override
		public void mouseEntered( MouseEvent e ) {
			
		}
		
		/**
		 * The order of the tests sets priority: if the intersection line and the west edge are
		 * both near drawX, the line is grabbed.
		 */
		@Override
		public void mousePressed (MouseEvent e){
			Parameters.oldX=e.getX();
			Parameters.oldY=e.getY();
			
			int drawX=real2drawX(e.getX());
			
			if (isNear(drawX, Parameters.getXlevel())) 	Parameters.setIntersectionX();			
			else
			if (isNear(drawX, Parameters.getSelectionX1()))		Parameters.setSelectionW();			
			else
			if (isNear(drawX, Parameters.getSelectionX2()))		Parameters.setSelectionE();
			else
			if (isInSelection(drawX)) 						Parameters.setSelection();
				else 										Parameters.setNo();					
		}
		
		@Override
		public void mouseClicked(MouseEvent e)
		{
			// Any button but the left one steps rulerState from 0 to 1 to 2 and back to 0. The
			// first click fixes both ends at the clicked index and its data_2 value. The second
			// click moves the far end and calls setHeight.
			if (e.getButton()!=MouseEvent.BUTTON1)
			{
			try
			{
				if (drawingArea.rulerState<=0)
				{
					// The x ends are set before data_2 is indexed, so a click off the array still
					// moves them, while the swallowed exception leaves rulerState as it was.
					int x=real2drawX(e.getX());
					setRulerX1(x);
					setRulerX2(x);
					setRulerY1(drawingArea.data_2[x]);
					setRulerY2(drawingArea.data_2[x]);
					drawingArea.rulerState=1;
				}
				else if (drawingArea.rulerState==1)
				{
					if (Parameters.isCompareTypeAll()&&Parameters.getCompareSample()!=null)
						setRulerY2(drawingArea.data2[real2drawX(e.getX())]);
					else
						setRulerY2(drawingArea.data_2[real2drawX(e.getX())]);
					
					setRulerX2(real2drawX(e.getX()));
					drawingArea.setHeight();
					drawingArea.rulerState=2;
				}
				else if (drawingArea.rulerState==2)
				{
					drawingArea.rulerState=0;
				}
			}
			catch (Exception e1){}
			drawingArea.repaint();
			}
		}
	}

	private class MMhorizontalScrollPane implements MouseMotionListener
	{		
		@Override
		public void mouseMoved(MouseEvent e) 
		{
			int drawX=real2drawX(e.getX());
			// yPos is kept only while y lies strictly between the pixel rows of min and max.
			if ((e.getY())<((MyJPanelHorizontal)drawingArea).countY(drawingArea.min)&&e.getY()>((MyJPanelHorizontal)drawingArea).countY(drawingArea.max))
			{
				drawingArea.yPos=e.getY();
			}
			else drawingArea.yPos=-1;
			if (drawX>0&&drawX<drawingArea.data_2.length)
			{
				drawingArea.xPos=e.getX();
			}
			else
			{
				drawingArea.xPos=-1;
			}
			if (Parameters.isRulerShown())
			{
				setRulerCursorX(real2drawX(e.getX()));
				setRulerCursorY(e.getX());
				drawingArea.repaint((int)getRulerX1()-10,(int)getRulerY1()-10,(int)getRulerX1()+10,(int)getRulerY1()+10);
				drawingArea.repaint();
			}
			// Cursor priority: a selection edge (only while the selection is shown), then the
			// intersection line, then the inside of a shown selection, else the default.
			if (Parameters.isSelectionShown()&&(isNear(drawX, Parameters.getSelectionX1())||isNear(drawX, Parameters.getSelectionX2())) ) drawingArea.setCursor (Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR)); 
			else
			if (isNear(drawX, Parameters.getXlevel())) 	drawingArea.setCursor (Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			else
				if (isInSelection(drawX)&&Parameters.isSelectionShown() ) drawingArea.setCursor (Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
					else 										drawingArea.setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));			
	}
		
		@Override
		public void mouseDragged(MouseEvent e)
		{
			int dx,dy;
			if (Parameters.isSelectionShown())
			{
				if (Parameters.isSelectionE()) Parameters.resizeSelection(-1, -1,real2drawX(e.getX()),0);
				else
				if (Parameters.isSelectionW()) Parameters.resizeSelection(real2drawX(e.getX()),-1,0,0);
				else
				if (Parameters.isSelection())
				{
					// Moves by whole data units: oldX 100, x 105, scale 2.0 gives dx 2, and oldX
					// then becomes 105, so each step is measured from the last event.
					dx=(int)((e.getX()-Parameters.oldX)/Parameters.scale);
					dy=0;
					Parameters.moveSelection(dx, dy);
					Parameters.oldX=e.getX();
					Parameters.oldY=e.getY();
				}
			}
			if (Parameters.isIntersectionX()) 		Parameters.setXlevel(real2drawX(e.getX()));
			mainWin.repaintAndChange();
		}
	}
}
