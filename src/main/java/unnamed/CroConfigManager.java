/*
 * Works out the CRO switch from the cloud config. request runs synchronously on the caller's
 * thread, telling the constructor's callback first and then every listener added.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the device switch for CRO from the cloud config ("1" or "true" turns it on).
 */
public class CroConfigManager {
    public static final String KEY_DEVICE_ENABLE = "cro_device_enable";

    public interface ConfigCallback {
        void onCroEnabledResult(boolean enableResult);
    }

    private final ConfigCallback callback;
    /**
     * A copy-on-write list lets listeners be added or removed while request is looping over them.
     */
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    public CroConfigManager(ConfigCallback callback) {
        this.callback = callback;
    }

    public void request() {
        // A missing key reads as "0", which means off.
        String value = ServiceLocator2.getService(CloudConfigService.class).getString(KEY_DEVICE_ENABLE, "0");
        // "1" or "true" in any case means on, so "TRUE" turns it on while "yes" or "2" leave it
        // off.
        boolean enabled = "1".equals(value) || "true".equalsIgnoreCase(value);
        callback.onCroEnabledResult(enabled);
        for (ConfigListener listener : listeners) {
            listener.onCroEnabledResult(enabled);
        }
    }

    public void addConfigListener(ConfigListener listener) {
        listeners.add(listener);
    }

    public void removeConfigListener(ConfigListener listener) {
        listeners.remove(listener);
    }
}
