package TelreNix;

import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Screen3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Třída slouží jako JComponent s podporou 3D
 */
public class JPanelMap extends JPanel {
	private static final long serialVersionUID = -262226793216802526L;
	
	private static final int PANEL_WIDTH = 512; //výchozí šířka panelu
	private static final int PANEL_HEIGHT = 512; //výchozí výška panelu
	private static final int BOUNDSIZE = 100; //výchozí velikost oblasti scény
	private static final boolean DEFAULT_BEHAVIOR = true;

	
	//ambientní (rozptylové) světlo
	private AmbientLight ambientLight = null; //objekt pro ambientní světlo
	private static final Color3f DEFAULT_COLOR_AMBIENT_LIGHT = new Color3f(0.2f, 0.2f, 0.2f); //výchozí barva aplikovaného světla
	
	
	//směrové světlo
	private DirectionalLight directLight = null; //objekt pro směrové světlo
	private static final Color3f DEFAULT_COLOR_DIRECT_LIGHT = new Color3f(1.0f, 1.0f, 1.0f); //výchozí barva aplikovaného světla
	private static final Vector3f DIRECT_DIRECT_LIGHT = new Vector3f(1.0f, -1.0f, -1.0f);

	//sdružený seznam světel
	private ArrayList<JLight> light;
	
	//barva pozadí
	private Background background = null; //objekt sloužící pro nastavení barvy pozadí
	private static final Color DEFAULT_COLOR_BACKGROUND = new Color(0.17f,0.65f,0.92f); //výchozí barva pozadí (0.17f, 0.65f,0.92f - modrá)

	
	//transformace
	private static final double DEFAULT_ANGLE_ROTATION = -Math.PI/2; //výchozí úhel natočení
	private static final Vector3d DEFAULT_SCALING = new Vector3d(0.05, 0.05, 0.02); //výchozí velikost objektu
	
	AbstractHeightMap map = null; //objekt 3D modelu heightmapy
	
	BranchGroup bg_map = null; //větev pro objekt tvořící heightmapu
	BranchGroup bg_maps = null; //větev pro podřízenou strukturu objektu (kvůli změnám)
	TransformGroup tg_rotation = null; //transformační grupa pro rotaci
	TransformGroup tg_translation = null; //transformační grupa pro přesouvání
	TransformGroup tg_scaling = null; //transformační grupa pro změny velikosti
	TransformGroup tg_map = null; //transformační skupina pro heightmapu
	
	//kamera
	private static final Point3d DEFAULT_POSITION_CAMERA = new Point3d(0.0,5.0,20.0);//výchozí pozice kamery
	TransformGroup tg_camera; //transformační grupa pro pohyb kamery
	Point3d positionCamera = null; //objekt pro vypočítání a uchování poslední pozice kamery
	
	//ostatní
	SimpleUniverse universe = null; //univerzum
	BranchGroup bg_scene = null; //větev pro inicializaci sceny
	BoundingSphere bounds; //sféra určující plochu BranchGroup, ve které se povolují změny v grupě
	
	BranchGroup bg_light = null; //větev pro světla
	BranchGroup bg_background = null; // větev pro pozadí
	BranchGroup bg_behavior = null; //větev pro sférickou kontrolu
	
	JTextCanvas canvas3D; //plátno pro kreslení aplikace
	Canvas3D canvas3DOffScreen; //plátno pro vykreslování snímků mimo obrazovku
	
	double rotX = 0.0, rotY = 0.0, rotZ = 0.0;  
	
	/**
	 * Konstruktor s uvedením modelu heightmapy, výchozí barvou pozadí a výchozí šířkou a výškou plátna
	 * @param map model heightmapy
	 */
	public JPanelMap(AbstractHeightMap map){
		super(true);
		setStartValues(map, PANEL_WIDTH, PANEL_HEIGHT, DEFAULT_BEHAVIOR, DEFAULT_COLOR_BACKGROUND, null);
	}
	
	
	/**
	 * Konstruktor s uvedením modelu heightmapy a barvy pozadí
	 * @param map model heightmapy
	 * @param backgroundColor barva pozadí
	 */
	public JPanelMap(AbstractHeightMap map, Color backgroundColor){
		super(true);
		setStartValues(map, PANEL_WIDTH, PANEL_HEIGHT, DEFAULT_BEHAVIOR, backgroundColor, null);
	}
	
	/**
	 * Konstruktor s uvedením modelu heightmapy, barvy pozadí a velikosti plátna
	 * @param map model heightmapy
	 * @param width šířka panelu v px
	 * @param height výška panelu
	 * @param background barva pozadí
	 */
	public JPanelMap(AbstractHeightMap map, int width, int height, Color background){
		super(true);
		setStartValues(map, width, height, DEFAULT_BEHAVIOR, background, null);
	}
	
	/**
	 * Konstruktor s uvedením modelu heightmapy, barvy pozadí, velikosti plátna a pozice kamery
	 * @param map model heightmapy
	 * @param width šířka panelu v px
	 * @param height výška panelu
	 * @param defaultBehavior zapnutí výchozího sférického ovládání kamery
	 * @param backgroundColor barva pozadí
	 * @param cameraPosition pozice kamery
	 */
	public JPanelMap(AbstractHeightMap map, int width, int height,boolean defaultBehavior, Color backgroundColor, Point3d cameraPosition){
		super(true);
		setStartValues(map, width, height, defaultBehavior, backgroundColor, cameraPosition);
	}

	
	/**
	 * Metoda slouží k nastaveni základních parametrů komponenty
	 * @param map model heightmapy
	 * @param width šířka panelu v px
	 * @param height výška panelu
	 * @param defaultBehavior zapnutí výchozího sférického ovládání kamery
	 * @param backgroundColor barva pozadí
	 * @param cameraPosition pozice kamery
	 */
	private void setStartValues(AbstractHeightMap map, int width, int height,boolean defaultBehavior, Color backgroundColor, Point3d cameraPosition){
		//nastavení barvy pozadí
		if(backgroundColor == null){
			backgroundColor = DEFAULT_COLOR_BACKGROUND;
		}
		//nastavení šířky a výšky panelu
		setSize(width, height);
		
		// Capabilities are set here, before compileScene makes the scene live. Java 3D rejects
		// capability changes on live or compiled nodes.
		bg_map = new BranchGroup();
		bg_map.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND); //umožnění přidávat potomky
		bg_map.setCapability(BranchGroup.ALLOW_DETACH); //umožnění odšroubovat objekt heightmapy
		bg_map.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);	
		
		// tg_map must exist before createMap sets its transform. initPanel must run before the
		// scene builders because it creates bounds and bg_scene.
		tg_map = new TransformGroup();
		tg_map.setCapability(TransformGroup.ALLOW_TRANSFORM_READ); //umožnění čtení transformačních atributů ze skupiny pro heightmapu
		tg_map.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); //umožnění zápisu transformačních atributů do skupiny pro heightmapu
		tg_map.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		tg_map.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		tg_map.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		//nastavení plátna a univerza
		initPanel(defaultBehavior);
		
		//nastavení základního okolí
		createDefaultScene(backgroundColor);
		//nastavení heightmapy
		createMap(map);
		//vytvoření a nastavení transformační struktury
		createTransformation();
		//nastavení kamery
		createCamera(cameraPosition);
	}
	/**
	 * Calls paint directly, skipping the background fill that the default update performs before
	 * painting.
	 */
	@Override
	public void update(Graphics g) {
	  paint(g);
	 }
	
	/**
	 * Metoda pro tvorbu plátna komponenty
	 */
	private void initPanel(boolean defaultBehavior) {
		//nastavení manažeru rozložení na BorderLayout
		setLayout(new BorderLayout());
		setOpaque(false);
		
		//založení nové konfigurace plátna aktuálnímu systému
		GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();	
		//vytvoření plátna
		canvas3D = new JTextCanvas(config);
		
		// This off-screen canvas uses the same configuration and joins the same View further down,
		// so snapshots show the on-screen view.
		canvas3DOffScreen = new Canvas3D(config, true);
		
		// The off-screen Screen3D needs its sizes set by the application. Copying the on-screen
		// pixel and physical sizes gives both canvases the same projection.
		Screen3D sOn  = canvas3D.getScreen3D();
		Screen3D sOff = canvas3DOffScreen.getScreen3D();

		//převzetí rozměrů obrazovky pro plátno mimo obrazovku
		sOff.setSize(sOn.getSize());
		sOff.setPhysicalScreenWidth(sOn.getPhysicalScreenWidth());
		sOff.setPhysicalScreenHeight(sOn.getPhysicalScreenHeight());

		//umístění plátna na střed okna
		add(canvas3D, BorderLayout.CENTER);
        canvas3D.setFocusable(true);
		// Focus on the 3D canvas lets keyboard input reach its behaviours.
		canvas3D.requestFocus();
		
		universe = new SimpleUniverse(canvas3D); //založení univerza na základě nového plátna
		
		//inicializace objektu sféry s uvedeným středem a poloměrem
		bounds =new BoundingSphere(new Point3d(0,0,0), BOUNDSIZE);
		
		bg_scene = new BranchGroup();//větev pro inicializaci sceny
        bg_scene.setCapability(BranchGroup.ALLOW_CHILDREN_READ); //umožnění číst potomky
        bg_scene.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND); //umožnění rozšířit potomky
        bg_scene.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE); //umožnění mazat potomky
		bg_behavior = new BranchGroup(); //větev sférického ovládání
		bg_behavior.setCapability(BranchGroup.ALLOW_DETACH); //umožnění odšroubovat větev
		bg_scene.addChild(bg_behavior); //přiřazení podřízenosti z větve bg_scene ů bg_behavior
		// Must run after bounds is created, because orbitControls uses it as its scheduling
		// bounds.
		if(defaultBehavior)
			orbitControls(canvas3D); //defaultní ovládání kamery
		
		// Rendering the off-screen canvas through this View is what getScreenImage depends on.
		universe.getViewer().getView().addCanvas3D(canvas3DOffScreen);
	}

	public Image getScreenImage(){
		// The snapshot takes the panel size, 512 x 512 by default. A zero width or height makes
		// the BufferedImage constructor throw.
		BufferedImage snapshot_image = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_ARGB);
		ImageComponent2D buffer = new ImageComponent2D(ImageComponent.FORMAT_RGBA, snapshot_image);
		canvas3DOffScreen.setOffScreenBuffer(buffer);
		canvas3DOffScreen.renderOffScreenBuffer();
		// Blocks until rendering completes, so the buffer read next holds the finished frame.
		canvas3DOffScreen.waitForOffScreenRendering();
		snapshot_image = canvas3DOffScreen.getOffScreenBuffer().getImage(); 
		
		return snapshot_image;
	}
	
    /**
     * Metoda vytvoří transformační strukturu výchozí scény
     */
	private void createTransformation() {
		//přiřaení podřízenosti z transformačních skupin do větví
		//a z větví to větve
		
		tg_map.addChild(bg_maps);
		bg_map.addChild(tg_map);
		TransformGroup tg = new TransformGroup();
		tg.addChild(bg_map);
		
		//vytvoření a nastavení transformační skupiny pro změnu velikosti objektu
		tg_scaling = new  TransformGroup();
		tg_scaling.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tg_scaling.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		tg_scaling.addChild(tg);//přiřazení skupiny s heightmapou
		
		//vytvoření a nastavení transformační skupiny pro rotaci objektu
		tg_rotation = new  TransformGroup();
		tg_rotation.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tg_rotation.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		tg_rotation.addChild(tg_scaling);//přiřazení transformační skupiny pro změnu velikosti
		
		//vytvoření a nastavení transformační skupiny pro přesuny objektu
		tg_translation = new  TransformGroup();
		tg_translation.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tg_translation.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		tg_translation.addChild(tg_rotation);//přiřazení transformační skupiny pro rotaci
		bg_scene.addChild(tg_translation); //přidání transformačních skupin k podřízeným větve scény
	}
	
	private void createDefaultScene(Color color){
		//inicializace dynamického seznamu pro uchovávání objektů třídy JLight
		light = new ArrayList<JLight>();
		createDefaultLight();
		createDefaultBackground(color);
	}
	
	private void createDefaultLight(){	
			//vytvoření základního umístění světel
		bg_light = new BranchGroup();
		bg_light.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		bg_light.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		
		//založení nového ambientního světla pouze s barvou (typ 0)
		JLight ambientLight = new JLight(JLight.AMBIENT_LIGHT, DEFAULT_COLOR_AMBIENT_LIGHT);
		ambientLight.setCapabColor();
		ambientLight.setInfluencingBound(bounds);
		ambientLight.addChilder();
		this.ambientLight = (AmbientLight) ambientLight.getLight();
		
		light.add(ambientLight);
		// The ambient light is index 0 in light and child 0 in bg_light. setColorAmbientLight
		// relies on this index.
		bg_light.addChild(light.get(0));
		
		//založení nového směrového světla (typ 1)
		JLight directLight = new JLight(JLight.DIRECTIONAL_LIGHT, DEFAULT_COLOR_DIRECT_LIGHT);
		directLight.setDirect(DIRECT_DIRECT_LIGHT);
		directLight.setCapabColor();
		directLight.setCapabDirect();
		directLight.setInfluencingBound(bounds);
		directLight.addChilder();
		this.directLight = (DirectionalLight) directLight.getLight();
		
		light.add(directLight);
		// The directional light is index 1 in both lists. The direct-light setters rely on this
		// index.
		bg_light.addChild(light.get(1));
		bg_scene.addChild(bg_light);
	}
	
	private void createDefaultBackground(Color color){
				//přenastavení barvy pozadí na zvolenou barvu
		float[] colors = color.getRGBColorComponents(null);
		Color3f c3f = new Color3f(colors[0], colors[1], colors[2]);
		bg_background = new BranchGroup();
		bg_background.setCapability(BranchGroup.ALLOW_DETACH);
		background = new Background();
		background.setApplicationBounds(bounds);
		background.setColor(c3f);
		bg_background .addChild(background);
		
		bg_scene.addChild(bg_background);
	}
	
	private void createMap(AbstractHeightMap map) {
		// The matrix is composed as R*S*T, so a vertex is first shifted, then scaled, then turned.
		// Example: a 256 x 128 map is shifted by (-128, -64, 0), which puts its centre at the
		// origin. Scaling by 0.05 then makes it 12.8 x 6.4 units.
		Transform3D sumMap = new Transform3D();
		this.map = map;
		//vytvoření a nastavení transformační matice pro objekt heightmapy k natočení
		Transform3D rotationMap = new Transform3D();
		// A -90 degree turn about X sends map (x, y, z) to (x, z, -y). Map z becomes world up, and
		// map y points towards world -z.
		rotationMap.rotX(DEFAULT_ANGLE_ROTATION);
		rotX = DEFAULT_ANGLE_ROTATION;
		sumMap.mul(rotationMap);
		
		//vytvoření a nastavení transformační matice pro změnu velikosti heightmapy
		Transform3D scaleMap = new Transform3D();
		// The z factor of 0.02 against 0.05 for x and y flattens map z, which the turn makes the
		// world height.
		scaleMap.setScale(DEFAULT_SCALING);
		scaleMap.normalize();
		sumMap.mul(scaleMap);
		
		//vytvoření a nastavení transformační matice pro posunutí středu heightmapy do počátku
		Transform3D translationMap = new Transform3D();
		// Halving is done in float, so odd sizes centre exactly; a width of 257 gives -128.5.
		Vector3f translation = new Vector3f(-(float)map.getWidth()/2, -(float)map.getHeight()/2,0f);
		translationMap.setTranslation(translation);
		sumMap.mul(translationMap);
		
		tg_map.setTransform(sumMap);
		
		bg_maps = new BranchGroup();
		bg_maps.setCapability(BranchGroup.ALLOW_DETACH);
		bg_maps.addChild(map);
	}
	
	//Metody pro obsluhu textu******************************************************************************************
	
	/**
	 * Metoda nastavuje pole stringů, ze kterých jsou generovány texty na plátno
	 * 
	 * @param texts pole stringů
	 */
	public synchronized void setTexts(String[] texts) {
		if(texts != null)
			canvas3D.setText(texts.clone());
	}
	/**
	 * Metoda nastavuje jeden string na plátno
	 * 
	 * @param texts string pro zobrazení na plátno
	 */
	public synchronized void setTexts(String texts) {
		if(texts != null)
			canvas3D.setText(new String[] {texts});
	}
	
	public synchronized void setVisiableText(boolean status){
		canvas3D.isRederText = status;
		// The text is drawn with each frame: a new frame shows the change at once.
		canvas3D.getView().repaint();
	}
	//******************************************************************************************
	
	/**
	 * Metoda slouží pro definici kamery a její pozice
	 * 
	 * @param cameraPosition pozice kamery
	 */
	private void createCamera(Point3d cameraPosition){
		//definice pozice kamery
		if(cameraPosition == null)
			positionCamera = DEFAULT_POSITION_CAMERA;
		else
			positionCamera = cameraPosition;
		
		//vytvoření a nastavení transformačních skupin pro pohyb kamery
		ViewingPlatform vp = universe.getViewingPlatform();
		tg_camera = vp.getViewPlatformTransform();
		// The default eye at (0, 5, 20) is about 20.6 units from the origin. That is inside the
		// 100-unit sphere that schedules the orbit control and bounds the lights and background.
		Transform3D t3d = new Transform3D(); //nová transformační matice
        tg_camera.getTransform(t3d); //načtení transformační matice pohledu k aktuálním hodnotám
        t3d.lookAt(positionCamera, new Point3d(0, 0, 0),new Vector3d(0, 1.0, 0)); //definice umístění kamery na pozici positionCamera a pozorující střed
        t3d.invert(); //inverzní transformace ke změně úhlu pohledu z plochy zobrazovací na svět
        tg_camera.setTransform(t3d); //nastavení nově inicializované matice do transformační skupiny pohledu
	}
	/**
	 * Metoda inicializuje sférické ovládání kamery
	 * 
	 * @param canvas plátno určené pro ovládání
	 */
    private void orbitControls(Canvas3D canvas) 
    {
        // vytvoření nového sférického ovládání pro zvolený canvas s obráceným směrem všech pohybů
         OrbitBehavior orbit = new OrbitBehavior(canvas, OrbitBehavior.REVERSE_ALL); 
         // The orbit control is active only while the view platform's activation region intersects
         // this sphere.
         orbit.setSchedulingBounds(bounds); //nastavení aktivační sféry na tu samou jako u větve scény  
         ViewingPlatform vp = universe.getViewingPlatform(); //načtení pozice pohledu
         vp.setViewPlatformBehavior(orbit); //přiřazení sférického ovládání k pohledu
    }
    
    /**
     * Metoda vrací sféru uživatelského prostoru
     * @return sféra uživatelského prostoru
     */
    public BoundingSphere getSceneBounds(){
    	return bounds;
    }
    
    /**
     * Metoda slouží pro nastavení kontrolujícího Behaviour
     * 
     * @param behavior Behavior pro nastavení
     */
    public void setBehavior(Behavior behavior){
	       // Swaps a live child. Removal relies on ALLOW_CHILDREN_WRITE on bg_scene and
	       // ALLOW_DETACH on bg_behavior, and adding relies on ALLOW_CHILDREN_EXTEND.
	       bg_scene.removeChild(bg_behavior);
	       
	       bg_behavior = new BranchGroup();
	       // This is set again on each new group so that the next call can detach it.
	       bg_behavior.setCapability(BranchGroup.ALLOW_DETACH);
	       // A null behavior throws here, after the previous group has already been removed.
	       behavior.setSchedulingBounds(bounds);
	       bg_behavior.addChild(behavior);
		   bg_scene.addChild(bg_behavior);
    }
    
    /**
     * Metoda nastaví vykreslovaný objekt
     * 
     * @param map nově nastavený 3D objekt modelu heightmapy
     */
    public void setMap(AbstractHeightMap map){
    	// Strips the old centring shift and applies the new one, keeping the turn and scale set in
    	// createMap. tg_map holds R*S*T(-oldW/2, -oldH/2), and multiplying by T(+oldW/2, +oldH/2)
    	// cancels that shift. Example: replacing a 256 x 256 map with a 512 x 512 one moves the
    	// shift from -128 to -256 on both map axes. this.map must still be the old map here, so it
    	// is reassigned only further down.
    	Transform3D g = new Transform3D();
    	Transform3D f = new Transform3D();
    	tg_map.getTransform(g);
    	f.setTranslation(new Vector3f((float)this.map.getWidth()/2, (float)this.map.getHeight()/2, 0f));
   		g.mul(f);
        
    	// Detaching from live tg_map works because tg_map has ALLOW_CHILDREN_WRITE and bg_maps has
    	// ALLOW_DETACH.
    	tg_map.removeChild(bg_maps);
    	
    	f.setTranslation(new Vector3f(-(float)map.getWidth()/2, -(float)map.getHeight()/2, 0f));
    	g.mul(f);
    	
        tg_map.setTransform(g);
        
		// A new BranchGroup is built because only a BranchGroup can be attached to a live graph.
		// ALLOW_DETACH lets the next setMap call remove it again.
		bg_maps = new BranchGroup();
		bg_maps.setCapability(BranchGroup.ALLOW_DETACH);
		this.map = map;
		bg_maps.addChild(this.map);
		tg_map.addChild(bg_maps);
    }
    
    /**
     * Metoda slouží pro zkompilování scény a její obsluhu
     */
    public void compileScene(){
		// Call this once, after construction. Afterwards only changes permitted by the
		// capabilities set on each node can be made.
		bg_scene.compile(); //zkompilování větve scény
		universe.addBranchGraph(bg_scene); //přiřazení větve scény do univerza
    }
    
    /**
     * Metoda slouží pro nastavení transformační skupiny rotace
     * 
     * @param tg nová transformační grupa rotace
     */
    public void setRotation(TransformGroup tg){
    	// Copies the transform of tg and replaces the current rotation instead of adding to it. tg
    	// itself is not attached to the scene.
    	Transform3D t3d = new Transform3D();
        tg.getTransform(t3d);
        tg_rotation.setTransform(t3d);
    }
    
    /**
     * Metoda slouží k nastavení polohy objektu určené pouze z vektoru, aktuální poloha je tak nemazána
     * 
     * @param position polohový vektor
     */
    public void setTranslation(Vector3f position){
    	Transform3D translation = new Transform3D();
    	translation.setTranslation(position);
        Transform3D t3d = new Transform3D();
        tg_translation.getTransform(t3d);
        // Post-multiplying adds the offset to the current position, expressed in tg_translation's
        // current frame.
        t3d.mul(translation);
        tg_translation.setTransform(t3d);
    }
    
    /**
     * Metoda slouží k nastavení transformační translace objektu a přenastavení na uvedeno transformační skupinu
     * 
     * @param tg nová transformační skupina objektu
     */
    public void setTranslation(TransformGroup tg){
    	// Copies the transform of tg and replaces the current translation.
    	Transform3D t3d = new Transform3D();
        tg.getTransform(t3d);
        tg_translation.setTransform(t3d);
    }
    
    /**
     * Metoda nastaví transformační grupu změřny velikosti objektu
     * 
     * @param tg nová transformační skupina změny velikosti
     */
    public void setScaling(TransformGroup tg){
    	// Copies the transform of tg and replaces the current scale.
    	Transform3D t3d = new Transform3D();
        tg.getTransform(t3d);
        tg_scaling.setTransform(t3d);

    }
    
    /**
     * Metoda vrací transformační skupinu natočení objektu
     * 
     * @return transformační skupina natočení objektu
     */
    public TransformGroup getRotation(){
    	return tg_rotation;
    }
    
    /**
     * Metoda vrací transformační skupina přesunu objektu
     * 
     * @return transformační skupina přesunu objektu
     */
    public TransformGroup getTranslation(){
    	return tg_translation;
    }
    
    /**
     * Metoda vrací transformační skupina velikosti objektu
     * 
     * @return transformační skupina velikosti objektu
     */
    public TransformGroup getScaling(){
    	return tg_scaling;
    }
	
    /**
     * Nastavuje natočení osy X objektu o daný úhel a zachovává předchozí natočení
     * 
     * @param radians úhel natočení osy X objektu
     */
	public void setRotationX(double radians){
    	Transform3D rotation = new Transform3D();
    	rotation.rotX(radians);
        Transform3D t3d = new Transform3D();
        tg_rotation.getTransform(t3d);
        // Post-multiplying turns the object about its already rotated X axis, not the world X
        // axis.
        t3d.mul(rotation);
        tg_rotation.setTransform(t3d);
}
	
    /**
     * Nastavuje natočení osy Y objektu o daný úhel a zachovává předchozí natočení
     * 
     * @param radians úhel natočení osy Y objektu
     */
	public void setRotationY(double radians){
    	Transform3D rotation = new Transform3D();
    	rotation.rotY(radians);
        Transform3D t3d = new Transform3D();
        tg_rotation.getTransform(t3d);
        // The turn is about the object's current Y axis, as in setRotationX.
        t3d.mul(rotation);
        tg_rotation.setTransform(t3d);
}
	
    /**
     * Nastavuje natočení osy Z objektu o daný úhel a zachovává předchozí natočení
     * 
     * @param radians úhel natočení osy Z objektu
     */
	public void setRotationZ(double radians){
    	Transform3D rotation = new Transform3D();
    	rotation.rotZ(radians);
        Transform3D t3d = new Transform3D();
        tg_rotation.getTransform(t3d);
        // The turn is about the object's current Z axis, as in setRotationX.
        t3d.mul(rotation);
        tg_rotation.setTransform(t3d);
	}
	
	/**
	 * Holds the last value passed to setScaling(double). The Vector3d and TransformGroup overloads
	 * leave it unchanged.
	 */
	double scaling = 1;
	
	/**
	 * Nastavuje velikost objektu o uvedenou hodnotu
	 * 
	 * @param scaling velikost objektu
	 */
	public void setScaling(double scaling){
    	Transform3D scale = new Transform3D();
    	// Multiplies the current scale by the ratio to the previous call, so the object ends at
    	// this size. Example: going from 1.5 to 2 multiplies by 4/3.
    	scale.setScale((float)(scaling/this.scaling));
    	this.scaling = scaling;
        Transform3D t3d = new Transform3D();
        tg_scaling.getTransform(t3d);
        t3d.mul(scale);
        tg_scaling.setTransform(t3d);
	}
	
	/**
	 * Metoda vrací velikost objektu vložený od metody setScaling
	 * 
	 * @return velikost objektu
	 */
	public double getScalingNumber(){
    	return scaling;

	}
	
	/**
	 * Metoda nastavuje velikost objektu
	 * 
	 * @param scaling vektor udávající velikost objektu
	 */
	public void setScaling(Vector3d scaling){
    	Transform3D scale = new Transform3D();
    	scale.setScale(scaling);
        Transform3D t3d = new Transform3D();
        tg_scaling.getTransform(t3d);
        t3d.mul(scale);
        tg_scaling.setTransform(t3d);
        
	}
	
	/**
	 * Metoda nastavuje novou pozici pohledu
	 * 
	 * @param nposition vektor pohledu
	 */
	public void setPositionCamera(Vector3f nposition) {
		Transform3D position = new Transform3D();
		position.setTranslation(nposition);
		Transform3D t3d = new Transform3D();
        tg_translation.getTransform(t3d);
        t3d.mul(position);
        tg_translation.setTransform(t3d);
	}
	
	/**
	 * Metoda pro nastavení natočení kamery (jeden ze 2 způsobů)
	 * Metoda nastavuje pro zvolený vektor pozice camery vždy střed pohledu
	 * 
	 * @param position nastavovaná pozice camery
	 */
	public void setPositionCamera(Point3d position){
		positionCamera = position;
		Transform3D t3d = new Transform3D(); //nová transformační matice
        tg_camera.getTransform(t3d); //načtení transformační matice pohledu k aktuálním hodnotám
        t3d.lookAt(positionCamera, new Point3d(0, 0, 0),new Vector3d(0, 1.0, 0)); //definice umístění kamery na pozici positionCamera a pozorující střed
        t3d.invert(); //inverzní transformace ke změně úhlu pohledu z plochy zobrazovací na svět
        tg_camera.setTransform(t3d); //nastavení nově inicializované matice do transformační skupiny pohledu
	}
	
	/**
	 * Metoda vrací poslední nastavenou pozici natočení kamery
	 * Poznámka: bez volání setPositionCamera je vrácena pozice z konstruktoru, případně implicitní pozice (0,5,20)
	 * 
	 * @return vektor přenastavení kamery
	 */
	public Point3d getPositionCamera() {
		return positionCamera;
	}
	
	/**
	 * Metoda nastavuje novou barvu pozadí z typu Color3f
	 * @param color Barva nastavovaného pozadí jako 3f vektor 
	 */
	public void setColorBackground(Color3f color) {
		setColorBackground(color.x, color.y, color.z);
	}
	
	/**
	 * Metoda nastavuje barvu pozadí podle RGB složek barvy
	 * @param r červená složka RGB
	 * @param g zelená složka RGB
	 * @param b modrá složka RGB
	 */
	public void setColorBackground(float r, float g, float b) {
		background.setColor(r, g, b);
	}
	
	/**
	 * Metoda vrací barvu pozadí jako vektor typu Color3f
	 * @return Barva pozadí jako 3f vektor
	 */
	public Color3f getColorBackground() {
		Color3f color = new Color3f();
		background.getColor(color);
		return color;
	}
	
	/**
	 * Metoda slouží pro nastavení nové barvy ambientního světla z typu Color3f
	 * @param color Barvy nového světla jako 3f vektor 
	 */
	public void setColorAmbientLight(Color3f color) {
		// Index 0 is the ambient light created in createDefaultLight.
		light.get(0).setColor(color);
	}
	
	/**
	 * Metoda vrátí RGB složky barvy ambientního světla
	 * @return Barva ambientního světla jako 3f vektor
	 */
	public Color3f getColorAmbientLight(){
		Color3f barva = new Color3f();
		ambientLight.getColor(barva);
		return barva;
	}
	
	/**
	 * Metoda slouží pro nastavení nové barvy směrového světla z typu Color3f
	 * @param color barva přiřazeného světla
	 */
	public void setColorDirectLight(Color3f color) {
		// Index 1 is the directional light created in createDefaultLight.
		light.get(1).setColor(color);
	}
	
	/**
	 * Metoda slouží pro nastavení směru světla
	 * @param direct směr přiřazeného světla
	 */
	public void setDirectionDirectLight(Vector3f direct) {
		light.get(1).setDirect(direct);
	}
	
	/**
	 * Metoda slouží pro nastavení směru směrového světla
	 * @param x složka x ovektoru směru světla
	 * @param y složka y ovektoru směru světla
	 * @param z složka z ovektoru směru světla
	 */
	public void setDirectionDirectLight(float x, float y, float z) {
		light.get(1).setDirect(new Vector3f(x, y, z));

	}
	
	/**
	 * Metoda slouží pro nastavení nové barvy směrového světla aba následně směr z typu Vector3f
	 * @param color barva nastavovaného světla jako 3f vektor
	 * @param direct směr přiřazeného světla
	 */
	public void setDirectLight(Color3f color, Vector3f direct) {
		setColorDirectLight(color);
		setDirectionDirectLight(direct);
	}
	
	public void addLight(JLight lightMap){
		lightMap.setInfluencingBound(bounds);
		light.add(lightMap);
		// The light is appended to both light and bg_light, so a list index equals the child
		// index. removeLight relies on this. bg_light allows extension through
		// ALLOW_CHILDREN_EXTEND.
		bg_light.addChild(lightMap);
	}
	
	//výchozí světla na indexech 0 a 1 nelze odebrat
	public void removeLight(int index){
		// Indices 0 and 1 are never removed. An index at or above getLightListSize() throws.
		if(index >= 2){
			bg_light.removeChild(index);
			light.remove(index);
		}
	}
	
	public void removeLight(){
		// Removes the most recently added light while the two default lights remain.
		if(light.size()>2){
			bg_light.removeChild(light.size()-1);
			light.remove(light.size()-1);
		}
	}
	
	public int getLightListSize(){
		return light.size();
	}
	
	/**
	 * Metoda vrátí RGB složky barvy směrového světla
	 * @return Barva směrového světla jako 3f vektor
	 */
	public Color3f getColorDirectLight(){
		Color3f color = new Color3f();
		directLight.getColor(color);
		return color;
	}
	
	/**
	 * Metoda vrátí směr směrového světla
	 * @return Směr směrového světla jako 3f vektor
	 */
	public Vector3f getDirectionDirectLight(){
		Vector3f direct = new Vector3f();
		directLight.getDirection(direct);
		return direct;
	}
	
	/**
	 * Metoda slouží k ukládání snímku plátna
	 * 
	 * @param name název souboru snímku
	 * @param type typ výstupního formátu snímku
	 */
	public boolean saveImage(String name, String type){
		// An extension is added only when the name contains no dot at all. "shot" with "png"
		// becomes "shot.png", while "dir.v2/shot" is left unchanged. A null name throws before the
		// try.
		if(!name.contains(".")) name = name+"."+type;
		try {
			//nastavení výstupního jména a formátu obrázku ukládaného z plátna
		       ImageIO.write((BufferedImage) getScreenImage(), type, new File(name));
		       return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}

	public void setBackClippingDistance(double d){
		universe.getViewer().getView().setBackClipDistance(d);
	}
}
