/*
 * Checks and requests runtime permissions for the app. requestPermission asks the top activity and
 * parks the callback in a shared static map under a fresh request code. The activity must pass its
 * result to onRequestPermissionsResult, which takes the callback out and answers it once. Checks
 * that need no activity run against the application context.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.valdevia.global.AMapAppGlobal;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks through the top activity; the activity hands the user's answer back to onRequestPermissionsResult.
 */
public class PermissionServiceImpl implements PermissionService {

    /**
     * Callbacks waiting for an answer, keyed by request code; every access synchronizes on the map
     * itself.
     */
    private static final Map<Integer, PermissionCallback> pending = new HashMap<>();
    /**
     * Starts at 1 and grows by one per request, so each waiting callback has its own code.
     */
    private static int nextRequestCode = 1;

    @Override
    public boolean hasPermission(String permission) {
        return AMapAppGlobal.getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        Activity activity = ActivityTracker.getTopContext();
        return activity != null && activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", AMapAppGlobal.getApplication().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AMapAppGlobal.getApplication().startActivity(intent);
    }

    @Override
    public void requestPermission(String permission, PermissionCallback callback) {
        Activity activity = ActivityTracker.getTopContext();
        // With the permission already held, or no activity to ask, the callback is answered at
        // once and no code is used: granted in the first case, normally denied in the second.
        if (hasPermission(permission) || activity == null) {
            callback.onResult(new PermissionResult(hasPermission(permission)));
            return;
        }
        int requestCode;
        // The callback is stored before the system is asked, so a result cannot arrive for a code
        // that has no callback yet.
        synchronized (pending) {
            requestCode = nextRequestCode++;
            pending.put(requestCode, callback);
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * Codes with no waiting callback, such as an unknown or already answered code, are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback;
        synchronized (pending) {
            callback = pending.remove(requestCode);
        }
        if (callback != null) {
            // Only one permission is asked per request, so only the first entry counts; an empty
            // result array reads as denied.
            callback.onResult(new PermissionResult(
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
        }
    }
}
