/*
 * Animates a phase from 0 to 1 every two seconds, repeating without end, and redraws on every
 * frame. onDraw turns the phase into three rings spaced a third of a cycle apart, each growing to
 * the smaller half-dimension while fading out. start, pause, resume and cancel drive the animator,
 * and nothing is drawn unless it has been started.
 */
package com.valdevia.ajx3.views.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * While its animation runs, draws rings that grow from the centre and fade, each a gradient from
 * clear to the gradient colour.
 */
public class Ajx3RippleView extends View {

    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int gradientColor = Color.GRAY;

    public Ajx3RippleView(Context context) {
        super(context);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each animation frame asks for a redraw, which is what moves the rings.
        animator.addUpdateListener(a -> invalidate());
    }

    public void start() {
        animator.start();
    }

    public void pause() {
        animator.pause();
    }

    public void resume() {
        animator.resume();
    }

    public void cancel() {
        animator.cancel();
        // After cancel, isStarted is false, so this redraw clears the rings.
        invalidate();
    }

    /** "#RRGGBB", "#AARRGGBB" or a colour name; other text leaves the colour as it was. */
    public void setGradientColor(String color) {
        try {
            gradientColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return;
        }
        invalidate();
    }

    public int getGradientColor() {
        return gradientColor;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // max is 0 before layout gives the view a size.
        if (!animator.isStarted() || max <= 0) {
            return;
        }
        float phase = (Float) animator.getAnimatedValue();
        for (int i = 0; i < RINGS; i++) {
            // Offsets the rings by a third. At phase 0.5 the fractions are 0.5, 0.833 and 0.167
            // (1.167 wrapped).
            float f = (phase + (float) i / RINGS) % 1f;
            // A zero radius would make RadialGradient throw, so a ring exactly at the start is
            // skipped.
            if (f <= 0) {
                continue;
            }
            // The centre colour is gradientColor with its alpha cleared, so each ring goes from
            // clear at the centre to the full colour at its edge.
            paint.setShader(new RadialGradient(cx, cy, max * f, gradientColor & 0x00FFFFFF, gradientColor,
                    Shader.TileMode.CLAMP));
            // Fades as the ring grows: f = 0.5 gives alpha 127, and f near 1 gives nearly 0.
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
    }
}
