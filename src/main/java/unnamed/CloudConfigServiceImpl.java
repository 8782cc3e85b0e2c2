package unnamed;

import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

/**
 * Reads the cloud config that the app keeps cached in its preferences.
 */
public class CloudConfigServiceImpl implements CloudConfigService {

    @Override
    public String getString(String key, String defaultValue) {
        return AMapAppGlobal.getApplication().getSharedPreferences("cloud_config", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
