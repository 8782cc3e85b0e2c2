/*
 * Static holders for the Application, a main-thread Handler and the top activity. The Application
 * is null until setApplication runs.
 */
package com.valdevia.global;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import unnamed.ActivityTracker;

/**
 * The app's globals, set at the start.
 */
public class AMapAppGlobal {

    private static Application application;
    private static Handler mainHandler;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Creates one Handler on the main looper on first use. synchronized makes racing first calls
     * share that one Handler.
     */
    public static synchronized Handler getMainLooper() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Activity getNewMapActivity() {
        // Null when no activity is currently resumed.
        return ActivityTracker.getTopContext();
    }
}
