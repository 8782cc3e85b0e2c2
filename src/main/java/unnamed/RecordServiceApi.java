/*
 * Receives component actions, app background and foreground changes, and privacy consent.
 */
package unnamed;

import android.os.Bundle;

public interface RecordServiceApi {
    void onComponentAction(String action, Bundle bundle);

    void onAppBackground();

    void onAppForeground();

    void onAgreePrivacy();
}
