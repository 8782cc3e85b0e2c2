/*
 * Builds each CloudEndpoint from the private "multi_cloud" preferences, reading three entries
 * named by the key plus a suffix.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevia.global.AMapAppGlobal;

/**
 * Each endpoint's domain, path and host come from the app's settings.
 */
public class MultiCloudServiceImpl implements MultiCloudService {

    @Override
    public CloudEndpoint getConfig(String key) {
        SharedPreferences settings = AMapAppGlobal.getApplication().getSharedPreferences("multi_cloud", Context.MODE_PRIVATE);
        // For key "A" the entries read are "A.domain", "A.path" and "A.host"; any missing entry
        // comes back as an empty string.
        return new CloudEndpoint(settings.getString(key + ".domain", ""), settings.getString(key + ".path", ""),
                settings.getString(key + ".host", ""));
    }
}
