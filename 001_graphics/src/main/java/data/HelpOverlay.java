package data;

/**
 * Help shown over the sample; Parameters only holds one.
 */
public class HelpOverlay {
}
