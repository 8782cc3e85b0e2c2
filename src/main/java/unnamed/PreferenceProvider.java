/*
 * Hands out SharedPreferences by file name.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceProvider {
    SharedPreferences getSharedPreferences(String name);
}
