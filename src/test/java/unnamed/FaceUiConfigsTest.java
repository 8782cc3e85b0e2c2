/*
 * Tests how UI config JSON for the face and guide dialogs is loaded from a string, a file path or
 * an asset, how bad values are reported, and how the parsed colors and alpha become a DialogStyle
 * for each state code and are applied to an alert overlay. Loading writes into the static
 * faceConfig and guideConfig and into the manager's extra params. For that reason setUp builds a
 * new manager and resets the configs before each test.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;

import com.dtf.face.config.FaceConfig;
import com.dtf.face.config.GuideConfig;
import com.dtf.face.ui.overlay.CommAlertOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.*;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FaceUiConfigsTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Dropping the singleton makes getInstance build a new manager, so extra params from an
        // earlier test do not carry over.
        VerifyConfigManager.instance = null;
        VerifyConfigManager.getInstance().initAppContext(app);
        FaceUiConfigs.resetConfigs();
    }

    /**
     * An empty message means the load succeeded; type picks the source: 0 the JSON text, 1 a file
     * path, 2 an asset name.
     */
    static String err(int type, String s) {
        return FaceUiConfigs.loadUiConfig(type, s).getErrMsg();
    }

    @Test
    public void loadsFromStringFileAndAsset() throws Exception {
        String json = "{'faceConfig':{'dialogExitTitleColor':'#FF0000','dialogBgAlpha':0.4},"
                + "'guideConfig':{'dialogExitTitleColor':'#00FF00','tip':'x'},'docConfig':{}}";
        assertEquals("", err(0, json));
        // Z1008 uses the exit title color, so the face section's "#FF0000" gives Color.RED here
        // and the guide section's "#00FF00" gives Color.GREEN below.
        assertEquals(Color.RED, FaceUiConfigs.buildDialog(app, "Z1008", 1, 1).titleColor);
        assertEquals(Color.GREEN, FaceUiConfigs.buildGuideDialog(app, "Z1008", 1, 1).titleColor);
        // A guide key with no matching field, such as tip, is kept in the manager's extra params.
        assertEquals("x", VerifyConfigManager.getInstance().getExtraParams().getString("tip"));

        File f = File.createTempFile("face", "");
        Files.write(f.toPath(), json.replace("#FF0000", "#0000FF").getBytes());
        // The file copy swaps the face color to blue, and the string is stored as written rather
        // than as a parsed int.
        assertEquals("", err(1, "" + f));
        assertEquals("#0000FF", FaceUiConfigs.faceConfig.dialogExitTitleColor);
        // the asset has none of the sections: it passes, and defaults come back
        assertEquals("", err(2, "dtf_code_config.json"));
        assertNull(FaceUiConfigs.faceConfig.dialogExitTitleColor);
    }

    @Test
    public void reportsBadValues() {
        // Each bad face value must be named in the message: a color that does not parse, an alpha
        // of "1.2", base64 that is not an image, and a key with no field.
        String msg = err(0, "{'faceConfig':{'dialogExitTitleColor':'red1','dialogBgAlpha':'1.2','exitIconBase64':'abc','foo':1},"
                + "'guideConfig':{'titleBackBase64':'zzz','okColor':'#FFFFFF'},'docConfig':{}}");
        for (String s : new String[]{"dialogExitTitleColor非法", "dialogBgAlpha非法", "exitIconBase64图片base64", "foo没有匹配"}) {
            assertTrue(s, msg.contains(s));
        }
        // Only okColor reaches extra params; the bad titleBackBase64 is not kept there.
        assertEquals("{\"okColor\":\"#FFFFFF\"}", VerifyConfigManager.getInstance().getExtraParams().toJSONString());
        // Type 5 is none of the three sources and gets the fixed type error text.
        assertEquals("参数类型非法", err(5, "{}"));
        // A missing file or asset puts the exception name into the message.
        assertTrue(err(1, "/no/such.json").contains("FileNotFoundException"));
        assertTrue(err(2, "no_such.json").contains("FileNotFoundException"));
    }

    @Test
    public void dialogStylesByStateCode() throws Exception {
        String[] groups = {"Interrupt", "Exit", "NetworkFailed", "SDKErr", "CamOpenFailed", "ArchSysFailed", "TimeOut", "TooManyRetries"};
        String[] codes = {"Z1046", "Z1008", "Z1027", "Z1013", "Z1021", "Z1018", "Z1005", "Z1006", "Z9999"};
        FaceConfig fc = FaceUiConfigs.faceConfig;
        // The field is set directly on the static config rather than through a load.
        fc.dialogBgAlpha = 0.4;
        for (int i = 0; i < 8; i++) {
            // Group i gets "#00000" + (i + 1), which parses to opaque 0xFF000001 + i; the codes
            // array lists one code per group in the same order.
            FaceConfig.class.getField("dialog" + groups[i] + "TitleColor").set(fc, "#00000" + (i + 1));
        }
        for (int i = 0; i < 9; i++) {
            FaceUiConfigs.DialogStyle s = FaceUiConfigs.buildDialog(app, codes[i], 1, 1);
            // Z9999 matches no group and falls back to 1, the value passed in the call.
            assertEquals(i < 8 ? 0xFF000001 + i : 1, s.titleColor);
            assertEquals(0.4f, s.backgroundAlpha, 0);
        }
        groups = new String[]{"PermissionFailed", "NetworkFailed", "SupportFailed", "Exit"};
        codes = new String[]{"Z1019", "Z1040", "Z1021", "Z1008", "Z1005"};
        for (int i = 0; i < 4; i++) {
            // The guide dialog maps its own codes to message colors; Z1021 and Z1008 appear in
            // both tables under different groups.
            GuideConfig.class.getField("dialog" + groups[i] + "MsgColor").set(FaceUiConfigs.guideConfig, "#00000" + (i + 1));
        }
        for (int i = 0; i < 5; i++) {
            FaceUiConfigs.DialogStyle s = FaceUiConfigs.buildGuideDialog(app, codes[i], 1, 1);
            assertEquals(i < 4 ? 0xFF000001 + i : 1, s.msgColor);
            // The guide style keeps 0.25, since only the face alpha of 0.4 was set here.
            assertEquals(0.25f, s.backgroundAlpha, 0);
        }

        CommAlertOverlay o = new CommAlertOverlay(app);
        int msgColor = o.msg.getCurrentTextColor();
        // Applying the style recolors only the title, leaving the message color the overlay
        // started with.
        FaceUiConfigs.applyDialogStyle(o, FaceUiConfigs.buildDialog(app, "Z1046", 1, 1));
        assertEquals(0xFF000001, o.title.getCurrentTextColor());
        assertEquals(msgColor, o.msg.getCurrentTextColor());
        // The 0.4 alpha reaches the background as 0.4 * 255 = 102.
        assertEquals(102, Color.alpha(((ColorDrawable) o.getBackground()).getColor()));
    }

    @Test
    public void iconFromBase64OrFile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FaceConfig fc = FaceUiConfigs.faceConfig;
        // The data URI prefix in front of the base64 payload is accepted.
        fc.exitIconBase64 = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), 0);
        assertEquals(3, FaceUiConfigs.loadExitIcon().getWidth());
        File f = File.createTempFile("icon", "");
        Files.write(f.toPath(), png.toByteArray());
        // With the base64 field cleared, the icon is read from exitIconPath instead.
        fc.exitIconBase64 = null;
        fc.exitIconPath = "" + f;
        assertEquals(3, FaceUiConfigs.loadExitIcon().getWidth());
    }
}
