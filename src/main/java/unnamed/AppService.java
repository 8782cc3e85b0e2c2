/*
 * Callbacks a component gets on app creation, component actions, going to background or
 * foreground, and privacy consent.
 */
package unnamed;

import android.os.Bundle;

public interface AppService {
    void onAppCreate(AppContext appContext);

    void onComponentAction(Object component, String action, Bundle bundle);

    void onAppBackground();

    void onAppForeground();

    void onAgreePrivacy();
}
