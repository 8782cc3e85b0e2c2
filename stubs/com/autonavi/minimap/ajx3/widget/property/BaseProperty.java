// Stand-in for the AJX engine's view property base (engine not served by any registry): the engine hands a view's
// attribute updates and layout passes to it; this stand-in has no generic attributes of its own.
package com.autonavi.minimap.ajx3.widget.property;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

public class BaseProperty<T extends View> {

    public BaseProperty(T view, IAjxContext context) {
    }

    public void updateAttribute(String name, Object value) {
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
