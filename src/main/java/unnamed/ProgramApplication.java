/*
 * Starts the app process. It publishes the application globally, tracks activities, fills
 * ComponentRegistry from the three registrars and the local service list, then creates each
 * AppService registered for this process. Registration has to finish before that lookup, since
 * ServiceLocator2 only finds what ComponentRegistry already holds.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.lifecycle.component.ComponentApplication;

/**
 * The app's start: sets the globals, registers every component and service, then creates the app
 * services of this process.
 */
public class ProgramApplication extends ComponentApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any registration or service creation, since service implementations such as
        // PreferenceStore reach the application through AMapAppGlobal.
        AMapAppGlobal.setApplication(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());

        MainComponentRegistrar.registerMainComponents();
        ShareComponentRegistrar.registerShareComponents();
        RouterServiceRegistrar.registerRouterServices();
        registerServices();

        // Debug mode follows the manifest's debuggable flag.
        AppContext appContext = new AppContext(this,
                new AppContext.Config((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
        // Only services registered for this process's name are created; a process "pkg:push" gets
        // those registered for "push".
        for (AppService service : ServiceLocator2.getServices(AppService.class, processName())) {
            service.onAppCreate(appContext);
        }
    }

    /** "main" for the app's own process, else the part after the colon. */
    String processName() {
        String name = getProcessName();
        int colon = name == null ? -1 : name.indexOf(':');
        // "com.app:remote" gives "remote"; a name with no colon, or a null name, gives "main".
        return colon < 0 ? "main" : name.substring(colon + 1);
    }

    private static void registerServices() {
        register(ToastService.class, ToastServiceImpl.class);
        register(PermissionService.class, PermissionServiceImpl.class);
        register(StatsReporter.class, LogStatsReporter.class);
        register(LocationService.class, LocationServiceImpl.class);
        register(CloudConfigService.class, CloudConfigServiceImpl.class);
        register(MultiCloudService.class, MultiCloudServiceImpl.class);
        register(DeviceIdService.class, DeviceIdServiceImpl.class);
        register(PreferenceStore.class, PreferenceStore.class);
        register(PreferenceProvider.class, SharedPreferencesProvider.class);
        register(WebUrlHandler.class, WebUrlHandler.class);
        register(RequestDispatcher.class, HttpRequestDispatcher.class);
        register(AudioEncoder.class, AudioEncoderImpl.class);
        register(MapService.class, MapServiceImpl.class);
    }

    private static void register(Class<?> api, Class<?> impl) {
        // Every service here is named by its implementation's simple name, bound to the main
        // process with priority 0, and registered as a singleton.
        ComponentRegistry.register(api, impl.getSimpleName(), "main", Void.class, impl, 0, true, false);
    }
}
