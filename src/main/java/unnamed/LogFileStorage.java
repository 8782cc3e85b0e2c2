package unnamed;

import java.io.File;

/**
 * The directory that holds the face log file.
 */
public class LogFileStorage {
    public final File dir;

    public LogFileStorage(String dir) {
        this.dir = new File(dir);
    }

    public File getLogFile() {
        dir.mkdirs();
        return new File(dir, "face.log");
    }
}
