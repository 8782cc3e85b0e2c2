package com.valdevia.ajx3.views;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that shows an AJX page. */
public class AmapAjxView extends FrameLayout {

    public AmapAjxView(Context context) {
        super(context);
    }

    /** Hears the AJX page's own lifecycle. */
    public interface AjxLifecycleListener {
        void onAjxReady(long timestamp);

        void onAjxRelease();

        void onAjxDestroy();
    }
}
