package graphics;

import data.Parameters;
import data.Picture;
import data.ReadData;
import data.SampleToImage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**This panel draw the picture of readed data
 */
public class MyJPanel extends JPanel{
	/////////////////////////////////////
	//member variable
	/**variable to reading data*/
	private ReadData rd;
	/**image of the data*/
	private BufferedImage bIm;
	/**picture of data*/
	private Picture picture;
	/**left position of the color stupnice*/
	private int left;
	/**top position of the color stupnice*/
	private int top;
	/**height of the color stupnice*/
	private int height;
	/**width of the color stupnice*/
	private int width;
	/**left position of the color stupnice - in the stupnice*/
	private int stLeft;
	/**top position of the color stupnice - in the stupnice*/
	private int stTop;
	/**height of the color stupnice - in the stupnice*/
	private int stHeight;
	/**width of the color stupnice - in the stupnice*/
	private int stWidth;
	/**for draw mark in color stupnice*/
	private int pointHeightDraw;
	/**top position of the ruler information text*/
	private int rulerTextPositionTop;
	/**left position of the ruler information text*/
	private int rulerTextPositionLeft;
	/////////////////////////////////////
	/**part of moved pulse shape*/
	private int pulsWidth=0,pulseWidth2=0,pulseWidth4=0,crossWidth=0;
	/**part of moved pulse shape*/
	private int pulseHeight=0,pulseHeight2=0,pulseHeight4=0,crossHeight=0;
	/////////////////////////////////////
	//constructor
	/**Constructor
 	 *@param rd reading data
	 */
	public MyJPanel(ReadData rd){
		
		//inicialiing variables
		this.rd=rd;
		setBackground(Parameters.backgroundColor);
		
		///create buffered image
		picture = new Picture(rd);
		// The image is built once per data set and only stretched by scale when drawn.
		// setNewReadData must rebuild it.
		bIm = picture.createImage();

		///set m. var.
		this.height= 320;
		this.width = 130;
		this.top = 10;
		this.stHeight= 256;
		this.stWidth = 25;
		// The gray scale starts 30 px below the box top, leaving room for the max label.
		this.stTop =this.top+30;
		
	}//Constructor
	/////////////////////////////////////
	//public methods
	/**set new pulse from image processing method
	 */
	public void setNewPulse()
	{
		//meassure pulse shape
		this.pulsWidth = Parameters.actualPuls.getWidth();
		// Integer halves and quarters size the two pulse ellipses. For example, width 25 gives 12
		// and 6, with cross arms of 22.
		this.pulseWidth2=this.pulsWidth/2;
		this.pulseWidth4=this.pulsWidth/4;
		this.crossWidth = this.pulseWidth2+10;
		//meassure half pulse
		this.pulseHeight = Parameters.actualPuls.getHeight();
		this.pulseHeight2=this.pulseHeight/2;
		this.pulseHeight4=this.pulseHeight/4;
		this.crossHeight = this.pulseHeight2+10;

	}//setNewPulse
	/**paint this panel
	 * @param g2 java graphic
	 * @param image if true then image, else show shipfi and height+
	 */		
	public void paint (Graphics2D g2,boolean image)
	{
		if (!image){
			// Panel mode: the scale box is anchored 10 px inside the panel's right edge.
			this.left= (int)(getSize().getWidth()-0-this.width-10);
			this.rulerTextPositionLeft = this.left-50;
		}
		else{
			// Export mode: the box ends at the right edge of the scaled image.
			this.left = (int)(this.rd.getDataCols()*Parameters.scale-this.width);
			this.rulerTextPositionLeft = this.left-50;
		}
		
		// The scale strip sits 20 px inside the box, leaving space for the pointer triangle on its
		// left.
		this.stLeft =this.left+20;
    //set  p. - the ruler text stands under the scale box
	this.rulerTextPositionTop=this.top+this.height+30;
	
	//height of mouse point
	float pointHeight;
	// With the mouse inside, the screen position is converted to data coordinates; otherwise the
	// cross-section levels are used. getDataHeight takes the row (y) first.
	if (Parameters.isIn)
	 pointHeight = this.rd.getDataHeight(Parameters.draw2realY(Parameters.moveY),Parameters.draw2realX(Parameters.moveX));
	else
	 pointHeight = this.rd.getDataHeight(Parameters.getYlevel(),Parameters.getXlevel());
	 // Maps the height linearly onto the 256 rows of the gray scale. For example, min 0, max 10
	 // and height 2.5 give 64. The result stays within 0..256 only when the height lies between
	 // min and max, and max must differ from min.
	 this.pointHeightDraw= (int)(256.0f
									*((pointHeight-this.rd.getMin())/(this.rd.getMax()-this.rd.getMin())));
	   //draw image
		g2.drawImage(this.bIm,countX(0),countY(0) ,(int)(this.bIm.getWidth()*Parameters.scale),
							  (int)(this.bIm.getHeight()*Parameters.scale) , null);

		//draw move lines
		if (Parameters.isLevelsShown()){
			//vodorovna
			g2.setPaint(Parameters.horizontalCrossSectionColor);
			g2.draw(new Line2D.Double(countX(0),countY(Parameters.getYlevel()),
			                         countX(this.rd.getDataCols()),countY(Parameters.getYlevel())));
			//svisla
			g2.setPaint(Parameters.verticalCrossSectionColor);
			g2.draw(new Line2D.Double(countX(Parameters.getXlevel()),countY(0),
			                         countX(Parameters.getXlevel()),countY(this.rd.getDataRows())));
		}
		//drawingParts
		drawParts(g2,this.rd.getPartSize());
		
		//if laser is shown do not draw additional information
		if (!Parameters.isLaserShown()){
			//draw line for selection
			if (Parameters.isSelectionShown()){
				//set grid, first white and in red
				g2.setStroke(new BasicStroke(3));
				g2.setPaint(Color.white);
				g2.setPaint(Parameters.selectionColorIm);
				g2.draw(new Rectangle2D.Double(countX(Parameters.getSelectionX1()),countY(Parameters.getSelectionY1()),
				 																							 			 Parameters.getSelectionWidth()*Parameters.scale,Parameters.getSelectionHeight()*Parameters.scale));
				g2.setStroke(new BasicStroke(1));
			}//draw lines showing selection

		//draw point height, x,y coordinates
			g2.setFont(g2.getFont().deriveFont(Font.BOLD, 13));
			g2.setPaint(Color.white);
			int x=countX(Parameters.getXlevel())+5;
			// Beyond x level 950 the label is moved to 70 px left of the vertical line instead of
			// 5 px right.
			if (Parameters.getXlevel()>950)
			 x=countX(Parameters.getXlevel())-70;
			int y=countY(Parameters.getYlevel())-5;

			// The height scale and the box at the mouse point appear only in gray-scale mode.
			if (Parameters.isGrayScaleShown()){
				//draw position
				g2.drawString( "["+Parameters.getXlevel()+", "+Parameters.getYlevel()+"]" ,
		  				 x,y);
				//draw height
				g2.drawString( this.rd.getDataHeight(Parameters.getYlevel(),
				Parameters.getXlevel())+" "+this.rd.getUnitZ() ,x,y+20);

				//draw height -stupnice
				drawStupnice(g2,image);

				//draw real hight in the move point
				if (Parameters.isIn)
				 drawHeight(g2,image);
			}

			//draw intersection line and its points
			g2.setPaint(Color.orange);
			// With only the first point, a single cross is drawn. Once a second point exists, the
			// line and both crosses are drawn.
			if( Parameters.isIntersectionLinePointsFirst()==true ){
				drawPointCross(g2,Parameters.intersectionX1,Parameters.intersectionY1,7);
			}
			else if( Parameters.isIntersectionLinePointsSecond() == true
 				   || Parameters.isIntersectionLinePointsBoth() ==true ){
				g2.draw(new Line2D.Double(Parameters.intersectionX1,Parameters.intersectionY1,
										  Parameters.intersectionX2,Parameters.intersectionY2));
				drawPointCross(g2,Parameters.intersectionX1,Parameters.intersectionY1,7);
				drawPointCross(g2,Parameters.intersectionX2,Parameters.intersectionY2,7);
			}

			//draw ruler line and or text
			if (Parameters.isRulerShown()){
				g2.setPaint(Parameters.rulerColor);
				// Length, height and width are written only when both ruler points are set (state
				// 2).
				drawRulerText(g2,Parameters.rulerState==2);
				if (Parameters.rulerState==2){
					g2.setStroke(new BasicStroke(3));
					g2.draw(new Line2D.Double(Parameters.getRulerX1(),Parameters.getRulerY1(),
											  Parameters.getRulerX2(),Parameters.getRulerY2()));

					//draw cross at the ruler points
					g2.setStroke(new BasicStroke(2));
					drawPointCross(g2,Parameters.getRulerX1(),Parameters.getRulerY1(),7);
					drawPointCross(g2,Parameters.getRulerX2(),Parameters.getRulerY2(),7);
					//draw intersection
					float dash[] = {3.5f};
  	  			BasicStroke b = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
  	  			g2.setStroke(b);
					//draw interesting lines
					g2.draw(new Line2D.Double(Parameters.getRulerX1(),Parameters.getRulerY1(),
											  Parameters.getRulerX1(),Parameters.getRulerY2()));
					g2.draw(new Line2D.Double(Parameters.getRulerX1(),Parameters.getRulerY2(),
											  Parameters.getRulerX2(),Parameters.getRulerY2()));
				}
				//only first point not the intersection- draw change kurzor
				else if (Parameters.rulerState==1){
	  			g2.setStroke(new BasicStroke(2));
					drawPointCross(g2,Parameters.getRulerX1(),Parameters.getRulerY1(),7);
				}
			}//is displaying rulers
		}//laser
		else{
		//draw text and position
			g2.setPaint(Color.red);
			int crossSizeFirst = 8;
			int crossSize = 5;
			//draw the burn point
			if (Parameters.isBurnPoinShow()){
			 g2.setStroke(new BasicStroke(2));
			 //draw line from first to last
			 if (Parameters.isBurnTypeLine()){
			 	float dash[] = {3.5f};
  	  		BasicStroke b = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
  	  		g2.setStroke(b);
				//draw first line
				g2.draw(new Line2D.Double(Parameters.getBurnPoint(0).getX(),Parameters.getBurnPoint(0).getY(),
										  Parameters.getBurnPoint(Parameters.getBurnPointLength()-1).getX(),
										  Parameters.getBurnPoint(Parameters.getBurnPointLength()-1).getY()));
			 	g2.setStroke(new BasicStroke(2));
			 }

			 //draw the start point
			 Point p = Parameters.getBurnPoint(0);
			 int x =(int)p.getX();
			 int y =(int)p.getY();
			 g2.draw(new Line2D.Double(x-crossSizeFirst,y,x+crossSizeFirst,y));
			 g2.draw(new Line2D.Double(x,y-crossSizeFirst,x,y+crossSizeFirst));

			 //draw next points
			 for (int i = 0;i<Parameters.getBurnPointLength();i++){
			 	p = Parameters.getBurnPoint(i);
			 	x =(int)p.getX();
			 	y =(int)p.getY();
			 	g2.draw(new Line2D.Double(x-crossSize,y,x+crossSize,y));
			 	g2.draw(new Line2D.Double(x,y-crossSize,x,y+crossSize));
			 }//draw burned points
			 g2.setStroke(new BasicStroke(1));
			} //draw burned points
			
			// moveX of -1 means there is no mouse position, so no cursor or coordinates are drawn.
			if (Parameters.moveX!=-1){
				//drawing cross
				if (!Parameters.isBurnPoinActive()){
					// The outer ellipse has the full pulse size and the inner one half of it, both
					// centred on the mouse point. moveX/moveY are already screen pixels, so only
					// the pulse size is scaled.
					g2.draw(new Ellipse2D.Double(Parameters.moveX-this.pulseWidth2*Parameters.scale,
							Parameters.moveY-this.pulseHeight2*Parameters.scale,
							this.pulsWidth*Parameters.scale,this.pulseHeight*Parameters.scale));
					g2.draw(new Ellipse2D.Double(Parameters.moveX-this.pulseWidth4*Parameters.scale,
							Parameters.moveY-this.pulseHeight4*Parameters.scale,
							this.pulseWidth2*Parameters.scale,this.pulseHeight2*Parameters.scale));
					g2.draw(new Line2D.Double(Parameters.moveX-crossWidth*Parameters.scale,Parameters.moveY,
							Parameters.moveX+crossWidth*Parameters.scale,Parameters.moveY));
					g2.draw(new Line2D.Double(Parameters.moveX,Parameters.moveY-crossHeight*Parameters.scale,
							Parameters.moveX,Parameters.moveY+crossHeight*Parameters.scale));
				}
				// The font is saved and restored so later text keeps the bold 13 set above.
				Font f=g2.getFont();
				g2.setFont(g2.getFont().deriveFont(Font.PLAIN, 15));
				//draw statistic although move is out of area
				g2.drawString("["+Parameters.getRulerCursorX()+", "+Parameters.getRulerCursorY()+"]",
  							  this.rulerTextPositionLeft+50,this.rulerTextPositionTop+65);
				g2.setFont(f);
			}//draw cursor
		}//laser

		// Drawn last, in both panel and export mode, so detection frames lie above everything
		// else.
		paintDetections(g2, this.rd.detectionResults);

	}//paint

	/**
	 * Paints rectangles around detected selections.
	 * @param g2 java graphic
	 * @param detections array with rectangles of detected selections.
	 */
	private void paintDetections(Graphics2D g2, Rectangle[] detections){
		// null means nothing is drawn. Otherwise indexes 0, 1 and 2 are read, so the array needs
		// at least three entries, in the order of the three legend labels below.
		if (detections != null){
			g2.setColor(Color.white);
			int LEFT_SPACE = 10;
			int SAMPLE_LENGTH = 65;
			// Legend text starts at 85 = 65 + 2*10, just right of the sample lines, which run from
			// 10 to 75, and 5 px below each line.
			g2.drawString(Parameters.getDlgDescription("detectionStatistical"), countX(SAMPLE_LENGTH + 2*LEFT_SPACE), countY(20));
			g2.drawString(Parameters.getDlgDescription("detectionFocus"), countX(SAMPLE_LENGTH + 2*LEFT_SPACE), countY(40));
			g2.drawString(Parameters.getDlgDescription("detectionSpiral"), countX(SAMPLE_LENGTH + 2*LEFT_SPACE), countY(60));


			// Each detection gets its own dash pattern, matching its legend sample: short dashes,
			// long dashes, and dash-dot.
			float dash[] = {3.0f};
			BasicStroke b = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
			g2.setStroke(b);
			g2.draw(new Line2D.Double(countX(LEFT_SPACE),countY(15),
					countX(SAMPLE_LENGTH + LEFT_SPACE),countY(15)));
			g2.draw(new Rectangle2D.Double(countX(detections[0].x),countY(detections[0].y),
						detections[0].width*Parameters.scale, detections[0].height*Parameters.scale));

			float dash2[] = {15.0f};
			b = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash2, 0.0f);
			g2.setStroke(b);
			g2.draw(new Line2D.Double(countX(LEFT_SPACE),countY(35),
					countX(SAMPLE_LENGTH + LEFT_SPACE),countY(35)));
			g2.draw(new Rectangle2D.Double(countX(detections[1].x),countY(detections[1].y),
					detections[1].width*Parameters.scale, detections[1].height*Parameters.scale));

			float dash3[] = {15.0f, 5.0f, 5.0f, 5.0f};
			b = new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash3, 0.0f);
			g2.setStroke(b);
			g2.draw(new Line2D.Double(countX(LEFT_SPACE),countY(55),
					countX(SAMPLE_LENGTH + LEFT_SPACE),countY(55)));
			g2.draw(new Rectangle2D.Double(countX(detections[2].x),countY(detections[2].y),
					detections[2].width*Parameters.scale, detections[2].height*Parameters.scale));
		}
	}

	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2=(Graphics2D)g;
		// Screen painting always uses panel mode; super clears the background first.
		paint(g2,false);
	}

	/**Draws ruler info
	 *@param g2 graphic for painting
	 *@param state if true then length, height and width are drawn too
	 */
	private void drawRulerText(Graphics2D g2,boolean state){

		Font f=g2.getFont();
		g2.setFont(g2.getFont().deriveFont(Font.BOLD, 15));
		//firs information- delka, hloubka, sirka, pozice
		if (state){
		g2.drawString( Parameters.getDlgDescription("MyJPanel_rulerLength")+" "+Parameters.getRulerLength(),
 				  this.rulerTextPositionLeft,this.rulerTextPositionTop);
			g2.drawString( Parameters.getDlgDescription("MyJPanel_rulerHeight")+" "+Parameters.getRulerHeight(),
 				  this.rulerTextPositionLeft,this.rulerTextPositionTop+20);
			g2.drawString( Parameters.getDlgDescription("MyJPanel_rulerWidth")+" "+Parameters.getRulerWidth(),
 				  this.rulerTextPositionLeft,this.rulerTextPositionTop+40);
		}//draw ruler info
		g2.drawString( "["+Parameters.getRulerCursorX()+", "+Parameters.getRulerCursorY()+"]",
 				  this.rulerTextPositionLeft,this.rulerTextPositionTop+65);
		g2.setFont(f);
	}//drawText
	/**draw cross at specified point
	 *@param g2 graphic for painting
	 *@param x position x
	 *@param y position y
	 *@param size size of the cross
	 */
	private void drawPointCross(Graphics2D g2,int x,int y,int size){
//draw cross
		g2.draw(new Line2D.Double(x,y-size,x,y+size));
		g2.draw(new Line2D.Double(x-size,y,x+size,y));
	}//draw cross
	/**draw height value in a box at specified point
	 *@param g2 graphic for painting
	 *@param h the height value
	 *@param x position x
	 *@param y position y
	 *@param color color of the text
	 */
	private void drawHeightValue (Graphics2D g2, float h, int x, int y, Color color){
	// Rounds to three decimals; for example, 1.23456 becomes 1.235.
	String s = Math.round(h*1000)/1000d + "";

		///draw text
		g2.setPaint(Color.lightGray);
		// The 75x20 box sits just right of and above the point, and the text baseline is 4 px
		// above its bottom.
		g2.fill(new Rectangle2D.Double(x+3,y-20,75,20));
		g2.setStroke(new BasicStroke(1));
		g2.setPaint(Color.black);
		g2.draw(new Rectangle2D.Double(x+3,y-20,75,20));
		g2.setPaint(color);
		g2.drawString(s+" "+this.rd.getUnitZ() ,x+7,y-4);
		// Leaves the stroke at width 2 for the drawing that follows.
		g2.setStroke(new BasicStroke(2));
	}//draw height value
	/**draw height in the move point
	 *@param g2 graphic for painting
	 *@param image if true then image, else show shipfi and height+
	 */	
	protected void drawHeight(Graphics2D g2,boolean image){
		int x =Parameters.draw2realX(Parameters.moveX);
		int y =Parameters.draw2realY(Parameters.moveY);
		float h1 = this.rd.getDataHeight(y,x);
		//draw compare samples
		if (Parameters.getCompareSample()!=null && Parameters.isCompareTypeAll()){
				// In compare mode both heights are shown, the compared sample's box stacked 20 px
				// above.
				float h2= Parameters.getCompareSampleOfset(Parameters.draw2realY(Parameters.moveY),
																									 Parameters.draw2realX(Parameters.moveX));
				drawHeightValue(g2,h1,Parameters.moveX,Parameters.moveY,Color.blue);
				drawHeightValue(g2,h2,Parameters.moveX,Parameters.moveY-20,Color.red);
		}//compareType - All
		else{
 			drawHeightValue(g2,h1,Parameters.moveX,Parameters.moveY,Color.black);
 			if (image){
   			///draw point ellipse

  		 	g2.setPaint(Color.gray);
  	   	g2.fill(new Ellipse2D.Double(Parameters.moveX-3,Parameters.moveY-3,6,6));
  	   	g2.setStroke(new BasicStroke(1));
  		 	g2.setPaint(Color.black);
  	   	g2.draw(new Ellipse2D.Double(Parameters.moveX-3,Parameters.moveY-3,6,6));
  	 	}
	  	}//standard compare or open sample

		g2.setStroke(new BasicStroke(2));
	}//drawHeight
	/**draw color stupnice
	 *@param g2 graphic for painting
	 *@param image if true then show image, else show shipfi and height+
	 */	
	private void drawStupnice(Graphics2D g2,boolean image){

		//stupnice panel
		g2.setPaint(Parameters.backgroundColor);
		g2.fill(new Rectangle2D.Double(this.left,this.top,this.width,this.height));
		g2.setStroke(new BasicStroke(2));
		g2.setPaint(Parameters.fontColor);
		g2.draw(new Rectangle2D.Double(this.left,this.top,this.width,this.height));

		//text - max value
		g2.drawString(rd.getMaxString()+"",this.stLeft+this.stWidth+10,this.stTop+15);
		//text - min value
		g2.drawString(rd.getMinString()+"",this.stLeft+this.stWidth+10,this.stTop+this.stHeight);

		//stupnice
		for (int i=0;i<256;i++){
			g2.setPaint(new Color(i,i,i));
			// Level i is drawn i pixels above the bottom, so black is at the bottom and white is
			// at the top. This fits exactly because stHeight is 256.
			int y = this.stTop+this.stHeight-i;
			g2.draw(new Line2D.Double(this.stLeft,y,this.stLeft+this.stWidth,y));
		}//draw stupnice

		//draw mark
		g2.setPaint(Parameters.scaleMarkColor);
		int y=0;
	 	// The mark is counted up from the bottom of the scale, using the same origin as the gray
	 	// lines, so it sits on the row whose gray level matches the point's height.
	 	y = this.stTop+this.stHeight-pointHeightDraw;
	   g2.draw(new Line2D.Double(this.stLeft,y,this.stLeft+this.stWidth,y));
	   // The pointer is a triangle 10 px wide and 10 px tall at the mark's left end.
	   int[] xPoints = { this.stLeft, this.stLeft-10,this.stLeft-10};
     int[] yPoints = { y        ,       y-5,             y+5 };
     g2.fillPolygon(xPoints, yPoints, 3);

	   ///footer - border
	   g2.setPaint(Parameters.fontColor);
	   g2.setStroke(new BasicStroke(2));
		// The border is drawn after the gray lines so it stays visible over them.
		g2.draw(new Rectangle2D.Double(this.stLeft,this.stTop,this.stWidth,this.stHeight));

	}//drawStupnice

	/**show parts over the map
	 *@param g2 graphic for painting
	 *@param size length of size of the part
	 */	
	private void drawParts(Graphics2D g2,int size){
	 //show parts
	 if (Parameters.isPartsMaskShown()){
	  	// i walks the part rows (y = i*size) and j the part columns (x = j*size).
	  	for (int i=0;i<this.rd.getPartValueX();i++){
	  		for (int j=0;j<this.rd.getPartValueY();j++){
	  			//meassuringSample position of each part
	  			if (this.rd.getPartValue(i,j)>=1){
	  				// Translucent fills let the map show through: cyan for valid parts and magenta
	  				// otherwise. Outlines are drawn only when the grid lines are off.
	  				g2.setPaint(new Color(100,255,255,100));
 				   	// Width and height both use countX because size is a length: countY would also
 				   	// add the spaceTop offset. The +1 keeps the fill off the cell's left and top
 				   	// edge.
 				   	g2.fill(new Rectangle2D.Double(countX(j*size)+1,countY(i*size)+1,countX(size),countX(size)));
	  		   	if (!Parameters.isPartsShown())
	  		   	g2.draw(new Rectangle2D.Double(countX(j*size)+1,countY(i*size)+1,countX(size),countX(size)));
	  		  }//valid data
	  		  else{
	  		  	g2.setPaint(new Color(255,100,255,100));
  				   g2.fill(new Rectangle2D.Double(countX(j*size)+1,countY(i*size)+1,countX(size),countX(size)));
	  			   if (!Parameters.isPartsShown())
		  		   	g2.draw(new Rectangle2D.Double(countX(j*size)+1,countY(i*size)+1,countX(size),countX(size)));
	  			}
	  		  //no valid data
	  		}
	  	 }//show parts
	  }//isPartsMaskShown

	  //show part text id
	  if (Parameters.isPartTextShown()){
	  	//draw text id
	  	g2.setPaint(Color.black);
	  	for (int i=0;i<this.rd.getPartValueX();i++){
		  	for (int j=0;j<this.rd.getPartValueY();j++){
		  		// Ids are written only for parts of at least 10 px, so the derived font size
		  		// size-6 is at least 4.
		  		if (size>=10){
		   		Font f=g2.getFont();
					g2.setFont(g2.getFont().deriveFont(Font.PLAIN, size-6));
		  			// The baseline sits 4 px above the bottom of the part's row.
		  			g2.drawString(this.rd.getPartValueInt(i,j)+"",countX(j*size+3),countY((i+1)*size)-4);
					g2.setFont(f);
				}
			}
		}
	  }//isPartTextShown

	  //show border - lines
	  if (Parameters.isPartsShown()){
	  	g2.setPaint(Color.black);
		// Starting at size skips the outer border, so only inner part boundaries are drawn.
		for (int i=size;i<this.rd.getDataCols();i+=size){
			g2.draw(new Line2D.Double(countX(i),countY(0),
									               countX(i),countY(this.rd.getDataRows()-1)));
		}//vertical
	   //horizontal
		for (int i=size;i<this.rd.getDataRows();i+=size){
			g2.draw(new Line2D.Double(countX(0),countY(i),
									               countX(this.rd.getDataCols()-1),countY(i)));
		}//horizontal
 	}//isPartsShown
	}//drawParts
		/**Multiply sample position by real scale.
	 *Called if not meassuring drawing
	 *@param x position x in pixel
	 */
	private int countX(int x){
		return (int)(x*Parameters.scale);
		}
	/**Multiply sample position by real scale and add top space.
	 *@param y position y in pixel
	 *Called if not meassuring drawing
	 */
	private int countY(int y){
		// Header space is added only on the y axis. Casting truncates toward zero.
		return (int)(y*Parameters.scale + Parameters.spaceTop);
		}

	/**New sample selected, update variable and repaint, and prepare new image
	 * @param rd new reading sample
	 */
	public void setNewReadData(ReadData rd){
		this.rd = rd;
		this.picture = new Picture(this.rd);
		this.bIm = this.picture.createImage();
		//repaint
		repaint();
	}

	/**
	 * Create image from data.
	 * @param pathAndFileName path and filename, where is stored image
	 * @param fileFormat of the image
	 */
	 public void createImage (String pathAndFileName, String fileFormat){
	 	int oldTop = Parameters.spaceTop;
	 	// countY adds spaceTop, so it is set to 0 while painting the exported image to put the
	 	// data at its top edge. The old value is restored afterwards because painting on screen
	 	// depends on it.
	 	Parameters.spaceTop = 0;
		 SampleToImage cs = new SampleToImage((int)(this.rd.getDataCols()*Parameters.scale),
		 								( int)(this.rd.getDataRows()*Parameters.scale) );
		 //get image
		 Graphics2D g2 = cs.getGraphics(Color.white);
		//paint the image
  		paint(g2,true);
		///save image
		cs.savePlot( pathAndFileName,fileFormat);
		Parameters.spaceTop = oldTop;
	 }//createImage
}//MyJPanel
