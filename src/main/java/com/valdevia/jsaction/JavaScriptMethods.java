package com.valdevia.jsaction;

import android.webkit.WebView;

import com.valdevia.global.AMapAppGlobal;

/** The native side of a page's JS bridge: calls back into the page's WebView. */
public class JavaScriptMethods {
    public final WebView webView;

    public JavaScriptMethods(WebView webView) {
        this.webView = webView;
    }

    /** Runs the page's function callbackName with the JSON as its argument, on the main thread. */
    public void callJs(String callbackName, String json) {
        AMapAppGlobal.getMainLooper().post(() -> webView.evaluateJavascript(callbackName + "(" + json + ")", null));
    }
}
