// Stand-in for the DTF face SDK (not served by any registry): turns a dialog's colour and alpha strings into the style the UI applies.
package com.dtf.face.config;

import android.graphics.Color;

import unnamed.FaceUiConfigs;

class DialogColors {

    static FaceUiConfigs.DialogStyle style(String title, String msg, String confirm, String cancel, String alpha) {
        FaceUiConfigs.DialogStyle style = new FaceUiConfigs.DialogStyle();
        style.titleColor = color(title);
        style.msgColor = color(msg);
        style.confirmColor = color(confirm);
        style.cancelColor = color(cancel);
        try {
            style.backgroundAlpha = Float.parseFloat(alpha);
        } catch (RuntimeException ignored) {
            // unset or not a number: the default stays
        }
        return style;
    }

    // 1 marks an unset or unreadable colour.
    static int color(String value) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return 1;
        }
    }
}
