/*
 * An AppService whose callbacks do nothing, apart from onAppCreate storing its AppContext.
 * appContext stays null until onAppCreate runs.
 */
package unnamed;

import android.os.Bundle;

public class BaseAppService implements AppService {

    public AppContext appContext;

    @Override
    public void onAppCreate(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onComponentAction(Object component, String action, Bundle bundle) {
    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAppForeground() {
    }

    @Override
    public void onAgreePrivacy() {
    }
}
