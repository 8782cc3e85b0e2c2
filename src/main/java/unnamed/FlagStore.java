/*
 * Holds named boolean flags in an ArrayMap alongside key and value name strings; clearFlags
 * empties the map.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Map;

public class FlagStore {

    public String keyName;
    public String valueName;
    public Map<String, Boolean> flags = new ArrayMap<>();

    public void clearFlags() {
        flags.clear();
    }
}
