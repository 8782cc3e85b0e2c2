/*
 * Tests how VerifyConfigManager takes its settings from a parsed protocol, maps error codes to
 * messages, delivers errors on the main looper and adds tokens to the params JSON. setUp clears
 * the static instance, so each test gets a new manager. Some state outlives setProtocol and reset,
 * and the tests check which.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.config.Protocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyConfigTest {
    VerifyConfigManager m;

    @Before
    public void setUp() {
        VerifyConfigManager.instance = null;
        m = VerifyConfigManager.getInstance();
    }

    /**
     * Wraps the given JSON as protocolContent and parses it with fastjson into a Protocol.
     */
    static Protocol protocol(String c) {
        return JSON.parseObject("{'protocolContent':" + c + "}", Protocol.class);
    }

    @Test
    public void protocolDrivesConfig() {
        Protocol p = protocol("{'token':'T0','androidClientConfig':{'token':'T1','simpleFlags':{'enable':false},"
                + "'algorithm':{'liveness_combination':['NearFarLiveness']},'coll':{'captureFrameLimit':4},"
                + "'sdkActionList':[{'actionName':'OCR'}],'suitable':{'suitableType':'2'},"
                + "'sceneEnv':{'sysTime':'1700000000000'},'navi':{}},'docConfig':{'coll':{'opType':'NFC'}},"
                + "'solutionConfig':{'navi':{}},'dtOSSConfig':{'BucketName':'b1'}}");
        m.setProtocol(p);
        // The client config token wins over the top-level one.
        assertEquals("T1", FaceDataFrameInfo.info_cache);
        assertTrue(!SgomInfoManager.simpleFlagsDetect && m.isNearFarLiveness() && m.hasOcrAction() && m.isNfcDoc());
        // A limit of 4 in the protocol is read back as 10.
        assertEquals(10, m.getCaptureFrameLimit());
        // The navigate page comes from solutionConfig, not from the client config's navi.
        assertSame(p.protocolContent.solutionConfig.navi, m.getNavigatePage());
        assertEquals("2", m.getSuitableType());
        // sysTime 1700000000000 ms is 1700000000 s, and the expiry is 900 s later; changing
        // sysTime afterwards leaves it as it was, so setProtocol fixes it.
        assertEquals(1700000900L, m.getOssExpiresAt());
        p.protocolContent.androidClientConfig.sceneEnv.sysTime = "0";
        assertEquals(1700000900L, m.getOssExpiresAt());
        assertSame(p.protocolContent.dtOSSConfig, m.getEffectiveOssConfig());
        assertEquals("b1", m.getBucketName());

        m.token = "kept";
        m.addCustomParam("k", "");
        // A client config with no token falls back to the top-level T0; with no flags, actions or
        // coll, simple flags turn on and the frame limit reads 30, while near-far liveness stays
        // set from the first protocol.
        m.setProtocol(protocol("{'token':'T0','androidClientConfig':{}}"));
        assertEquals("T0", FaceDataFrameInfo.info_cache);
        assertTrue(SgomInfoManager.simpleFlagsDetect && !m.hasOcrAction() && m.isNearFarLiveness());
        assertEquals(30, m.getCaptureFrameLimit());
        // reset clears the liveness choice but keeps the token and the protocol.
        m.reset();
        assertFalse(m.isNearFarLiveness());
        assertEquals("null kept", m.getCustomParam("k") + m.getCertifyId() + " " + m.token);
        assertNotNull(m.protocol);
    }

    @Test
    public void resolveErrorMessage() {
        m.initAppContext(RuntimeEnvironment.getApplication());
        m.addCustomParam("Z1005", "custom");
        // A custom param keyed by the code wins, and the "VerifyError|" prefix is removed before
        // the lookup.
        assertEquals("custom", m.resolveErrorMessage("VerifyError|Z1005"));
        // The built-in message for a known code ends with the code in parentheses.
        assertEquals("网络异常，请检查网络后重试（Z1011)", m.resolveErrorMessage("Z1011"));
        assertTrue(m.resolveErrorMessage("VerifyError|Z1020").startsWith("相机打开失败"));
        // A code with no message gives null.
        assertNull(m.resolveErrorMessage("Z9999"));
    }

    @Test
    public void errorOnMainAndTokenInParams() throws Exception {
        List<String> got = new ArrayList<>();
        m.setVerifyResultCallback((c, msg) -> got.add(c + msg + (Looper.myLooper() == Looper.getMainLooper())));
        // Called on the main thread, the callback runs at once.
        m.sendErrorAndExit("Z1008", "a");
        Thread t = new Thread(() -> m.sendErrorAndExit("Z1011", "b"));
        t.start();
        t.join();
        // The call from the other thread is posted to the main looper, so it arrives only after
        // idle, and also runs on the main thread.
        assertEquals(1, got.size());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Z1008atrue, Z1011btrue]", got.toString());

        m.setCertifyId("c1");
        m.setParamsJson("{\"a\":1}");
        // With a certify id set, the params gain a non-empty guardToken equal to the manager's
        // token.
        String guard = JSON.parseObject(m.getParamsJson()).getString("guardToken");
        assertTrue(guard.length() > 0 && guard.equals(m.token));
        m.bizType = "EKYC";
        m.setParamsJson("{}");
        // For bizType EKYC the params carry only apdidToken, holding the value that
        // attachTokenToParams returns.
        assertEquals("{\"apdidToken\":\"" + m.attachTokenToParams() + "\"}", m.getParamsJson());
    }
}
