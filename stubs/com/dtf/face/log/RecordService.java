// Stand-in for the DTF face SDK (not served by any registry): the SDK's event recorder. Events wait in memory until flush()
// writes them to the Android log; exceptions go to the log at once.
package com.dtf.face.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordService {
    public static boolean NEED_FILE_LOG = false;
    private static final String TAG = "RecordService";
    private static final RecordService INSTANCE = new RecordService();
    private final List<String> pending = new ArrayList<>();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    /** keyValues alternate key, value. */
    public synchronized void recordEvent(int level, String name, String... keyValues) {
        pending.add(level + " " + name + " " + Arrays.toString(keyValues));
    }

    public void recordException(Throwable e) {
        Log.w(TAG, getStackTraceString(e));
    }

    public synchronized void flush(boolean force) {
        for (String event : pending) {
            Log.i(TAG, event);
        }
        pending.clear();
    }

    public static String getStackTraceString(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
