/*
 * Asks the activity service for the device's memory figures and returns a filled MemoryInfo, or
 * null when the context or the service is missing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {
    /** null when the system does not tell. */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
