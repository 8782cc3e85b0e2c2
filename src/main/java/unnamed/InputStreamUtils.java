/*
 * Stream helpers; readAsString drains a stream into memory 4 KB at a time.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class InputStreamUtils {

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readAsString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of stream; each chunk copies just the n bytes read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end avoids splitting a multi-byte UTF-8 character across chunk
            // borders.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Closes even when reading throws.
            in.close();
        }
    }
}
