/*
 * Wraps one Java 3D light of a type chosen by an int code inside a detachable BranchGroup, so
 * callers handle ambient, directional, spot and point lights through one class. The indexLight
 * field records which of the four light fields holds the live light, and every setter switches on
 * it to forward the call to that light, throwing IllegalArgumentException when the type has no
 * such property. A constructor creates, colors and enables the light, but the light joins the
 * group only when addChilder is called. Capability setters must run before the group is compiled
 * or made live, and after removeLight every method throws.
 */
package TelreNix;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Light;
import javax.media.j3d.PointLight;
import javax.media.j3d.SpotLight;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Trida obsahujici svetla
 */
public class JLight extends BranchGroup {

    /**
     * Vyctove stavy - typy svetla
     */
    public static final int AMBIENT_LIGHT = 0;
    /**
     * The codes 0 to 3 are the values stored in indexLight and matched by every switch below, so
     * changing one changes which field each method uses.
     */
    public static final int DIRECTIONAL_LIGHT = 1;
    public static final int SPOT_LIGHT = 2;
    public static final int POINT_LIGHT = 3;

    /**
     * Vychozi parametry pro svetlo
     */
    static final Color3f WHITE = new Color3f(1, 1, 1);
    /**
     * Applied in initLight only to directional lights; spot lights keep the direction SpotLight
     * gives them by default.
     */
    static final Vector3f DEFAULT_DIRECT = new Vector3f(1, 1, 0);

    /**
     * Svetla
     */
    private AmbientLight ambient = null;
    private DirectionalLight direct = null;
    private SpotLight spot = null;
    private PointLight point = null;
    /**
     * -1 means no light. Otherwise it equals one of the type codes, and the field of that type is
     * the only one initLight has set.
     */
    private int indexLight = -1;

    /**
     * Standardni konstruktor. Vytvori implicitni svetlo - AmbientLight a bila barva
     */
    public JLight() {
        // ALLOW_DETACH must be set before the group goes live so the whole group can later be
        // detached from a live scene.
        setCapability(ALLOW_DETACH);
        initLight(AMBIENT_LIGHT, WHITE);
    }

    /**
     * Konstruktor, vytvori svetlo dle parametru. Implicitni barva bila.
     * 
     * @param statusLight typ svetla (0 pro AmbientLight, 1 pro DirectionalLight, 2 pro SpotLight, 3 pro PointLight) 
     */
    public JLight(int statusLight) {
        setCapability(ALLOW_DETACH);
        initLight(statusLight, WHITE);
    }

    /**
     * Konstruktor vytvori svetlo s prislusnym formatem svetla  a barvou
     * 
     * @param statusLight typ svetla (0 pro AmbientLight, 1 pro DirectionalLight, 2 pro SpotLight, 3 pro PointLight)
     * @param color barva svetla
     */
    public JLight(int statusLight, Color3f color) {
        setCapability(ALLOW_DETACH);
        initLight(statusLight, color);
    }

    /**
     * Vola konkretni konstruktor pro vytvoreni daneho svetelneho typu
     */
    private void initLight(int statusLight, Color3f color) {
        // indexLight is assigned first in each case because setColor, setEnable and setDirect
        // switch on it; set later, they would hit their default branch and throw. Example: code 1
        // stores 1, builds a DirectionalLight, colors it, points it along (1,1,0) and enables it.
        switch (statusLight) {
            case AMBIENT_LIGHT:
                indexLight = AMBIENT_LIGHT;
                ambient = new AmbientLight();
                setColor(color);
                setEnable(true);
                break;
            case DIRECTIONAL_LIGHT:
                indexLight = DIRECTIONAL_LIGHT;
                direct = new DirectionalLight();
                setColor(color);
                setDirect(DEFAULT_DIRECT);
                setEnable(true);
                break;
            case SPOT_LIGHT:
                indexLight = SPOT_LIGHT;
                // No direction or position is set here, so the spot light keeps SpotLight's own
                // defaults until setDirect or setPosition is called.
                spot = new SpotLight();
                setColor(color);
                setEnable(true);
                break;
            case POINT_LIGHT:
                indexLight = POINT_LIGHT;
                point = new PointLight();
                setColor(color);
                setEnable(true);
                break;
            default:
                // An unknown code leaves indexLight at -1 and makes the constructor throw, so no
                // instance of an invalid type is created.
                System.out.print("Spatny format svetla");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Prida inicializovane svetlo
     */
    public void addChilder() {
        // Attaches only the light recorded in indexLight. After removeLight, indexLight is -1, so
        // the call goes to the default branch and throws.
        switch (indexLight) {
            case AMBIENT_LIGHT:
                addChild(ambient);
                break;
            case DIRECTIONAL_LIGHT:
                addChild(direct);
                break;
            case SPOT_LIGHT:
                addChild(spot);
                break;
            case POINT_LIGHT:
                addChild(point);
                break;
            default:
                System.out.print("Spatny format svetla");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi ohranicujici bounding (rozsah pusobeni)
     * 
     * @param bounds ohranicujici bounding (rozsah pusobeni)
     */
    public void setInfluencingBound(Bounds bounds) {
        // A Java 3D light lights only the objects inside its influencing bounds. With none set it
        // lights nothing, so this call is needed for the light to have any effect.
        switch (indexLight) {
            case AMBIENT_LIGHT:
                ambient.setInfluencingBounds(bounds);
                break;
            case DIRECTIONAL_LIGHT:
                direct.setInfluencingBounds(bounds);
                break;
            case SPOT_LIGHT:
                spot.setInfluencingBounds(bounds);
                break;
            case POINT_LIGHT:
                point.setInfluencingBounds(bounds);
                break;
            default:
                System.out.print("Neni inicialiyovany typ svetla");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi barvu svetla
     * 
     * @param color barva svetla
     */
    public void setColor(Color3f color) {
        // initLight calls this before the light is live. Calls on a live light need the color
        // capabilities granted by setCapabColor.
        switch (indexLight) {
            case AMBIENT_LIGHT:
                ambient.setColor(color);
                break;
            case DIRECTIONAL_LIGHT:
                direct.setColor(color);
                break;
            case SPOT_LIGHT:
                spot.setColor(color);
                break;
            case POINT_LIGHT:
                point.setColor(color);
                break;
            default:
                System.out.print("Neni inicialiyovany typ svetla");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Zapne/vypne svetlo
     * 
     * @param onLight zapne/vypne svetlo
     */
    public void setEnable(Boolean onLight) {
        // The parameter is a boxed Boolean, so passing null throws a NullPointerException when it
        // is unboxed for setEnable.
        switch (indexLight) {
            case AMBIENT_LIGHT:
                ambient.setEnable(onLight);
                break;
            case DIRECTIONAL_LIGHT:
                direct.setEnable(onLight);
                break;
            case SPOT_LIGHT:
                spot.setEnable(onLight);
                break;
            case POINT_LIGHT:
                point.setEnable(onLight);
                break;
            default:
                System.out.print("Neni inicialiyovany typ svetla");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi smer svetla
     * 
     * @param direct smer svetla
     */
    public void setDirect(Vector3f direct) {
        // The parameter hides the field of the same name, so the directional case reaches the
        // light through this.direct. Ambient and point lights have no direction and go to the
        // default branch.
        switch (indexLight) {
            case DIRECTIONAL_LIGHT:
                this.direct.setDirection(direct);
                break;
            case SPOT_LIGHT:
                spot.setDirection(direct);
                break;
            default:
                System.out.print("Pro tento typ svetla nelze nastavit smer");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi pozici svetla
     * 
     * @param position pozice svetla
     */
    public void setPosition(Point3f position) {
        // Only spot and point lights have a position. Ambient and directional lights throw here.
        switch (indexLight) {
            case SPOT_LIGHT:
                spot.setPosition(position);
                break;
            case POINT_LIGHT:
                point.setPosition(position);
                break;
            default:
                System.out.print("Pro tento typ svetla nelze nastavit pozici svetla");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi utlum
     * 
     * @param attenuation utlum
     */
    public void setAttenuation(Point3f attenuation) {
        // Java 3D reads the point as attenuation coefficients: x is constant, y is linear and z is
        // quadratic.
        switch (indexLight) {
            case SPOT_LIGHT:
                spot.setAttenuation(attenuation);
                break;
            case POINT_LIGHT:
                point.setAttenuation(attenuation);
                break;
            default:
                System.out.print("Pro tento typ svetla nelze nastavit utlum");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi uhel rozliti svetla
     * 
     * @param spreadAngle uhel rozliti svetla
     */
    public void setSpreadAngle(float spreadAngle) {
        // The angle is in radians, as Java 3D uses it. Only a SpotLight has a spread angle, and
        // any other type throws.
        if (indexLight == SPOT_LIGHT) {
            spot.setSpreadAngle(spreadAngle);
        } else {
            System.out.print("Pro tento typ svetla nelze nastavit utlum");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi koncetraci svetla
     * 
     * @param concentration koncetrace svetla
     */
    public void setConcentration(float concentration) {
        // Concentration exists only on SpotLight. Every other light type takes the else branch and
        // throws.
        if (indexLight == SPOT_LIGHT) {
            spot.setConcentration(concentration);
        } else {
            System.out.print("Pro tento typ svetla nelze nastavit utlum");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi jestli na svetle se muze menit barva
     */
    public void setCapabColor() {
        // Both the read and the write bits are granted, so getColor and setColor work on the light
        // once it is live. These bits must be set before the light is compiled or made live.
        switch (indexLight) {
            case AMBIENT_LIGHT:
                ambient.setCapability(Light.ALLOW_COLOR_READ);
                ambient.setCapability(Light.ALLOW_COLOR_WRITE);
                break;
            case DIRECTIONAL_LIGHT:
                direct.setCapability(Light.ALLOW_COLOR_READ);
                direct.setCapability(Light.ALLOW_COLOR_WRITE);
                break;
            case SPOT_LIGHT:
                spot.setCapability(Light.ALLOW_COLOR_READ);
                spot.setCapability(Light.ALLOW_COLOR_WRITE);
                break;
            case POINT_LIGHT:
                point.setCapability(Light.ALLOW_COLOR_READ);
                point.setCapability(Light.ALLOW_COLOR_WRITE);
                break;
            default:
                System.out.print("Neni inicializovany typ svetla");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi jestli se na svetle muze menit jeho smer (DirectionalLight a SpotLight)
     */
    public void setCapabDirect() {
        // Each branch uses the direction capability constants of the light's own class, so both
        // reading and writing the direction are allowed on a live light.
        switch (indexLight) {
            case DIRECTIONAL_LIGHT:
                direct.setCapability(DirectionalLight.ALLOW_DIRECTION_READ);
                direct.setCapability(DirectionalLight.ALLOW_DIRECTION_WRITE);
                break;
            case SPOT_LIGHT:
                spot.setCapability(SpotLight.ALLOW_DIRECTION_READ);
                spot.setCapability(SpotLight.ALLOW_DIRECTION_WRITE);
                break;
            default:
                System.out.print("Nelze u daneho typu nastavit vlastnosti pro zmenu smeru");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi jestli se na svetle muze menit jeho pozice (PointLight a SpotLight)
     */
    public void setCapabPosition() {
        switch (indexLight) {
            case SPOT_LIGHT:
                // SpotLight extends PointLight, so PointLight's position capability bits also
                // apply to a spot light.
                spot.setCapability(PointLight.ALLOW_POSITION_READ);
                spot.setCapability(PointLight.ALLOW_POSITION_WRITE);
                break;
            case POINT_LIGHT:
                point.setCapability(PointLight.ALLOW_POSITION_READ);
                point.setCapability(PointLight.ALLOW_POSITION_WRITE);
                break;
            default:
                System.out.print("Nelze u daneho typu nastavit vlastnosti pro zmenu smeru");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi jestli se na svetle mohou menit jeho parametry utlumu (PointLight a SpotLight)
     */
    public void setCapabAttenuation() {
        switch (indexLight) {
            case SPOT_LIGHT:
                // The same inheritance lets PointLight's attenuation capability bits serve the
                // spot light branch.
                spot.setCapability(PointLight.ALLOW_ATTENUATION_READ);
                spot.setCapability(PointLight.ALLOW_ATTENUATION_WRITE);
                break;
            case POINT_LIGHT:
                point.setCapability(PointLight.ALLOW_ATTENUATION_READ);
                point.setCapability(PointLight.ALLOW_ATTENUATION_WRITE);
                break;
            default:
                System.out.print("Nelze u daneho typu nastavit vlastnosti pro zmenu smeru");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi jestli se na svetle mohou menit parametr rozliti (SpotLight)
     */
    public void setCapabSpreadAngle() {
        if (indexLight == SPOT_LIGHT) {
            // Only SpotLight has a spread angle, so it is the only type that gets these bits.
            // Every other type throws.
            spot.setCapability(SpotLight.ALLOW_SPREAD_ANGLE_READ);
            spot.setCapability(SpotLight.ALLOW_SPREAD_ANGLE_WRITE);
        } else {
            System.out.print("Nelze u daneho typu nastavit vlastnosti pro zmenu smeru");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Nastavi jestli se na svetle mohou menit parametr koncentrace (SpotLight)
     */
    public void setCapabConcentration() {
        if (indexLight == SPOT_LIGHT) {
            // Like the spread angle, concentration capabilities apply only to SpotLight.
            spot.setCapability(SpotLight.ALLOW_CONCENTRATION_READ);
            spot.setCapability(SpotLight.ALLOW_CONCENTRATION_WRITE);
        } else {
            System.out.print("Nelze u daneho typu nastavit vlastnosti pro zmenu smeru");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Vrati svetlo
     * 
     * @return svetlo
     */
    public Light getLight() {
        // Returns the stored light object itself, so changes made through it act on the light this
        // group holds. When no light is set, the method throws instead of returning null.
        switch (indexLight) {
            case AMBIENT_LIGHT:
                return ambient;
            case DIRECTIONAL_LIGHT:
                return direct;
            case SPOT_LIGHT:
                return spot;
            case POINT_LIGHT:
                return point;
            default:
                System.out.print("Neni inicializovany typ svetla");
                throw new IllegalArgumentException();
        }
    }

    /**
     * Odstrani svetlo
     */
    public void removeLight() {
        // Only the field reference is dropped and indexLight reset to -1. A light already attached
        // by addChilder stays a child of this group. Since initLight is private, this instance
        // cannot get a new light, and any later call to another method throws.
        switch (indexLight) {
            case AMBIENT_LIGHT:
                ambient = null;
                indexLight = -1;
                break;
            case DIRECTIONAL_LIGHT:
                direct = null;
                indexLight = -1;
                break;
            case SPOT_LIGHT:
                spot = null;
                indexLight = -1;
                break;
            case POINT_LIGHT:
                point = null;
                indexLight = -1;
                break;
            default:
                System.out.print("Neni inicializovany typ svetla");
                throw new IllegalArgumentException();
        }
    }
}
