package unnamed;

import android.util.Log;

/**
 * The app's one logger: errors and debug lines go to the Android log.
 */
public class ErrorLogger {

    static final String TAG = "Program";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
