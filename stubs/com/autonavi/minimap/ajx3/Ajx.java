// Stand-in for the AJX page engine's entry point (a native JS engine, not served by any registry): holds the
// SaaS colour table that the host fills, keys mapped to colour text "0xAARRGGBB".
package com.autonavi.minimap.ajx3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Ajx {

    private static final Ajx INSTANCE = new Ajx();

    private final Map<String, String> saasColors = new ConcurrentHashMap<>();

    public static Ajx getInstance() {
        return INSTANCE;
    }

    public void setSaasColorConfig(String key, String color) {
        saasColors.put(key, color);
    }

    /** The colour held for key, or null. */
    public String getSaasColorConfig(String key) {
        return saasColors.get(key);
    }
}
