/*
 * A white vertical layout holding the message and, below it, a row with up to two buttons. Each
 * button calls its listener with the DialogInterface button constant and then removes the alert
 * when autoDismiss is set. The back key removes the alert when it is cancelable. Removal takes the
 * view out of whatever parent holds it.
 */
package com.valdevia.widget.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AlertViewListener;

/** An alert shown as a view in the page (the page's controller adds and removes it). */
public class AlertViewNew extends LinearLayout {
    /**
     * The Builder is kept rather than copied. autoDismiss and cancelable are read on each click or
     * key press, so changing them later on the Builder changes this alert too. The message, texts
     * and listeners are fixed here.
     */
    private final Builder builder;

    AlertViewNew(Builder b) {
        super(b.context);
        builder = b;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Lets the alert hold focus in touch mode, which it needs in order to receive key events
        // such as back.
        setFocusableInTouchMode(true);
        TextView message = new TextView(b.context);
        message.setText(b.message);
        addView(message);
        LinearLayout buttons = new LinearLayout(b.context);
        // The negative button is added first, so it sits to the left of the positive one. The ids
        // match the platform alert button ids.
        addButton(buttons, android.R.id.button2, b.negativeText, b.negativeListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(buttons, android.R.id.button1, b.positiveText, b.positiveListener, DialogInterface.BUTTON_POSITIVE);
        addView(buttons);
    }

    private void addButton(LinearLayout row, int id, String text, AlertViewListener listener, int which) {
        // A null text means no button, even if a listener was set.
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                // The listener runs before any dismiss, so the alert is still attached while it
                // handles the click.
                listener.onClick(this, which);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        row.addView(button);
    }

    private void dismiss() {
        // Does nothing when the alert is already detached, so dismissing twice is harmless.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed only when cancelable; otherwise it goes on through the normal
        // dispatch.
        if (builder.cancelable && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static class Builder {
        private final Context context;
        private String message, negativeText, positiveText;
        /**
         * cancelable defaults to true and autoDismiss to false, so by default buttons leave the
         * alert shown.
         */
        private boolean cancelable = true, autoDismiss;
        private AlertViewListener negativeListener, positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a button click also removes the alert. */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setNegativeButton(String text, AlertViewListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, AlertViewListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertViewNew create() {
            return new AlertViewNew(this);
        }
    }
}
