package unnamed;

import org.json.JSONObject;

/**
 * The CRO switches from the host's config JSON: croEnable (default true), croMMControlEnable (default false) and
 * memoryLimitMb (default 512), the free memory below which activation is refused.
 */
public class MemoryConfig {
    public boolean croEnable = true;
    public boolean croMMControlEnable;
    public long memoryLimitMb = 512;

    public static MemoryConfig fromJson(String json) {
        MemoryConfig config = new MemoryConfig();
        try {
            JSONObject o = new JSONObject(json);
            config.croEnable = o.optBoolean("croEnable", config.croEnable);
            config.croMMControlEnable = o.optBoolean("croMMControlEnable", config.croMMControlEnable);
            config.memoryLimitMb = o.optLong("memoryLimitMb", config.memoryLimitMb);
        } catch (Exception e) {
            // Not JSON: the defaults stand.
        }
        return config;
    }

    public boolean isCroEnable() {
        return croEnable;
    }

    public boolean isCroMMControlEnable() {
        return croMMControlEnable;
    }
}
