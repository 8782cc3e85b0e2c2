/*
 * Keeps a single floating window, reached through a holder-class singleton. show creates the
 * window on first use and displays it. The other methods act only while a window exists, so they
 * do nothing before show or after release.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class OverlayManager {
    public FloatWindow overlay;

    public static class SingletonHolder {
        public static final OverlayManager INSTANCE = new OverlayManager();

        public static OverlayManager getInstance() {
            return INSTANCE;
        }
    }

    public static OverlayManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public OverlayManager() {
    }

    public void show(Context context, String text) {
        // Only an Activity context is accepted; any other context leaves the window unchanged.
        if (!(context instanceof Activity)) {
            return;
        }

        // The text is used only when the window is created; later calls keep the old text, and
        // setOverlayText changes it.
        if (overlay == null) {
            overlay = new FloatWindow(context, text);
        }

        if (!overlay.isShowing()) {
            overlay.show();
        }
    }

    public void release() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    public void setOverlaySize(int width, int height) {
        if (overlay != null) {
            overlay.setSize(width, height);
        }
    }

    public boolean isOverlayShowing() {
        if (overlay != null) {
            return overlay.isShowing();
        }
        return false;
    }

    public void setOverlayText(String text) {
        if (overlay != null) {
            overlay.setText(text);
        }
    }

}
