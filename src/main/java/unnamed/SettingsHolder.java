/*
 * The one shared Settings. It keeps no values: put only forwards the key and value to each
 * listener, in registration order, on the caller's thread.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one Settings: each change is told to every registered listener.
 */
public class SettingsHolder implements Settings {

    private static final SettingsHolder INSTANCE = new SettingsHolder();

    /**
     * Copy-on-write lets listeners register during a put; a listener added then first hears the
     * next put.
     */
    private final List<SettingsListener> listeners = new CopyOnWriteArrayList<>();

    public static SettingsHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerListener(SettingsListener listener) {
        listeners.add(listener);
    }

    @Override
    public void put(String key, String value) {
        for (SettingsListener listener : listeners) {
            listener.onSettingChanged(key, value);
        }
    }
}
