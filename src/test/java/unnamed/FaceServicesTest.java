/*
 * Exercises three services in a Robolectric sandbox: the debug switch and log sinks of the face
 * debugger singleton, whether face scan is supported under the cloud config kept in shared
 * preferences, and the export of NV21 frames to a zip of JPEG images. The debugger test works on
 * static fields of FaceLog and Logging.Config, so the order of its calls matters: each setLogFile
 * call sees the sink the one before it left behind.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valdevia.liveness.detect.FaceDebugger;
import com.valdevia.liveness.detect.log.ILogFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class FaceServicesTest {
    FaceDebugger d = FaceDebugger.INSTANCE;

    @Test
    public void debuggerSwitchesLogs() throws Exception {
        d.setDebug(true);
        // One switch sets both flags, and the next call turns both off together.
        assertTrue(Logging.Config.debugEnabled && FaceLog.debugEnabled);
        d.setDebug(false);
        assertFalse(Logging.Config.debugEnabled || FaceLog.debugEnabled);

        File dir = Files.createTempDirectory("facelog").toFile();
        // Clearing the static sink first lets the directory call below install a file sink.
        FaceLog.logFile = null;
        d.setLogFile(true, dir.getPath());
        List<String> custom = new ArrayList<>();
        ILogFile mine = custom::add;
        // A file sink is already set, so this call keeps it: the logged lines go to the file and
        // the list stays empty.
        d.setLogFile(true, null, mine);
        FaceLog.d("T", "one");
        FaceLog.d("T", "two");
        // The temp directory holds only the file made for the sink, and each line is written as
        // tag, colon, space, message, newline.
        String text = new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
        assertTrue(text.contains("T: one\n") && text.contains("T: two\n") && custom.isEmpty());

        d.setLogFile(false, null);
        assertNull(FaceLog.logFile);
        // With logging off and no directory given, the custom sink is used and takes exactly the
        // one line logged next.
        d.setLogFile(true, "", mine);
        FaceLog.d("T", "three");
        assertEquals(1, custom.size());
    }

    @Test
    public void scanSupportFollowsCloudConfig() {
        FaceScanService s = ServiceLocator2.getService(FaceScanService.class);
        assertTrue(s.isSupportBLMFaceScan());
        String adiu = ServiceLocator2.getService(DeviceIdService.class).getAdiu();
        // Each report must turn support off: enable false, a comma list of device ids that holds
        // this device's id, and text that is not valid JSON.
        for (String r : new String[]{"{'enable':false}", "{'disableDiuList':'x," + adiu + "'}", "'{broken'"}) {
            // commit writes synchronously, so the next support check reads the new value.
            RuntimeEnvironment.getApplication().getSharedPreferences("cloud_config", 0).edit()
                    .putString("ajx_cloud_nativeDepend", "{'livenessFaceConfig':{'android':{'report':" + r + "}}}").commit();
            assertFalse(r, s.isSupportBLMFaceScan());
        }
        String[] got = new String[1];
        // The callback runs before startDetect returns, with ok false and the scene passed in, so
        // got[0] becomes "false" plus "pay".
        s.startDetect("pay", (ok, scene, msg) -> got[0] = ok + scene);
        assertEquals("falsepay", got[0]);
    }

    @Test
    @Config(shadows = ShadowYuvImageJpeg.class)
    public void exportsFramesAsZip() throws Exception {
        // A 16x8 NV21 frame is 16 * 8 = 128 luma bytes plus half as many chroma bytes, 128 + 64 =
        // 192.
        byte[] nv21 = new byte[16 * 8 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        File zip = File.createTempFile("frames", ".zip");
        // The null buffer at index 1 yields no entry, and the later frame keeps its list index in
        // its name.
        FrameExporter.exportFrames(new ArrayList<>(Arrays.asList(ByteBuffer.wrap(nv21), null, ByteBuffer.wrap(nv21))),
                zip, 16, 8, 90);
        List<String> names = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(z.entries())) {
                Bitmap bm = BitmapFactory.decodeStream(z.getInputStream(e));
                names.add(e.getName() + bm.getWidth() + "x" + bm.getHeight());
            }
        }
        // Each entry decodes as 4x8, taller than wide, since the 90 degree rotation turns the 16x8
        // frame on its side.
        assertEquals("[frame_0.jpeg4x8, frame_2.jpeg4x8]", names.toString());
    }
}
