/*
 * A blank view that hands its measured size and layout bounds to a TrafficProgressProperty it
 * creates for itself on construction; the property is built with both this view and the AJX
 * context.
 */
package com.valdevia.ajx3.views;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import unnamed.TrafficProgressProperty;

/** A plain view whose area on screen the navigation view's traffic bar takes, through its property. */
public class Ajx3CustomTrafficProgressView extends View {

    private final TrafficProgressProperty property;

    public Ajx3CustomTrafficProgressView(IAjxContext context) {
        super(context.getNativeContext());
        // The property gets this view before the view has been measured or laid out, so it must
        // not rely on a size yet.
        property = new TrafficProgressProperty(this, context);
    }

    public TrafficProgressProperty getProperty() {
        return property;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the measured width and height are the ones just set for
        // this pass.
        property.updateMeasuredSize(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gets the same bounds this view was given; changed is false when they did not move.
        property.onLayout(changed, left, top, right, bottom);
    }
}
