/*
 * Each id is generated once by IdGenerator and then read back from the private device_id
 * preferences, so it stays the same across calls and restarts until app data is cleared.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevia.global.AMapAppGlobal;

/**
 * Makes each id once and keeps it in the app's preferences.
 */
public class DeviceIdServiceImpl implements DeviceIdService {

    @Override
    public String getDiu() {
        return id("diu");
    }

    @Override
    public String getAdiu() {
        return id("adiu");
    }

    /**
     * Locked on the class, so two first calls cannot both generate and store different ids for the
     * same key.
     */
    private static synchronized String id(String key) {
        SharedPreferences prefs = AMapAppGlobal.getApplication().getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = IdGenerator.generateId();
            // commit writes before returning, so the id is stored before it is handed out.
            prefs.edit().putString(key, id).commit();
        }
        return id;
    }
}
