package unnamed;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;

public class RecordPaths {

    /** Where recordings are kept: "record" in the app's files directory. */
    public static File getDirectory() {
        return new File(AMapAppGlobal.getApplication().getFilesDir(), "record");
    }
}
