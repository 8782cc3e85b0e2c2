/*
 * Supplies SharedPreferences by name, passing each lookup to the PreferenceStore service found
 * through ServiceLocator2.
 */
package unnamed;

import android.content.SharedPreferences;

public class SharedPreferencesProvider implements unnamed.PreferenceProvider {

    @Override
    public SharedPreferences getSharedPreferences(String name) {
        return ServiceLocator2.getService(PreferenceStore.class).get(name);
    }
}
