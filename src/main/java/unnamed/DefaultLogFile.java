/*
 * An ILogFile that opens the file, appends to it and closes it on every write, so nothing stays
 * open between lines.
 */
package unnamed;

import com.valdevia.liveness.detect.log.ILogFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Appends each line to the log file in its storage's directory.
 */
public class DefaultLogFile implements ILogFile {
    private final LogFileStorage storage;

    public DefaultLogFile(LogFileStorage storage) {
        this.storage = storage;
    }

    @Override
    public synchronized void write(String line) {
        // true opens in append mode; getLogFile creates the directory first.
        try (OutputStream out = new FileOutputStream(storage.getLogFile(), true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }
}
