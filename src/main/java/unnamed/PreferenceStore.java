/*
 * Opens the app's private SharedPreferences file of the given name through the global application.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevia.global.AMapAppGlobal;

public class PreferenceStore {

    public SharedPreferences get(String name) {
        return AMapAppGlobal.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
