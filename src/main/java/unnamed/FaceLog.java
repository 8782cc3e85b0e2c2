package unnamed;

import android.util.Log;

import com.valdevia.liveness.detect.log.ILogFile;

/**
 * The face flow's logger: to the Android log while debugEnabled, and to logFile while
 * fileLogEnabled.
 */
public class FaceLog {
    public static volatile boolean debugEnabled;
    public static volatile boolean fileLogEnabled;
    public static volatile ILogFile logFile;

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
        ILogFile file = logFile;
        if (fileLogEnabled && file != null) {
            file.write(System.currentTimeMillis() + " " + tag + ": " + msg);
        }
    }
}
