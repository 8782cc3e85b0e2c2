package unnamed;

import java.io.File;

public class FileUtils {
    /** The bytes of every file under folder; 0 when it is missing. */
    public static long getFolderSize(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return folder != null && folder.isFile() ? folder.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }
}
