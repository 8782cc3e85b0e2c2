// Stand-in for the DTF face SDK (not served by any registry): the SDK's alert dialog view: title, message, confirm and
// cancel texts over a shadow whose alpha can be set.
package com.dtf.face.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommAlertOverlay extends LinearLayout {
    public final TextView title, msg, confirm, cancel;

    public CommAlertOverlay(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(title = new TextView(context));
        addView(msg = new TextView(context));
        addView(confirm = new TextView(context));
        addView(cancel = new TextView(context));
    }

    public void setTitleColor(int color) { title.setTextColor(color); }
    public void setMsgColor(int color) { msg.setTextColor(color); }
    public void setConfirmColor(int color) { confirm.setTextColor(color); }
    public void setCancelColor(int color) { cancel.setTextColor(color); }

    public void setBackgroundShadowAlpha(float alpha) {
        setBackgroundColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
    }
}
