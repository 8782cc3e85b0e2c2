/*
 * Router service for the record-service process that relays app lifecycle callbacks to each
 * AppService registered for that process. The list is looked up once, when the instance is built.
 * Each callback walks the list in order, and component actions are forwarded with null as the
 * first argument.
 */
package unnamed;

import android.os.Bundle;

import com.valdevia.remote.MultiProcessRecordService;
import com.valdevia.router.interfaces.annotation.RouterService;

import java.util.List;

@RouterService(interfaces = RecordServiceApi.class,
        process = "blmRemoteRecordService",
        processServieClass = MultiProcessRecordService.class,
        singleton = true)
public class RecordServiceImpl extends ComponentLifecycle {

    public final List<AppService> listeners = ServiceLocator2.getServices(AppService.class, "blmRemoteRecordService");

    @Override
    public void onComponentAction(String action, Bundle bundle) {
        for (AppService listener : listeners) {
            listener.onComponentAction(null, action, bundle);
        }
    }

    @Override
    public void onAppBackground() {
        for (AppService listener : listeners) {
            listener.onAppBackground();
        }
    }

    @Override
    public void onAppForeground() {
        for (AppService listener : listeners) {
            listener.onAppForeground();
        }
    }

    @Override
    public void onAgreePrivacy() {
        for (AppService listener : listeners) {
            listener.onAgreePrivacy();
        }
    }
}
