/*
 * Reads a stream to its end into a new heap ByteBuffer at position 0. The stream is not closed
 * here.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferUtils {
    public static ByteBuffer fromStream(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        // Copies in 16 KB chunks until read returns -1.
        for (int n; (n = stream.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }
}
