package score.ar.memoboard.activity;

/**
 * An image taken with the camera on the old create-memo screen.
 */
public class ColorItem {
}
