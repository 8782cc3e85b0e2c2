/*
 * A throwable goes to ErrorLogger with its stack trace; a context is logged only as a text line.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {

    public static void report(Throwable throwable) {
        ErrorLogger.log(throwable);
    }

    public static void report(Context context) {
        Log.e(ErrorLogger.TAG, "error reported from " + context);
    }
}
