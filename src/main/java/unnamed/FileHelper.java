package unnamed;

import java.io.File;
import java.io.IOException;

public class FileHelper {

    /** Creates the file and any missing parent directories; false if it already existed. */
    public static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.createNewFile();
    }
}
