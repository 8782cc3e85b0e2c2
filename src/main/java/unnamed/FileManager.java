package unnamed;

import java.io.File;

/**
 * The caller's store for recorded files: told when a file is started and when it is complete.
 */
public interface FileManager {
    void prepare(File file);

    void commit(File file);
}
