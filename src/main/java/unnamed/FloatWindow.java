/*
 * Shows a non-touchable PopupWindow holding a TextView, anchored to the activity's decor view;
 * callers show it, change its text or size, and dismiss it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A small text window floating over the activity's content, at its top left. */
public class FloatWindow {
    public final Activity activity;
    public final TextView textView;
    public final PopupWindow popup;

    public FloatWindow(Context context, String text) {
        // The context must be an Activity, or this cast throws ClassCastException; its window is
        // the anchor for show.
        activity = (Activity) context;
        textView = new TextView(context);
        textView.setText(text);
        // 0x99000000 is black with alpha 0x99, about 60% opaque.
        textView.setBackgroundColor(0x99000000);
        textView.setTextColor(Color.WHITE);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touch events pass through to the window underneath.
        popup.setTouchable(false);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void show() {
        // Placed at offset 0,0 from the top-start corner; START follows the layout direction, so
        // it is the top right in right-to-left layouts.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void setSize(int width, int height) {
        // Applies a new width and height in pixels to the popup window.
        popup.update(width, height);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
