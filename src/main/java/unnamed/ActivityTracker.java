/*
 * Lifecycle callbacks that keep one static reference to the resumed activity. Only resume and
 * pause events change it. The field is shared by every instance registered.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity that was resumed last and has not been paused since.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static Activity topActivity;

    public static Activity getTopContext() {
        return topActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume replaces the current activity.
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause clears the field only for the current activity. If B's resume arrives before A's
        // pause, A's pause leaves B in place.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
