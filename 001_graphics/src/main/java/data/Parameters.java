/*
 * Holds the program's shared viewer state as static fields and methods, so every caller reads and
 * changes the same values without an instance. Image coordinates and drawn coordinates are
 * converted through scale and a top margin, and many getters ending in Draw apply that conversion
 * to stored positions. A single state field records which measuring or selection-edge mode is
 * active, and resizeSelection reads it to decide which edge of the selection rectangle moves.
 * Localized dialog text comes from a DlgDescription created at class initialisation, and colour
 * themes, view toggles, ruler, eraser, burn points, comparison samples and intersection points are
 * kept alongside.
 */
package data;

import graphics.DlgDescription;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class Parameters {
	/**
	 * Both limits start at 0, and resizeSelection clamps every larger x2 or y2 to them. Because an
	 * x2 or y2 of 0 there means that edge is left alone, a positive right or bottom value only
	 * takes effect after setMaxWidth and setMaxHeight have been called.
	 */
	private static int maxWidth=0;
	private static int maxHeight=0;
	
	public static final float LASER_POWER_MAX=300f;
	
	public static void setMaxWidth(int newWidth){
		maxWidth=newWidth;
	}
	
	public static void setMaxHeight(int newHeight){
		maxHeight=newHeight;
	}
	
	
	public static int getMaxWidth(){
		return maxWidth;
	}
	
	public static int getMaxHeight(){
		return maxHeight;
	}
	
	/**
	 * Created during class initialisation with the English file name, so text lookups work before
	 * any setDlgDescription call; local starts as the matching language code.
	 */
	private static DlgDescription desc = new DlgDescription("en_descript.ion");
	private static String local="en";
	
	/**
	 * Checks for data/lang/<lang>_descript.ion relative to the working directory, but hands
	 * DlgDescription only the bare file name; desc and local change together, and only when that
	 * file exists. A null lang does nothing, and a missing file shows a modal error dialog and
	 * keeps the current language.
	 */
	public static void setDlgDescription(String lang) {
		if(lang!=null){
			String name=lang+"_descript.ion";
			String fName="data/lang/"+name;
			File f= new File(fName);
			if(f.exists()){
				desc=new DlgDescription(""+lang+"_descript.ion");
				local=lang;
			}
			else{
				JOptionPane.showMessageDialog(
				null,
				"Language "+lang+" does not exist, english will be used.",
				"Exception occurred",
				JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	public static String getLocalization(){
		return local;
	}
	
	/**
	 * Static fields initialise in textual order, so desc must stay declared above these two titles
	 * or getDlgDescription would run on a null desc. Both strings are built once, so a later
	 * setDlgDescription call does not change them.
	 */
	public static String windowTitle=getDlgDescription("GAbout_title")+" "+getDlgDescription("GAbout_textTA_version")+" - ";

	public static String windowTitlePulseEditor="Pulse Editor "+getDlgDescription("GAbout_textTA_version");
	
	public static int oldX=0;
	public static int oldY=0;
	
	public static int moveX=0;
	public static int moveY=0;
	
	public static boolean isIn=false;
		
	public static Color fontColor=Color.lightGray;
	public static Color backgroundColor = Color.black;
	
	/**
	 * The Im colour is fully opaque and the other has alpha 0.7; setLightApp and setDarkApp always
	 * replace the pair together.
	 */
	public static Color selectionColorIm=new Color(1.0f, 1.0f, 0.0f,1);
	public static Color selectionColor=new Color(1.0f, 1.0f, 0.0f,0.7f);
	

	
	
	public static Color horizontalCrossSectionColor = Color.red;
	public static Color verticalCrossSectionColor = Color.blue;
	public static Color crossSectionBasicAxesColor = Color.yellow;
	public static Color rulerColor = Color.green;
	
	public static float crossSectionsWidth=1.0f;
	
	public static Color crossSectionHorizontal=Color.red;
	public static Color crossSectionHorizontalCompare =Color.yellow;
	public static Color crossSectionVertical=Color.blue;
	public static Color crossSectionVerticalCompare=Color.green;
	
	public static Color lineMiddleColor=Color.darkGray;
	public static Color lineMinMaxColor=Color.gray;
	
	public static Color scaleMarkColor=Color.red;
	
	/**
	 * Ratio from image pixels to drawn pixels: drawn = image × scale, plus spaceTop vertically.
	 * With 0.85, real2drawX(200) gives 170 and real2drawY(100) gives 85 + 30 = 115; every
	 * conversion truncates toward zero through its int cast.
	 */
	public static float scale=0.85f;
	
	/**
	 * spaceTop starts equal to SPACE_TOP; real2drawY and the Draw getters add spaceTop, while
	 * draw2realY subtracts the constant, so the two directions line up only while spaceTop keeps
	 * that value.
	 */
	public static final int SPACE_TOP=30;
	public static int spaceTop=SPACE_TOP;
	
	public static HelpOverlay helpOverlay=new HelpOverlay();
	
	/**
	 * Both offsets start at 2; the dec methods below never take them under 1, but the set methods
	 * accept any value.
	 */
	public static int offsetVertikal=2;
	public static int offsetHorizontal=2;
	
	/**
	 * Reassigns the theme colours and the cross-section stroke width; lineMiddleColor and
	 * lineMinMaxColor are left as they are. The field initialisers match setDarkApp except
	 * crossSectionsWidth, which starts at 1.0 and becomes 1.1 there.
	 */
	public static void setLightApp(){
		fontColor=Color.black;
		backgroundColor=Color.lightGray;
		
		selectionColorIm=new Color(0.9f, 0.9f, 0.9f,1);
		selectionColor=new Color(1.0f, 1.0f, 1.0f,0.7f);
		
		
		
		crossSectionBasicAxesColor= Color.black;
		rulerColor = Color.darkGray;
		
		crossSectionsWidth=1.8f;
		
		crossSectionHorizontal=Color.black;
		crossSectionHorizontalCompare=Color.magenta;
		horizontalCrossSectionColor = Color.black;
		
		crossSectionVertical=Color.black;
		crossSectionVerticalCompare= Color.green;
		verticalCrossSectionColor = Color.black;
		
		scaleMarkColor=Color.black;
		
	}
	
	public static void setDarkApp(){
		fontColor=Color.lightGray;
		backgroundColor = Color.black;
		
		selectionColorIm=new Color(1.0f, 1.0f, 0.0f,1);
		selectionColor=new Color(1.0f, 1.0f, 0.0f,0.7f);
		
		
		crossSectionBasicAxesColor = Color.yellow;
		rulerColor = Color.green;
		
		crossSectionsWidth=1.1f;
		

		crossSectionHorizontal = Color.red;
		crossSectionHorizontalCompare =Color.yellow;
		horizontalCrossSectionColor = Color.red;
		crossSectionVertical=Color.blue;
		crossSectionVerticalCompare=Color.green;
		verticalCrossSectionColor = Color.blue;
		scaleMarkColor=Color.red;
		
	}
	
	/**
	 * Every dialog text goes through the current desc, so results follow the last successful
	 * setDlgDescription.
	 */
	public static String getDlgDescription(String key){
		return desc.get(key);
	}
	
	
	public static int draw2realX(int x){
		return (int) (x/scale);
	}
	
	/**
	 * Removes the top margin before dividing by scale; drawn y values inside that margin give
	 * negative results, which setRulerCursorY clamps to 0.
	 */
	public static int draw2realY(int y){
		return (int) ((y-SPACE_TOP)/scale );
	}
	
	public static int real2drawX(double x){
		return (int) (x*scale)  ;
	}
	
	public static int real2drawY(double y){
		return (int) (y*scale+spaceTop) ;
	}
	
	private static String actualFilePathOpen=".";
	/**
	 * Keeps only the folder part of a chosen file path, cutting at whichever of '/' or '\' comes
	 * last, so both separator styles work: C:\img\a.dat gives C:\img. A name with neither
	 * separator gives index -1, and substring throws StringIndexOutOfBoundsException, leaving the
	 * old path in place.
	 */
	public static void setActualFilePathOpen(String name){
		int index=Math.max(name.lastIndexOf("/"), name.lastIndexOf("\\"));
		String path=name.substring(0, index);
		actualFilePathOpen=path;
	}

	public static String getActualFilePathOpen(){
		return actualFilePathOpen;
	}
	
	
	/**
	 * Defaults to data/output under the working directory until setActualFilePathClose stores the
	 * folder of a chosen file, using the same cut as the open path.
	 */
	private static String actualFilePathClose="."+File.separator+"data"+File.separator+"output";
	public static void setActualFilePathClose(String name){
		int index=Math.max(name.lastIndexOf("/"), name.lastIndexOf("\\"));
		String path=name.substring(0, index);
		actualFilePathClose=path;
	}

	public static String getActualFilePathClose(){
		return actualFilePathClose;
	}
	
	/**
	 * zaradi lazjega dostopanja defaultno sluzi shranjevanje parametrov za funkcijo inverse()
	 */
	
	private static boolean renderTextures=false;
	private static boolean renderColor=false;
	private static boolean renderLines=false;
	private static boolean selectionShown=true;
	private static boolean mouse3d=false;
	private static boolean grayScaleShown=true;
	private static boolean rulerShown=true;
	private static boolean laserShown=false;
	private static boolean partsShown=false;
	private static boolean partTextShown=false;
	private static boolean partsMaskShown=false;

	public static boolean isRenderTexture(){
		return renderTextures;
	}
	public static void inverseRenderTexture(){
		renderTextures=!renderTextures;
	}
	
	public static void setRenderTexture(boolean b){
		renderTextures=b;
	}
	
	public static boolean isSelectionShown(){
		return selectionShown;
	}
	public static void inverseSelectionShown(){
		selectionShown=!selectionShown;
	}
	public static void setSelectionShown(boolean b){
		selectionShown=b;
	}
		
	public static boolean isRenderColor(){
		return renderColor;
	}
	public static void inverseRenderColor(){
		renderColor=!renderColor;
	}
	public static void setRenderColor(boolean b){
		renderColor=b;
	}
	
	public static boolean isRenderLines(){
		return renderLines;
	}
	public static void inverseRenderLines(){
		renderLines=!renderLines;
	}
	public static void setRenderLines(boolean b){
		renderLines=b;
	}
	
	public static void inverseMouse3d(){
		mouse3d=!mouse3d;
	}
	public static boolean isMouse3d(){
		return mouse3d;
	}
	public static void setMouse3d(boolean b){
		mouse3d=b;
	}
	
	public static void inverseGrayScaleShown(){
		grayScaleShown=!grayScaleShown;
	}
	public static boolean isGrayScaleShown(){
		return grayScaleShown;
	}
	
	public static void inverseRulerShown(){
		rulerShown=!rulerShown;
	}
	public static boolean isRulerShown(){
		return rulerShown;
	}
	
	public static void inverseLaserShown(){
		laserShown=!laserShown;
	}
	public static void setLaserShown(boolean b){
		laserShown=b;
	}
	public static boolean isLaserShown(){
		return laserShown;
	}
	
	public static boolean isPartsShown(){
		return partsShown;
	}
	/**
	 * Prikazi pulze.
	 */
	public static void inversePartsShown(){
		partsShown=!partsShown;
	}

	public static boolean isPartTextShown(){
		return partTextShown;
	}
	
	public static void inversePartTextShown(){
		partTextShown=!partTextShown;
	}
	
	public static boolean isPartsMaskShown(){
		return partsMaskShown;
	}
	
	/**
	 * prikazi maske pulzov
	 */
	public static void inversePartsMaskShown(){
		partsMaskShown=!partsMaskShown;
	}
	/**
	 * Unlike the inverse methods, turns off all three part-related flags at once, so hiding masks
	 * also hides parts and their text.
	 */
	public static void partsMaskShownOff(){
		partsMaskShown=false;
		partsShown=false;
		partTextShown=false;
	}
	
	/**
	 * Parametri, kje se nahaja premica, ki se sprehaja cez sliko.
	 */
	private static int yLevel=0;
	/**
	 * Image-space positions of the scan lines; getYlevelDraw and getXlevelDraw convert them like
	 * real2drawY and real2drawX but return the float without truncating, and incXlevel and
	 * incYlevel shift them with no bounds check.
	 */
	private static int xLevel=0;
	
	private static boolean levelsShown=true;
	
	public static void setYlevel(int i){
		yLevel=i;
	}
	public static void setXlevel(int i){
		xLevel=i;
	}
	
	public static int getYlevel(){
		return yLevel;
	}
	public static int getXlevel(){
		return xLevel;
	}
	
	public static float getYlevelDraw(){
		return yLevel*scale+spaceTop;
	}
	public static float getXlevelDraw(){
		return xLevel*scale;
	}
	
	public static void incXlevel(int dx){
		xLevel+=dx;
	}
	public static void incYlevel(int dy){
		yLevel+=dy;
	}
	
	public static void setLevelsShown(boolean levels){
		levelsShown=levels;
	}
	
	public static boolean isLevelsShown(){
		return levelsShown;
	}
	
	/**
	 * Selekcija slika.
	 */
	public static float selectionX1 = 50;
	/**
	 * Selection corners are kept in image coordinates as floats, so repeated moves and
	 * aspect-locked resizes keep fractional parts; the int getters truncate and the Draw getters
	 * scale them. The defaults span 50 to 150 across and 50 to 100 down.
	 */
	public static float selectionX2 = 150;
	public static float selectionY1 = 50;
	public static float selectionY2 = 100;
	/**
	 * Width and height weights for the aspect-locked resize; resizeSelection uses their ratio Y/X,
	 * so with the defaults each pixel of width change gives one pixel of height change.
	 */
	private static float selectionScaleX = 1;
	private static float selectionScaleY = 1;
	public static boolean selectionScale=false;
	
	
	
	public static int getSelectionX1(){
		return (int)selectionX1;
	}
	public static int getSelectionX2(){
		return (int)selectionX2;
	}
	public static int getSelectionY1(){
		return (int)selectionY1;	
	}
	public static int getSelectionY2(){
		return (int)selectionY2;
	}
	
	public static float getSelectionX1Draw(){
		return selectionX1*scale;	
	}
	public static float getSelectionY1Draw(){
		return selectionY1*scale+spaceTop;
	}
	
	public static float getSelectionX2Draw(){
		return selectionX2*scale;
	}
	public static float getSelectionY2Draw(){
		return selectionY2*scale+spaceTop;
	}
	

	
	/**
	 * Absolute differences keep the size positive even with swapped corners, but getSelectionShape
	 * places the rectangle at X1, Y1, and isInSelection needs X1 ≤ X2 and Y1 ≤ Y2 to return true
	 * for any point.
	 */
	public static int getSelectionWidth(){
		return (int) Math.abs(selectionX1 - selectionX2);
	}
	
	public static int getSelectionHeight(){
		return (int) Math.abs(selectionY1 - selectionY2);
	}
	
	public static Rectangle getSelectionShape(){
		return new Rectangle((int)selectionX1, (int)selectionY1, getSelectionWidth(), getSelectionHeight());
	}
	
	/**
	 * Stores the integer proportions as floats so resizeSelection divides them without integer
	 * truncation: xScale 4 and yScale 3 give s = 0.75.
	 */
	public static void setSelectionScaleInt(int xScale, int yScale){
		selectionScaleX=(float)xScale;
		selectionScaleY=(float)yScale;
	}
	
	public static  boolean isSelectionScale(){
		return selectionScale;	
	}
	
	public static void setSelectionScale(boolean scale){
		selectionScale=scale;
	}
	
	/**
	 * Shifts both corners by the same amount, keeping the size; nothing clamps the result to 0 or
	 * to maxWidth and maxHeight.
	 */
	public static void moveSelection(int x, int y){
		selectionX1+=x;
		selectionX2+=x;
		selectionY1+=y;
		selectionY2+=y;
	}
	
	/**
	 * Spremeni velikost selekcije.
	 */
	public static void resizeSelection(int x1, int y1, int x2, int y2){
		// x2 and y2 are clamped to the image limits before either mode runs; x1 and y1 get no
		// upper clamp.
		if(x2>maxWidth)
			x2=maxWidth;
		if(y2>maxHeight)
			y2=maxHeight;
				
		// Free mode: an x1 or y1 below 0 and an x2 or y2 of 0 mean that edge stays. Example: with
		// X1 50 and X2 150, the call (200, -1, 0, 0) sets X1 to 200 and keeps X2, and then the
		// crossing check pulls X1 back to 150, leaving a zero width.
		if(!isSelectionScale()){
			if(x1>=0)
				selectionX1=x1;
			if(x2!=0)
				selectionX2=x2;
			
			// When a moved edge passes the fixed one, it collapses onto it: left onto right when
			// x2 was 0, right onto left when x1 was exactly -1. Other negative x1 values skip the
			// second check, and a crossing with both edges given is left as is; the y checks below
			// work the same way.
			if(selectionX1>selectionX2 && x2==0)
				selectionX1=selectionX2;
			if(selectionX1>selectionX2 && x1==-1)
				selectionX2=selectionX1;
		
			if(y1>=0)
				selectionY1=y1;
			if(y2!=0)
				selectionY2=y2;
			
			if(selectionY1>selectionY2 && y2==0)
				selectionY1=selectionY2;
			if(selectionY1>selectionY2 && y1==-1)
				selectionY2=selectionY1;
		}
		else{
			//izracunaj razmerje stranic:
			float s=(selectionScaleY)/(selectionScaleX);
			// Aspect-locked mode: s = selectionScaleY / selectionScaleX is height per unit width,
			// and the current state picks one edge or corner to move. Only the first matching
			// branch runs. Its guard keeps the moved edge more than one pixel from the opposite
			// edge; otherwise nothing changes. Example for W with s 0.5, Y1 50, X2 150 and x1 50:
			// X1 becomes 50 and Y2 becomes 50 + 0.5 × 100 = 100.
			if(isSelectionW() && x1+1<selectionX2){
				selectionX1=x1;
				selectionY2=selectionY1-s*(x1-selectionX2);
			}
			else if(isSelectionN() && y1+1<selectionY2 ){
				// The top edge moves and the width follows: X2 = X1 + (Y2 − y1) / s, so the right
				// edge absorbs the change while X1 stays.
				selectionY1=y1;
				selectionX2=selectionX1-(y1-selectionY2)/s;
			}
			else if(isSelectionE() && x2-1>selectionX1 ){
				// The right edge moves; Y2 = Y1 + s × (x2 − X1). For example, X1 50, Y1 50, s 0.5
				// and x2 250 give Y2 150.
				selectionX2=x2;
				selectionY2=selectionY1-s*(selectionX1-x2);
			}
			else if(isSelectionS() && y2-1>selectionY1 ){
				// The bottom edge moves, and the width is recomputed from the new height as X2 =
				// X1 + (y2 − Y1) / s.
				selectionY2=y2;
				selectionX2=selectionX1-(selectionY1-y2)/s;
			}
			else if(isSelectionNW() && x1+1<selectionX2 ){
				// Unlike W and SW, the NW corner keeps the bottom edge and moves the top: Y1 = Y2
				// − s × (X2 − x1).
				selectionX1=x1;
				selectionY1=selectionY2+s*(x1-selectionX2);
			}
			else if(isSelectionNE() && x2-1>selectionX1 ){
				// NE keeps X1 and Y2 and moves the top edge, so Y1 = Y2 − s × (x2 − X1).
				selectionX2=x2;
				selectionY1=selectionY2+s*(selectionX1-x2);
			}
			else if(isSelectionSE() && x2-1>selectionX1 ){
				// SE uses the same formulas as E, keeping X1 and Y1 fixed.
				selectionX2=x2;
				selectionY2=selectionY1-s*(selectionX1-x2);
			}
			else if(isSelectionSW() && x1+1<selectionX2 ){
				// SW repeats W: X1 moves, the bottom edge follows, and Y1 stays.
				selectionX1=x1;
				selectionY2=selectionY1-s*(x1-selectionX2);
			}
		}
	}
	
	/**
	 * Pogledaj, ce je tocka znotraj pravokotnika selekcije.
	 */
	public static boolean isInSelection(int x, int y){
		// Bounds are inclusive on all four sides, so a point lying on an edge counts as inside.
		if(x>=selectionX1 && x <= selectionX2 && y>=selectionY1 && y<=selectionY2)
			return true;
		
		return false;
	}
	
	/**
	 * Dolocanje stanj merjenja
	 */
	private static int state=0;
	/**
	 * Only one of these modes holds at a time: each set method overwrites state, and each is
	 * method compares it with exactly one value. The eight edge and corner values choose which
	 * branch of the aspect-locked resizeSelection runs; STATE_SELECTION itself matches none of
	 * those branches.
	 */
	private static final int STATE_NO=0;
	private static final int STATE_X=1;
	private static final int STATE_Y=2;
	private static final int STATE_SELECTION=3;
	private static final int STATE_SELECTION_NE=4;
	private static final int STATE_SELECTION_SE=5;
	private static final int STATE_SELECTION_NW=6;
	private static final int STATE_SELECTION_SW=7;
	private static final int STATE_SELECTION_N=8;
	private static final int STATE_SELECTION_E=9;
	private static final int STATE_SELECTION_S=10;
	private static final int STATE_SELECTION_W=11;
	
	
	public static void setIntersectionX(){
		state=STATE_X;
	}
	public static void setIntersectionY(){
		state=STATE_Y;
	}
	public static void setSelection(){
		state=STATE_SELECTION;
	}
	
	public static void setNo(){
		state=STATE_NO;
	}
	
	public static void setSelectionNE(){
		state=STATE_SELECTION_NE;
	}
	public static void setSelectionSE(){
		state=STATE_SELECTION_SE;
	}
	public static void setSelectionNW(){
		state=STATE_SELECTION_NW;
	}
	public static void setSelectionSW(){
		state=STATE_SELECTION_SW;
	}
	
	public static void setSelectionN(){
		state=STATE_SELECTION_N;
	}
	public static void setSelectionE(){
		state=STATE_SELECTION_E;
	}
	public static void setSelectionS(){
		state=STATE_SELECTION_S;
	}
	public static void setSelectionW(){
		state=STATE_SELECTION_W;
	}
	
	public static boolean isIntersectionX(){
		if(state==STATE_X)
			return true;
		return false;
	}
	public static boolean isIntersectionY(){
		if(state==STATE_Y)
			return true;
		return false;
	}
	public static boolean isSelection(){
		if(state==STATE_SELECTION)
			return true;
		return false;
	}
	
	public static boolean isNo(){
		if(state==STATE_NO)
			return true;
		return false;
	}
	
	public static boolean isSelectionNE(){
		if(state==STATE_SELECTION_NE)
			return true;
		return false;
	}
	public static boolean isSelectionSE(){
		if(state==STATE_SELECTION_SE)
			return true;
		return false;
	}
	public static boolean isSelectionNW(){
		if(state==STATE_SELECTION_NW)
			return true;
		return false;
	}
	public static boolean isSelectionSW(){
		if(state==STATE_SELECTION_SW)
			return true;
		return false;
	}
	
	public static boolean isSelectionN(){
		if(state==STATE_SELECTION_N)
			return true;
		return false;
	}
	public static boolean isSelectionE(){
		if(state==STATE_SELECTION_E)
			return true;
		return false;
	}
	public static boolean isSelectionS(){
		if(state==STATE_SELECTION_S)
			return true;
		return false;
	}
	public static boolean isSelectionW(){
		if(state==STATE_SELECTION_W)
			return true;
		return false;
	}
	
	/**
	 * Ravnilo
	 */
	private static int rulerX1=-1;
	/**
	 * The ruler endpoints start at -1 and go through draw2realX and draw2realY in countRulerWidth
	 * and countRulerHeight, so they are held in drawn coordinates.
	 */
	private static int rulerY1=-1;
	private static int rulerX2=-1;
	private static int rulerY2=-1;
	/**
	 * The cursor fields, unlike the endpoints, hold image coordinates, because their set methods
	 * convert on the way in.
	 */
	private static int rulerCursorX=0;
	private static int rulerCursorY=0;
	
	
	/**
	 * Preformatted texts for display; they stay null until setRuler or nullRuler runs, and
	 * nullRuler fills all three with "?".
	 */
	private static String rulerHeight;
	private static String rulerWidth;
	private static String rulerLength;
	
	public static int rulerState=0;
	
	
	public static int getRulerX1(){
		return rulerX1;
	}
	public static int getRulerX2(){
		return rulerX2;
	}
	public static int getRulerY1(){
		return rulerY1;
	}
	public static int getRulerY2(){
		return rulerY2;
	}
	
	public static void setRulerX1(int i){
		rulerX1=i;
	}
	public static void setRulerX2(int i){
		rulerX2=i;
	}
	public static void setRulerY1(int i){
		rulerY1=i;
	}
	public static void setRulerY2(int i){
		rulerY2=i;
	}
	
	/**
	 * Converts the drawn y to image space and clamps negatives to 0, which arise for points inside
	 * the top margin; the x cursor is converted without a clamp.
	 */
	public static void setRulerCursorY(int i){
		rulerCursorY=draw2realY(i);
		if(rulerCursorY<0)
			rulerCursorY=0;
	}
	public static void setRulerCursorX(int i){
		rulerCursorX=draw2realX(i);
	}
	public static int getRulerCursorX(){
		return rulerCursorX;
	}
	public static int getRulerCursorY(){
		return rulerCursorY;
	}
	
	public static String getRulerLength(){
		return rulerLength;
	}
	public static String getRulerHeight(){
		return rulerHeight;
	}
	public static String getRulerWidth(){
		return rulerWidth;
	}
	
	
	/**
	 * stringa za vpis v gui
	 */
	public static void setRuler(String height, String width, String length){
		rulerHeight=height;
		rulerWidth=width;
		rulerLength=length;
	}
	
	public static void nullRuler(){
		rulerHeight="?";
		rulerWidth="?";
		rulerLength="?";
	}
	
	/**
	 * Each endpoint is converted to image space and truncated before subtracting, so the result is
	 * a whole number of image pixels returned as a double; the top margin cancels out in the
	 * difference.
	 */
	public static double countRulerHeight(){
		return Math.abs(draw2realY(rulerY1)-draw2realY(rulerY2));
	}
	public static double countRulerWidth(){
		return Math.abs(draw2realX(rulerX1)-draw2realX(rulerX2));
	}
	
	public static int getOffsetVertikal(){
		return offsetVertikal;
	}
	
	public static void setOffsetVertikal(int of){
		offsetVertikal=of;
	}
	
	public static void incOffsetVertikal(){
		offsetVertikal++;
	}
	/**
	 * Stops at 1, so repeated decrements never reach 0 or below.
	 */
	public static void decOffsetVertikal(){
		if(offsetVertikal>1)
			offsetVertikal--;
	}
	
	public static int getOffsetHorizontal(){
		return offsetHorizontal;
	}
	
	public static void setOffsetHorizontal(int of){
		offsetHorizontal=of;
	}
	
	public static void incOffsetHorizontal(){
		offsetHorizontal++;
	}
	public static void decOffsetHorizontal(){
		if(offsetHorizontal>1)
			offsetHorizontal--;
	}
	
	/**
	 * Pulsni urejevalnik
	 */
	public static Puls actualPuls=null;
	
	private static boolean basicLayerShown=true;
	
	public static boolean isBasicLayerShown(){
		return basicLayerShown;
	}
	
	public static void inverseBasicLayerShown(){
		basicLayerShown=!basicLayerShown;
	}
	
	
	/**
	 * Brisalka
	 */
	private static boolean eraserActive=false;
	
	/**
	 * Size in image pixels, 0 until set. getEraserSize(scale) gives the drawn size and
	 * getEraserSize2 half of it, both truncated: size 20 at scale 0.5 gives 10 and 5.
	 */
	public  static int eraserSize;
	
	public static boolean isEraserActive(){
		return eraserActive;
	}
	
	public static void inverseEraserActive(){
		eraserActive=!eraserActive;
	}
	
	public static void setEraserActive(boolean b){
		eraserActive=b;
	}
	public static int getEraserSize(double scale){
		return (int) (scale*eraserSize);
	}
	public static int getEraserSize(){
		return eraserSize;
	}
	public static int getEraserSize2(double scale){
		return (int)(scale*eraserSize/2.0);
	}
	
	public static void setEraserSize(int s){
		eraserSize = s;		
	}
	
	/**
	 * eraserType holds one of these; ERASER_NO makes both isEraserSquare and isEraserCyrcle false.
	 */
	public static int ERASER_NO = 0;
	public static int ERASER_SQUARE = 1;
	public static int ERASER_CYRCLE = 2;
	public static int eraserType = ERASER_NO;
	
	public static boolean isEraserSquare(){
		if (eraserType==ERASER_SQUARE) return true;
		else return false;
	}
	public static boolean isEraserCyrcle(){
		if (eraserType==ERASER_CYRCLE) return true;
		else return false;
	}
	public static void setEraserSquare(){
		eraserType=ERASER_SQUARE;
	}
	public static void setEraserCyrcle(){
		eraserType=ERASER_CYRCLE;
	}
	
	public static void setEraserNo(){
		eraserType=ERASER_NO;
	}
	
	/**
	 * 'Burn-poin' injiciranje
	 */
	private static boolean burnPoinActive=false;
	
	public static boolean isBurnPoinActive(){
		return burnPoinActive;
	}
	
	public static void inverseBurnPoinActive(){
		burnPoinActive=!burnPoinActive;
	}
	
	private static boolean burnPoinShow=true;
	
	public static boolean isBurnPoinShow(){
		return burnPoinShow;
	}
	
	public static void inverseBurnPoinShow(){
		burnPoinShow=!burnPoinShow;
	}
	public static void setBurnPoinShow(boolean b){
		burnPoinShow=b;
	}
	
	/**
	 * The first burn point's Draw getters return it exactly as stored, while the second point's
	 * Draw getters scale it and add spaceTop, so only the second point is converted from image to
	 * drawn coordinates when read.
	 */
	private static int x1Burn=0;
	private static int y1Burn=0;
	
	public static void setX1Burn(int x){
		x1Burn=x;
	}
	public static void setY1Burn(int y){
		y1Burn=y;
	}
	
	public static int getY1BurnDraw(){
		return y1Burn;
	}
	public static int getX1BurnDraw(){
		return x1Burn;
	}
	
	private static int x2Burn=0;
	private static int y2Burn=0;
	
	public static void setX2Burn(int x){
		x2Burn=x;
	}
	public static void setY2Burn(int y){
		y2Burn=y;
	}
	
	public static float getY2BurnDraw(){
		return y2Burn*scale+spaceTop;
	}
	public static float getX2BurnDraw(){
		return x2Burn*scale;
	}
	
	/**
	 * deleteBurnPoints swaps in a new empty list instead of clearing the old one; getBurnPoint
	 * follows ArrayList indexing and throws IndexOutOfBoundsException outside 0 to
	 * getBurnPointLength() − 1.
	 */
	private static ArrayList<Point> burnPoints=new ArrayList<Point>();
	public static final int BURN_TYPE_POINT=0;
	public static final int BURN_TYPE_LINE=1;
	
	public static void deleteBurnPoints(){
		burnPoints=new ArrayList<Point>();
	}
	public static void addBurnPoint(int x, int y){
		burnPoints.add(new Point(x,y));
	}
	public static Point getBurnPoint(int i){
		return burnPoints.get(i);
	}
	public static int getBurnPointLength(){
		return burnPoints.size();
	}
	
	private static int burnType=BURN_TYPE_POINT;
	/**
	 * Any int is accepted; a value other than BURN_TYPE_POINT or BURN_TYPE_LINE makes both is
	 * methods false.
	 */
	public static void setBurnType(int i){
		burnType=i;
	}
	
	public static boolean isBurnTypePoint(){
		if(burnType==BURN_TYPE_POINT)
			return true;
		return false;
	}
	public static boolean isBurnTypeLine(){
		if(burnType==BURN_TYPE_LINE)
			return true;
		return false;
	}
	
	/**
	 * Tells which end of a burn line is being placed: 1 for the first and 2 for the second. It
	 * changes through the two methods below or directly, since the field is public.
	 */
	public static int burnLinePointCount=1;
	public static boolean isBurnLineFirst(){
		if(burnLinePointCount==1)
			return true;
		return false;
	}
	public static void setBurnLineFirst(){
		burnLinePointCount=1;
	}
	public static void setBurnLineSecond(){
		burnLinePointCount=2;
	}
	
	
	/**
	 * Both samples start null; the getters that take indices call straight into them, so they
	 * throw NullPointerException until a sample has been set.
	 */
	private static ReadData compareSample=null;
	private static ReadData originalSample=null;
	public static final int COMPARE_TYPE_ALL=1;
	public static final int COMPARE_TYPE_DIFF=2;
	public static final int COMPARE_TYPE_ORIGINAL=3;
	public static final int COMPARE_TYPE_DIFF_LOG=4;
	
	public static void setCompareSample(ReadData cs){
		compareSample=cs;
	}
	public static void setOriginalSample(ReadData cs){
		originalSample=cs;
	}
	
	public static ReadData getCompareSample(){
		return compareSample;
	}
	public static float getCompareSample(int i, int j){
		
		return compareSample.getDataHeight(i, j);
		
	}
	/**
	 * Reads the compare sample as if it were placed at its own offset, with i as row and j as
	 * column in the base grid. With offset X 10 and Y 5, (7, 12) reads row 2, column 2; any
	 * position outside the sample returns 0 instead of throwing.
	 */
	public static float getCompareSampleOfset(int i, int j){
		int col=j-compareSample.getOfsetX();
		int row=i-compareSample.getOfsetY();
		if(col>=0 && col<compareSample.getDataCols()
				&& row>=0 && row<compareSample.getDataRows())
			return compareSample.getDataHeight(row, col);
		else
			return 0;
	}
	
	public static ReadData getOriginalSample(){
		return originalSample;
	}
	public static float getOriginalSample(int i, int j){
		
		return originalSample.getDataHeight(i, j);
		
	}
	
	
	/**
	 * One of the four COMPARE_TYPE values, starting at ALL; the field is public, so it can also
	 * change without the set methods.
	 */
	public static int compareType=COMPARE_TYPE_ALL;
	public static boolean isCompareTypeAll(){
		if(compareType==COMPARE_TYPE_ALL)
			return true;
		return false;
	}
	public static boolean isCompareTypeDiff(){
		if(compareType==COMPARE_TYPE_DIFF)
			return true;
		return false;
	}
	public static boolean isCompareTypeDiffLog(){
		if(compareType==COMPARE_TYPE_DIFF_LOG)
			return true;
		return false;
	}
	public static boolean isCompareTypeOrig(){
		if(compareType==COMPARE_TYPE_ORIGINAL)
			return true;
		return false;
	}
	
	
	public static void setCompareTypeAll(){
		compareType=COMPARE_TYPE_ALL;
	}
	public static void setCompareTypeDiff(){
		compareType=COMPARE_TYPE_DIFF;
	}
	public static void setCompareTypeDiffLog(){
		compareType=COMPARE_TYPE_DIFF_LOG;
	}
	public static void setCompareTypeOrig(){
		compareType=COMPARE_TYPE_ORIGINAL;
	}
	
	/**
	 * Step counter for picking two intersection points: 0 idle, 1 waiting for the first, 2 for the
	 * second, 3 with both. activateIntersectionLinePoints starts it at 1 and resets the first
	 * point to -1, and each incIntersectionLinePoints moves it one step; past 3 every is method
	 * returns false until nullIntersectionLinePoints.
	 */
	public static int intersectionLinePoints=0;
	public static boolean isIntersectionLinePointsFirst(){
		if(intersectionLinePoints==1)
			return true;
		return false;
	}
	public static boolean isIntersectionLinePointsSecond(){
		if(intersectionLinePoints==2)
			return true;
		return false;
	}
	public static boolean isIntersectionLinePointsBoth(){
		if(intersectionLinePoints==3)
			return true;
		return false;
	}
	public static void activateIntersectionLinePoints(){
		intersectionLinePoints=1;
		intersectionX1=-1;
		intersectionY1=-1;
	}
	public static void incIntersectionLinePoints(){
		intersectionLinePoints++;
	}
	public static void nullIntersectionLinePoints(){
		intersectionLinePoints=0;
	}
	
	/**
	 * Stored in drawn coordinates, and the getters convert each to image space; a reset Y1 of -1
	 * therefore reads back as -36 with scale 0.85.
	 */
	public static int intersectionX1=0;
	public static int intersectionY1=0;
	public static int intersectionX2=0;
	public static int intersectionY2=0;
	
	public static int getIntersectionX1(){
		return draw2realX(intersectionX1);
	}
	public static int getIntersectionX2(){
		return draw2realX(intersectionX2);
	}
	public static int getIntersectionY1(){
		return draw2realY(intersectionY1);
	}
	public static int getIntersectionY2(){
		return draw2realY(intersectionY2);
	}
	
	public static final int DETECTION_STATISTICAL=0;
	public static final int DETECTION_SPIRAL=1;
	public static final int DETECTION_EXTREME=2;
	public static final int DETECTION_FOCUS=3;
	private static int detectionActual=DETECTION_STATISTICAL;
	
	public static void setDetectionActual(int type){
		detectionActual=type;
	}
	public static int getDetectionActual(){
		return detectionActual;
	}
	/**
	 * Maps the current detection type to its localized name; any value outside the four constants,
	 * which setDetectionActual allows, gives "?".
	 */
	public static String getDetectionActualDescription(){
		switch(detectionActual){
		case DETECTION_STATISTICAL:
			return getDlgDescription("detectionStatistical");
		case DETECTION_SPIRAL:
			return getDlgDescription("detectionSpiral");
		case DETECTION_EXTREME:
			return getDlgDescription("detectionExtreme");
		case DETECTION_FOCUS:
			return getDlgDescription("detectionFocus");
		}
		return "?";
	}
	
	
	/**
	 * Scales by 10^places, rounds half up with Math.round and scales back: round(3.14159, 2) is
	 * 314 / 100 = 3.14. The factor is an int, so places above 9 saturate at Integer.MAX_VALUE, and
	 * negative places give a factor of 0 and a NaN result.
	 */
	public static double round(double d, int places){
		int dec=(int) Math.pow(10, places);
		return ((double)Math.round(d*dec))/dec;
		
	}
}
