/*
 * Maps mouse actions on the vertical intersection view's drawing area to edits: each pixel y
 * becomes a data index through real2drawY, and that index decides what a press grabs, what a drag
 * moves, where the ruler ends lie and which cursor shows. The x axis carries data values, so ruler
 * x ends come from data_2 or data2. Drags rely on the grab mode and oldY that a press stored in
 * Parameters.
 */
package graphics;

import data.Parameters;
import data.ReadData;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Panel do oś, przewijająca panelem do rysowania.
 *
 */
public class IntersectionPanelVertical extends IntersectionPanel{

	/**
	 * Width is fixed at 200 pixels. The height gets SPACE_TOP extra pixels, the same SPACE_TOP
	 * that real2drawY subtracts.
	 */
	public IntersectionPanelVertical(GMainWindow mainWin, ReadData rd, int height)
	{
		super(mainWin, rd, 200, height+Parameters.SPACE_TOP, true, 0);
		
		drawingArea.addMouseListener(new MLverticalScrollPane());
		drawingArea.addMouseMotionListener(new MMverticalScrollPane());
	}
		
	/**
	 * Maps a pixel y to a data index. Example: SPACE_TOP 30, y 129, scale 1.0 gives
	 * (129+1-30)/1.0 = 100. y 29 gives 0.
	 */
	private int real2drawY(int y)
	{
		return (int) ((y+1-Parameters.SPACE_TOP)/Parameters.scale);
	}
		
	private class MLverticalScrollPane extends MouseAdapter{
		
		/**
		 * Clears the ruler cursor and sets both hover positions to -1, the value mouseMoved uses
		 * for a pointer off the data.
		 */
		@Override
		public void mouseExited( MouseEvent e ) {
			setRulerCursorX(0);
			setRulerCursorY(0);
			drawingArea.repaint();
			drawingArea.xPos=-1;
			drawingArea.yPos=-1;
		}
		
		@Override
		public void mouseEntered( MouseEvent e) {
			
		}
		
		@Override
		public void mousePressed (MouseEvent e){
			Parameters.oldX=e.getX();
			Parameters.oldY=e.getY();
			
			int drawY=real2drawY(e.getY());
			// Tests run in priority order: the intersection level beats the north edge, the north
			// edge beats the south edge, and the inside of the selection comes last.
			if (isNear(drawY, Parameters.getYlevel())) 	Parameters.setIntersectionY();			
			else
			if (isNear(drawY, Parameters.getSelectionY1()))		Parameters.setSelectionN();
			else
			if (isNear(drawY, Parameters.getSelectionY2()))	Parameters.setSelectionS();
			else
			if (isInSelection(drawY)) 						Parameters.setSelection();
			else 											Parameters.setNo();					
		}
		
		@Override
		public void mouseClicked(MouseEvent e)
		{
			// Non-left clicks cycle rulerState from 0 to 1 to 2 and back to 0. An index outside
			// data_2 throws, and the catch swallows it, so rulerState stays as it was while the
			// repaint still happens.
			if (e.getButton()!=MouseEvent.BUTTON1)
			{
				try
				{
					if (drawingArea.rulerState<=0)
					{
						int y=real2drawY(e.getY());
						setRulerY1(y);
						setRulerY2(y);
						setRulerX1(drawingArea.data_2[y]);
						setRulerX2(drawingArea.data_2[y]);
						drawingArea.rulerState=1;
					}
					else if (drawingArea.rulerState==1)
					{
						// With compare type all and a compare sample, the second end reads data2
						// instead of data_2.
						if (Parameters.isCompareTypeAll()&&Parameters.getCompareSample()!=null)
							setRulerX2(drawingArea.data2[real2drawY(e.getY())]);
						else
							setRulerX2(drawingArea.data_2[real2drawY(e.getY())]);
						setRulerY2(real2drawY(e.getY()));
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
		
	private class MMverticalScrollPane implements MouseMotionListener
	{
		@Override
		public void mouseMoved(MouseEvent e) 
		{
			int drawY=real2drawY(e.getY());
			// Index 0 is treated as outside, the same as indexes past the end of data_2.
			if (drawY>0&&drawY<drawingArea.data_2.length)
			{
				drawingArea.yPos=e.getY();
			}
			else
			{
				drawingArea.yPos=-1;
			}
			// xPos is kept only while x lies strictly between the pixels of 0.0 and max.
			if (e.getX()>((MyJPanelVertical)drawingArea).countX(0.0)&&e.getX()<((MyJPanelVertical)drawingArea).countX(drawingArea.max))
			{
				drawingArea.xPos=e.getX();
			}
			else
			{
				drawingArea.xPos=-1;
			}
			if (Parameters.isRulerShown())
			{
				setRulerCursorY(real2drawY(e.getY()));
				setRulerCursorX(e.getY());
				drawingArea.repaint((int)getRulerX1()-10,(int)getRulerY1()-10,(int)getRulerX1()+10,(int)getRulerY1()+10);
				drawingArea.repaint();
			}
			// Cursor priority: a north or south edge of a shown selection, then the intersection
			// level, then the inside of a shown selection, else the default.
			if (Parameters.isSelectionShown()&&(isNear(drawY, Parameters.getSelectionY1())||isNear(drawY, Parameters.getSelectionY2())) ) drawingArea.setCursor (Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			else
			if (isNear(drawY, Parameters.getYlevel())) 	drawingArea.setCursor (Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			else
				if (isInSelection(drawY)&&Parameters.isSelectionShown() ) drawingArea.setCursor (Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
					else 										drawingArea.setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));			
		}
		
		@Override
		public void mouseDragged(MouseEvent e)
		{		
			int dx,dy;
			if (Parameters.isSelectionShown())
			{
				if (Parameters.isSelectionS()) Parameters.resizeSelection(-1, -1,0,real2drawY(e.getY()));
				else
				if (Parameters.isSelectionN()) Parameters.resizeSelection(-1,real2drawY(e.getY()),0,0);
				else
				if (Parameters.isSelection())
				{
					dx=0;
					// Moves by whole data units: oldY 100, y 103, scale 2.0 gives dy (int)1.5 = 1,
					// and oldY then becomes 103, so each step is measured from the last event.
					dy=(int)((e.getY()-Parameters.oldY)/Parameters.scale);
					Parameters.moveSelection(dx, dy);
					Parameters.oldX=e.getX();
					Parameters.oldY=e.getY();
				}
			}
			// The level follows the pointer whether or not a selection is shown.
			if (Parameters.isIntersectionY()) Parameters.setYlevel(real2drawY(e.getY()));
			mainWin.repaintAndChange();
		}
	}
}
