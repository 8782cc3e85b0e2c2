/*
 * Finds and fills the TTS workspace under the app's files directory. copyAssets returns false when
 * the assets tts folder is empty or missing, or when the directory cannot be made.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The TTS engine's workspace: files/tts, filled from the assets' tts folder.
 */
public class AssetPaths {
    private static final String DIR = "tts";

    public static File workspace(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    public static boolean copyAssets(Context context) {
        File dir = workspace(context);
        try {
            String[] names = context.getAssets().list(DIR);
            if (names == null || names.length == 0 || !(dir.isDirectory() || dir.mkdirs())) {
                return false;
            }
            byte[] buf = new byte[8192];
            // Copies only the names listed directly under tts, overwriting files of the same name.
            for (String name : names) {
                try (InputStream in = context.getAssets().open(DIR + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    // Stops at end of stream, where read returns -1.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            ErrorReporter.report(e);
            return false;
        }
    }
}
