/*
 * Reads a whole stream into a String by passing it to InputStreamUtils.readAsString.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamReader {

    public static String readString(InputStream in) throws IOException {
        return InputStreamUtils.readAsString(in);
    }
}
