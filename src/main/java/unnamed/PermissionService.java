/*
 * Checks, requests and explains runtime permissions, and opens the app's settings page;
 * requestPermission answers through PermissionCallback.
 */
package unnamed;

public interface PermissionService {

    interface PermissionCallback {
        void onResult(PermissionResult result);
    }

    boolean hasPermission(String permission);

    boolean shouldShowRationale(String permission);

    void openAppSettings();

    void requestPermission(String permission, PermissionCallback callback);
}
