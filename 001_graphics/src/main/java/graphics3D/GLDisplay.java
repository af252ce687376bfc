package graphics3D;

/**
 * The display a MouseHandler is given; only its type is used.
 */
public class GLDisplay {
}
