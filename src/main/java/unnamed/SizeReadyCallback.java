/*
 * Told the width and height once a size is known.
 */
package unnamed;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
