/*
 * Robolectric tests for what the application's startup puts into ServiceLocator2. Lookups return
 * services in priority order and filtered by process name, and one instance can serve several
 * interfaces. Also checked: the login proxy, the record service passing intents to services
 * registered for its process, stable device ids, the shared preferences provider, WebView URL
 * handling and ManagerFacade listeners. ServiceLocator2, ComponentRegistry and
 * RecordingAppService.calls are static, so the record test clears the call list before it runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.valdevia.component.manager.ComponentDispatcher;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.remote.MultiProcessRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void startRegistersComponentsAndFindsThemByPriorityAndProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // The application built from the manifest is ProgramApplication, and it is the same object
        // that AMapAppGlobal hands out.
        assertTrue(app instanceof ProgramApplication);
        assertSame(app, AMapAppGlobal.getApplication());

        // Three AppService entries come back for "main", in priority order. The single-service
        // lookup returns the first, and the third is the very object found under ShareProvider.
        List<AppService> appServices = ServiceLocator2.getServices(AppService.class, "main");
        assertEquals(3, appServices.size());
        assertTrue(appServices.get(0) instanceof BlmFaceScanService);
        assertTrue(appServices.get(1) instanceof OneKeyLoginService);
        assertSame(appServices.get(2), ServiceLocator2.getService(ShareProvider.class));
        assertTrue(appServices.get(2) instanceof ShareBase);
        assertSame(appServices.get(0), ServiceLocator2.getService(AppService.class));

        assertTrue(ServiceLocator2.getService(DispatcherEntry.class) instanceof ComponentDispatcher);
        // One dispatcher object answers for both DispatcherEntry and DispatcherRouter.
        assertSame(ServiceLocator2.getService(DispatcherEntry.class), ServiceLocator2.getService(DispatcherRouter.class));
        assertTrue(ServiceLocator2.getService(MainStateComponent.class) instanceof MainStateBase);

        // RecordServiceApi is registered only for the "blmRemoteRecordService" process, so the
        // lookup for "main" finds nothing.
        assertTrue(ServiceLocator2.getServices(RecordServiceApi.class, "main").isEmpty());
        assertTrue(ServiceLocator2.getServices(RecordServiceApi.class, "blmRemoteRecordService").get(0)
                instanceof RecordServiceImpl);
    }

    @Test
    public void oneKeyLoginGoesThroughTheProxyAfterAppCreate() {
        List<String> heard = new ArrayList<>();
        LoginCallback callback = (success, message) -> heard.add(success + ":" + message);
        // Each call through the located service answers its callback before returning, so three
        // results exist right away; the first reports false in this environment.
        UMLoginService login = ServiceLocator2.getService(UMLoginService.class);
        login.isSupportUMLogin(callback);
        login.getUMLoginMask(callback);
        login.getUMLoginToken(callback);
        assertEquals(3, heard.size());
        assertTrue(heard.get(0).startsWith("false:"));

        // A directly constructed OneKeyLoginService has not had onAppCreate and throws, while the
        // located instance works, so the locator's instance was set up at startup.
        try {
            new OneKeyLoginService().isSupportUMLogin(callback);
            throw new AssertionError("expected NullPointerException before onAppCreate");
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Registered by class and built by the record service, so it logs to a static list that the
     * test can read.
     */
    public static class RecordingAppService extends BaseAppService {
        static final List<String> calls = new ArrayList<>();

        @Override
        public void onComponentAction(Object component, String action, Bundle bundle) {
            // Forwarded calls pass a null component, so entries start with "null".
            calls.add(component + ":" + action + ":" + bundle.getString("order"));
        }

        @Override
        public void onAppBackground() {
            calls.add("background");
        }

        @Override
        public void onAppForeground() {
            calls.add("foreground");
        }

        @Override
        public void onAgreePrivacy() {
            calls.add("privacy");
        }
    }

    @Test
    public void recordServiceForwardsIntentsToItsProcessServices() {
        ComponentRegistry.register(AppService.class, "Recording", "blmRemoteRecordService", Void.class,
                RecordingAppService.class, 0, true, false);
        // Clearing keeps earlier runs from affecting the comparison below.
        RecordingAppService.calls.clear();
        Intent intent = new Intent("startRecord").putExtra("order", "o1");
        // startRecord reaches onComponentAction with the intent extras as the bundle; each of the
        // other three actions maps to its own callback.
        Robolectric.buildService(MultiProcessRecordService.class, intent).create().startCommand(0, 1);
        for (String action : new String[]{"onAppBackground", "onAppForeground", "onAgreePrivacy"}) {
            Robolectric.buildService(MultiProcessRecordService.class, new Intent(action)).create().startCommand(0, 1);
        }
        assertEquals(List.of("null:startRecord:o1", "background", "foreground", "privacy"), RecordingAppService.calls);
    }

    @Test
    public void deviceIdsStayTheSame() {
        // Repeated calls return the same id, the two kinds of id differ, and DeviceIdServiceImpl
        // exposes the same values.
        String diu = DeviceIdKt.getDeviceUid();
        String adiu = DeviceIdKt.getAdeviceUid();
        assertEquals(diu, DeviceIdKt.getDeviceUid());
        assertNotEquals(diu, adiu);
        assertEquals(diu, new DeviceIdServiceImpl().getDiu());
        assertEquals(adiu, new DeviceIdServiceImpl().getAdiu());
    }

    @Test
    public void sharedPreferencesProviderReadsWhatItWrote() {
        SharedPreferencesProvider provider = new SharedPreferencesProvider();
        provider.getSharedPreferences("settings").edit().putString("k", "v").commit();
        assertEquals("v", provider.getSharedPreferences("settings").getString("k", null));
        // The provider writes to the application's SharedPreferences file of the same name.
        assertEquals("v", RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getString("k", null));
    }

    @Test
    public void webViewBridgeKeepsWebUrlsAndOpensOtherSchemes() {
        Application app = RuntimeEnvironment.getApplication();
        // Only http and https count as allowed; other schemes such as tel are not.
        assertTrue(WebViewBridge.isUrlAllowed("https://example.com"));
        assertTrue(WebViewBridge.isUrlAllowed("http://example.com"));
        assertFalse(WebViewBridge.isUrlAllowed("tel:10086"));

        WebView webView = new WebView(app);
        // Returns false for a web URL so the WebView loads it itself, and true after it started an
        // ACTION_VIEW activity for another scheme.
        assertFalse(WebViewBridge.handleUrl(webView, "https://example.com"));
        assertTrue(WebViewBridge.handleUrl(webView, "tel:10086"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:10086", started.getDataString());
    }

    @Test
    public void managerFacadeCallsItsListeners() {
        List<String> heard = new ArrayList<>();
        // Null listeners are accepted without throwing.
        ManagerFacade.registerSettingsListener(null);
        ManagerFacade.addListener(null);
        ManagerFacade.registerSettingsListener((key, value) -> heard.add(key + "=" + value));
        Dispatcher.DispatcherListener listener = heard::add;
        ManagerFacade.addListener(listener);

        // A settings put reaches the settings listener as key=value; a dispatched event reaches a
        // listener only until it is removed.
        ManagerFacade.getSettings().put("voice", "on");
        ManagerFacade.getDispatcher().dispatch("event1");
        ManagerFacade.removeListener(listener);
        ManagerFacade.getDispatcher().dispatch("event2");
        assertEquals(List.of("voice=on", "event1"), heard);
    }
}
