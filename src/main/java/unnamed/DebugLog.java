/*
 * Writes a debug line to the Android log under ErrorLogger's shared tag.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    public static void log(String message) {
        Log.d(ErrorLogger.TAG, message);
    }
}
