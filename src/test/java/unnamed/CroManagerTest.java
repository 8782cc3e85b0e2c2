/*
 * Robolectric tests for the CroManager singleton. The test class implements the config provider,
 * logger, audio recorder and config wrapper itself. Each test steers CroManager through the fields
 * json, city and pre, and reads its output from logs, the callback list cbs and the captured
 * PcmConsumer. Before each test the singleton's fields are put back by hand, since it lives across
 * tests. Background results are awaited by polling with until, and stats events are read from the
 * "Stats" log tag.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alibaba.security.ccrc.service.CcrcService;
import com.alibaba.security.wukong.model.CCRCRiskSample;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CroManagerTest implements CroConfigProvider, CroLogger, AudioRecorder, ConfigWrapper {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared singleton under test; reset() restores its fields before each test.
     */
    CroManager m = CroManager.getInstance();
    /**
     * Thread-safe, because log lines may arrive from other threads while a test polls them.
     */
    List<String> logs = new CopyOnWriteArrayList<>();
    /**
     * Recorder callbacks that CroManager registers through registerCallback; record() drives them.
     */
    List<RecordCallback> cbs = new ArrayList<>();
    PcmConsumer pcm;
    /**
     * getJson returns json and getLocationInfo returns city; an empty city makes init skip.
     */
    String json = "{}", city = "010";
    /**
     * Returned by isPreGaodeDriveAudio; the first test sets it false and expects the
     * "ccrc_pre_gaode_drive_audio_erhuan" service.
     */
    boolean pre = true;

    public CroLogger getLogger() { return this; }
    public LocationInfo getLocationInfo() { return new LocationInfo(true, city, "110101"); }
    public SdkInfo getSdkInfo() { return null; }
    public DetectConfig getDetectConfig() { return null; }
    public ConfigWrapper getConfigWrapper() { return this; }
    public AudioRecorder getAudioRecorder() { return this; }
    public void log(String s) { logs.add(s); }
    public boolean isDebug() { return true; }
    public boolean isPreGaodeDriveAudio() { return pre; }
    public void setExtraInfo(Map<String, String> e) { }
    public void registerCallback(RecordCallback c) { cbs.add(c); }
    public void addPcmConsumer(PcmConsumer c) { pcm = c; }
    public String getJson() { return json; }

    @Before
    public void reset() {
        // Every field a test can change goes back to its starting value, with initStatus back to
        // -1, so no test depends on another's state.
        m.hasInited = false; m.recordListener = null; m.pcmConsumer = null; m.currentOrderId = null; m.lastInitTime = 0;
        m.croEnabledForDevice = false; m.activationPending = false; m.memoryAvailable = true; m.initStatus.set(-1);
        // Cleared so each test sees only the callbacks its own init registers.
        cbs.clear();
    }

    static void until(BooleanSupplier c) throws Exception {
        // Polls every 10 ms for up to 500 tries, about five seconds, then asserts the condition,
        // so a timeout fails the test.
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(c.getAsBoolean());
    }

    /**
     * Initialises with a null AppContext.Config.
     */
    void init() { m.initWithConfig(new AppContext(app, null), this); }

    /**
     * Initialisation finishes in the background, so start waits for hasInited.
     */
    void start() throws Exception { init(); until(() -> m.hasInited); }

    /**
     * Sends a recording start or stop for the given order to each registered callback, in
     * registration order.
     */
    void record(boolean start, String id) { for (RecordCallback c : cbs) if (start) c.onRecordStart(id); else c.onRecordStop(id); }

    void deviceOn() {
        // commit writes at once, so requestConfig reads the enabled cro_device_enable switch.
        app.getSharedPreferences("cloud_config", 0).edit().putString("cro_device_enable", "1").commit();
        m.requestConfig();
    }

    /**
     * Yields text such as "cro_failure value=o3b extra=1".
     */
    static String stats() { return ShadowLog.getLogsForTag("Stats").toString(); }

    @Test
    public void initPreparesScenarioServiceAndRegistersRecorder() throws Exception {
        // With pre false, init picks the erhuan scenario service and registers the record
        // listener, then the PCM consumer.
        pre = false;
        start();
        assertSame(CcrcService.getService("ccrc_pre_gaode_drive_audio_erhuan"), m.ccrcService);
        assertEquals(Arrays.asList(m.recordListener, pcm), cbs);
        reset();
        // An empty city skips init, reported with extra=2, and hasInited stays false.
        city = "";
        init();
        until(() -> stats().contains("cro_init_skipped value= extra=2"));
        assertFalse(m.hasInited);
        reset();
        // With croEnable false in the config nothing is registered.
        json = "{\"croEnable\":false}";
        init();
        assertTrue(cbs.isEmpty());
    }

    @Test
    public void recordingActivatesDetectsAndStops() throws Exception {
        start();
        // The device switch is on before recording, so the start activates at once and initStatus
        // becomes 1.
        deviceOn();
        record(true, "o2");
        assertEquals(1, m.initStatus.get());
        pcm.onPcm(new byte[4]);
        assertTrue(logs.toString().contains("ccrcDetectResult: CcrcDetectResult{pid=o2,"));
        // A direct activation for the same order makes it current; stopping the recording then
        // deactivates the service and clears the order.
        m.activateCcrcService("o2");
        assertEquals("o2", m.currentOrderId);
        record(false, "o2");
        assertFalse(m.ccrcService.isActivate());
        assertNull(m.currentOrderId);
        // A recording without an order id is still detected, under a generated 36-character UUID
        // as pid.
        record(true, null);
        pcm.onPcm(new byte[2]);
        assertTrue(logs.toString().matches("(?s).*ccrcDetectResult: CcrcDetectResult\\{pid=[0-9a-f-]{36},.*"));
    }

    @Test
    public void deviceSwitchReplaysDeferredActivationAndMemoryRefuses() throws Exception {
        start();
        // Recording starts while the device switch is off, so activation waits; turning the switch
        // on replays it.
        record(true, "o3");
        assertFalse(m.ccrcService.isActivate());
        deviceOn();
        assertTrue(m.ccrcService.isActivate());
        // Memory control is on with a 512 MB limit while the shadowed ActivityManager reports 100
        // MB free (100 << 20 bytes), so the next activation is refused with cro_failure extra=1
        // and memoryAvailable drops to false.
        json = "{\"croMMControlEnable\":true,\"memoryLimitMb\":512}";
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = 100L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        m.activateCcrcService("o3b");
        assertFalse(m.memoryAvailable);
        assertTrue(stats().contains("cro_failure value=o3b extra=1"));
    }

    @Test
    public void failedActivationsStopAtTenAndReportOrder() throws Exception {
        start();
        deviceOn();
        // A service that was never prepared makes each activation inside detectRisk fail.
        m.ccrcService = CcrcService.getService("unprepared");
        CCRCRiskSample s = new CCRCRiskSample(new byte[2]);
        // Twelve failing detections leave the retry count at its cap of ten and report cro_failure
        // with extra=7.
        for (int i = 0; i < 12; i++) m.detectRisk("o4", s);
        assertEquals(10, m.activeRetryCount.get());
        assertTrue(stats().contains("cro_failure value=o4 extra=7"));
        // With a cached PCM file under cro_asr, a new order o5 restarts the retry count at 1;
        // after ten calls in all it hits the cap again and is reported as cro_order_cached.
        File dir = new File(app.getExternalCacheDir(), "cro_asr");
        dir.mkdirs();
        Files.write(new File(dir, "a.pcm").toPath(), new byte[8]);
        m.detectRisk("o5", s);
        assertEquals(1, m.activeRetryCount.get());
        for (int i = 0; i < 9; i++) m.detectRisk("o5", s);
        assertTrue(stats().contains("cro_order_cached value=o5"));
    }

    @Test
    public void reportRecordDisabledSendsOnlyWhileDisabled() throws Exception {
        // A local server on a free port records each body sent to /cro and answers 200 "ok".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        server.createContext("/cro", x -> {
            got.add(new String(x.getRequestBody().readAllBytes()));
            // Length 2 matches the "ok" body written next.
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("ok".getBytes());
            x.close();
        });
        server.start();
        try {
            // Points the CRO_RECORD_DISABLE endpoint at the local server through the preferences
            // MultiCloudServiceImpl reads.
            app.getSharedPreferences("multi_cloud", 0).edit()
                    .putString("CRO_RECORD_DISABLE.domain", "http://127.0.0.1:" + server.getAddress().getPort())
                    .putString("CRO_RECORD_DISABLE.path", "/cro").commit();
            start();
            String info = "{\"orderId\":\"o6\",\"userId\":7}";
            m.reportRecordDisabled(info);
            String body = got.poll(10, TimeUnit.SECONDS);
            // While the device switch is still off the report carries errorCode=1.
            assertTrue(body, body.contains("orderId=o6") && body.contains("errorCode=1"));
            until(() -> logs.toString().contains("httpStatusCode:200, responseText:ok"));
            // With the device enabled but nothing recording the code becomes 3.
            deviceOn();
            m.reportRecordDisabled(info);
            assertTrue(got.poll(10, TimeUnit.SECONDS).contains("errorCode=3"));
            // While order o6 is recording nothing is sent, so the 500 ms wait must time out.
            record(true, "o6");
            m.reportRecordDisabled(info);
            assertNull(got.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void retryInitIfStaleOnlyAfterFailedActivationAnHourOn() throws Exception {
        start();
        deviceOn();
        // 3,700,000 ms is just over an hour (3,600,000 ms) ago.
        long old = System.currentTimeMillis() - 3_700_000L;
        m.lastInitTime = old;
        // No activation has failed yet, so this call must leave lastInitTime unchanged.
        m.retryInitIfStale();
        m.ccrcService = CcrcService.getService("unprepared");
        // This activation fails on the unprepared service, which allows a later retry.
        m.activateCcrcService("o7");
        // The sleeps give any background reinit time to show before asserting none happened.
        Thread.sleep(200);
        assertEquals(old, m.lastInitTime);
        // old + 200,000 ms lies 3,500,000 ms back, under an hour, so there is still no retry.
        m.lastInitTime = old + 200_000L;
        m.retryInitIfStale();
        Thread.sleep(200);
        assertEquals(old + 200_000L, m.lastInitTime);
        m.lastInitTime = old;
        // Now over an hour old and after a failure: init reruns, lastInitTime moves forward and a
        // fresh service activates o7 with initStatus 1.
        m.retryInitIfStale();
        until(() -> m.lastInitTime > old && m.hasInited);
        m.activateCcrcService("o7");
        assertEquals(1, m.initStatus.get());
    }
}
