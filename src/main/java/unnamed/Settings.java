/*
 * A key-value settings store that tells registered listeners of each change.
 */
package unnamed;

public interface Settings {

    interface SettingsListener {
        void onSettingChanged(String key, String value);
    }

    void registerListener(SettingsListener listener);

    void put(String key, String value);
}
