// Stand-in for the maker's shared I/O utility library (not served by any registry): closes a stream, ignoring errors.
package com.autonavi.utils.io;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
