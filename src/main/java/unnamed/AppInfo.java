/*
 * Returns the app's display label. AMapAppGlobal.setApplication must already have run, or this
 * throws a NullPointerException.
 */
package unnamed;

import android.app.Application;

import com.valdevia.global.AMapAppGlobal;

public class AppInfo {

    public static String getAppName() {
        Application app = AMapAppGlobal.getApplication();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
