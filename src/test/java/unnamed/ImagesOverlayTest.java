/*
 * Tests the image helpers behind a web page's saveImage action: a Uri loader for media store
 * thumbnails, a stream bitmap decoder, and a size-bounded disk cache. It also covers the dialog
 * that saves an image or reads its QR code, saving through the media store or straight to DCIM
 * under storage permission, and a floating text overlay. ImageSaveHelper is a singleton that setUp
 * wires to a new WebView bridge, whose callback cb receives each result as JSON for lastJs to
 * parse. Loads and saves finish off the main thread, so await polls while draining the main
 * looper.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Images;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListView;

import com.autonavi.minimap.common.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.lifecycle.component.ComponentActivity;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImagesOverlayTest {
    static final String WES = "android.permission.WRITE_EXTERNAL_STORAGE";
    Application app = RuntimeEnvironment.getApplication();
    Activity act;
    WebView web;
    /**
     * One helper instance serves every test; setUp rewires its bridge to that test's WebView.
     */
    ImageSaveHelper helper = ImageSaveHelper.getInstance();

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        web = new WebView(act);
        JsBridgeParams p = new JsBridgeParams();
        p.action = "saveImage";
        p.callbackName = "cb";
        // Results come back as the JavaScript call cb(json), tagged with the action saveImage.
        helper.setJsBridge(new JavaScriptMethods(web), p);
    }

    static void await(BooleanSupplier done) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 seconds, each running the main-looper tasks waiting
        // before checking again.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    JSONObject lastJs() throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("cb("));
        // Drops the "cb(" prefix and the closing parenthesis to parse the JSON argument.
        return new JSONObject(js.substring(3, js.length() - 1));
    }

    static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static Bitmap bitmap(int w, int h, int seed) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Each pixel's color is built from its index and the seed, with alpha forced opaque, so
        // different seeds give different images of the same size.
        for (int i = 0; i < w * h; i++) b.setPixel(i % w, i / w, 0xFF000000 | (i * seed * 40503));
        return b;
    }

    static boolean isJpeg(byte[] b) {
        // A JPEG starts with the bytes FF D8.
        return b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
    }

    @Test
    public void uriLoaderReadsMediaStoreThumbnailsForThumbnailSizes() throws Exception {
        ModelDataLoader<Uri, InputStream> loader =
                new UriStreamModelLoader.UriStreamModelLoaderFactory(act).build(new LoaderRegistry());
        ContentResolver cr = app.getContentResolver();
        ContentValues v = new ContentValues();
        v.put(Images.Media.DISPLAY_NAME, "a.png");
        v.put(Images.Media.MIME_TYPE, "image/png");
        Uri img = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, v);
        byte[] bytes = png(bitmap(4, 4, 5));
        cr.openOutputStream(img).write(bytes); // unbuffered; left open, as closing needs java.io opened to Robolectric
        assertTrue(loader.handles(img));
        // Video media Uris are not handled, only image ones.
        assertFalse(loader.handles(Uri.parse("content://media/external/video/media/42")));
        // A 1024x768 request gets no load data, while 200x150 does, and that stream returns the
        // stored bytes unchanged.
        assertNull(loader.buildLoadData(img, 1024, 768, new DecodeOptions()));
        InputStream in = loader.buildLoadData(img, 200, 150, new DecodeOptions()).fetcher.loadData();
        assertArrayEquals(bytes, ByteBufferUtils.fromStream(in).array());
    }

    @Test
    public void streamDecoderGivesAskedSizeWithSamePixels() throws Exception {
        Bitmap src = bitmap(6, 4, 7);
        StreamBitmapDecoder d = new StreamBitmapDecoder();
        Bitmap out = d.decode(new ByteArrayInputStream(png(src)), 6, 4, new DecodeOptions()).get();
        // At the source size, the decoded pixels equal the source's.
        assertTrue(src.sameAs(out));
        out = d.decode(new ByteArrayInputStream(png(src)), 3, 2, new DecodeOptions()).get();
        // A smaller request is met exactly, 6x4 down to 3x2.
        assertEquals(3, out.getWidth());
        assertEquals(2, out.getHeight());
    }

    @Test
    public void diskCacheKeepsEntriesInItsDirAndDropsLeastRecentPastSize() throws Exception {
        // The one-argument constructor uses the default directory under the cache dir.
        DirectoryDiskCacheFactory.DiskCache def = new ImageDiskCache(app).build();
        def.put("k", new byte[]{9});
        assertEquals(new File(app.getCacheDir(), "image_manager_disk_cache"), def.get("k").getParentFile());
        // The directory is named "small" and holds at most 10 bytes.
        DirectoryDiskCacheFactory.DiskCache c = new ImageDiskCache(app, "small", 10).build();
        c.put("a", new byte[]{1, 1, 1, 1});
        c.put("b", new byte[]{2, 2, 2, 2});
        // a + b fill 8 of the 10 bytes, and reading a makes it the most recent entry.
        assertArrayEquals(new byte[]{1, 1, 1, 1}, Files.readAllBytes(c.get("a").toPath()));
        // Another 4 bytes make 12, over 10, so b, the least recently used, is dropped, leaving two
        // files with a still there.
        c.put("c", new byte[]{3, 3, 3, 3});
        assertNull(c.get("b"));
        assertEquals(2, new File(app.getCacheDir(), "small").list().length);
        assertNotNull(c.get("a"));
    }

    @Test
    public void loadAsyncShowsDialogAndReportsQrText() throws Exception {
        ShadowDialog.reset();
        // An empty source shows no dialog; the sleep gives any background load time to finish
        // first.
        helper.loadAsync(act, "");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        BitMatrix m = new QRCodeWriter().encode("hello-qr", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap qr = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // Draws the zxing matrix as black on white, where -1 is opaque white.
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) qr.setPixel(x, y, m.get(x, y) ? 0xFF000000 : -1);
        helper.loadAsync(act, "data:image/png;base64," + Base64.encodeToString(png(qr), Base64.NO_WRAP));
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.lv_cutom_dialog);
        // A QR image offers two items, the second of which reads the code.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("保存图片到相册", lv.getAdapter().getItem(0));
        assertEquals("识别图中二维码", lv.getAdapter().getItem(1));
        // Clicking item 1 reports type 2, status 1 and the decoded text through cb, and dismisses
        // the dialog.
        lv.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject js = lastJs();
        assertEquals("saveImage", js.getString("_action"));
        assertEquals(2, js.getInt("type"));
        assertEquals(1, js.getInt("status"));
        assertEquals("hello-qr", js.getString("content"));
        assertFalse(d.isShowing());

        // Port 0 lets the system pick a free loopback port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = png(bitmap(8, 8, 3));
        server.createContext("/img/pic.png", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            helper.loadAsync(act, "http://127.0.0.1:" + server.getAddress().getPort() + "/img/pic.png");
            // Waits for a new dialog, different from the one shown before.
            await(() -> ShadowDialog.getLatestDialog() != d);
        } finally {
            server.stop(0);
        }
        ListView lv2 = ShadowDialog.getLatestDialog().findViewById(R.id.lv_cutom_dialog);
        // An image with no code offers one item, and the file name comes from the last path
        // segment of the URL.
        assertEquals(1, lv2.getAdapter().getCount());
        assertEquals("pic.png", helper.fileName);
    }

    @Test
    public void saveImageGoesThroughMediaStore() throws Exception {
        // This save goes through the media store, adding a row under DCIM with JPEG bytes, then a
        // toast and a cb result of type 1, status 1.
        helper.saveImage(bitmap(4, 4, 1));
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        ContentResolver cr = app.getContentResolver();
        try (Cursor c = cr.query(Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{Images.Media._ID, Images.Media.RELATIVE_PATH}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(1).startsWith(Environment.DIRECTORY_DCIM));
            InputStream in = cr.openInputStream(ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
            assertTrue(isJpeg(ByteBufferUtils.fromStream(in).array()));
        }
        assertEquals(1, lastJs().getInt("type"));
        assertEquals(1, lastJs().getInt("status"));
    }

    /**
     * Sets the helper's file name and returns where a direct save puts it, under DCIM on external
     * storage.
     */
    File dcim(String name) {
        helper.fileName = name;
        return new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
    }

    @Test
    public void saveWithPermissionWritesDcimOrAsks() throws Exception {
        File granted = dcim("granted.jpg");
        shadowOf(app).grantPermissions(WES);
        // With the permission granted, the bitmap is written straight to the DCIM file as JPEG.
        helper.saveWithPermission(bitmap(4, 4, 2));
        assertTrue(isJpeg(Files.readAllBytes(granted.toPath())));

        // Denied, with rationale: the alert over the top page; its positive button opens the settings.
        shadowOf(app).denyPermissions(WES);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WES, true);
        AbstractBasePage<Object> page = new AbstractBasePage<Object>() {
            public String getTraceId() { return "t"; }
            public String getPageName() { return "p"; }
        };
        // The alert needs a page on the stack to show over; the finally removes the page even if
        // the click fails.
        PageStack.startPage(act, page);
        try {
            helper.saveWithPermission(bitmap(4, 4, 2));
            // button1 is the alert's positive button.
            act.findViewById(android.R.id.button1).performClick();
        } finally {
            PageStack.stopPage(page);
        }
        // After the click, the alert is gone and the app details settings screen has been started.
        assertNull(act.findViewById(android.R.id.button1));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Denied, no rationale: the user's answer to the request decides.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WES, false);
        File asked = dcim("asked.jpg");
        // With no rationale the helper requests the permission, and a grant fed back under the
        // same request code lets the save go ahead.
        helper.saveWithPermission(bitmap(4, 4, 2));
        act.onRequestPermissionsResult(shadowOf(act).getLastRequestedPermission().requestCode,
                new String[]{WES}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(isJpeg(Files.readAllBytes(asked.toPath())));
    }

    @Test
    public void saveToGalleryScansTheFileAndKeepsAnotherImageOfItsName() throws Exception {
        shadowOf(app).grantPermissions(WES);
        // The name taken from this input is kept in fileName, which dcim reuses.
        helper.decodeBase64("AAAAab/c/");
        File named = dcim(helper.fileName);
        helper.saveWithPermission(bitmap(4, 4, 1));
        assertTrue(isJpeg(Files.readAllBytes(named.toPath())));
        // Idling delivers the broadcast whose data is the saved file's Uri.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Uri.fromFile(named), sent.get(sent.size() - 1).getData());

        // another image under that name is saved beside it; the same one again is not
        helper.saveWithPermission(bitmap(4, 4, 5));
        // A different image under the same name is saved with a "1_" prefix.
        File second = new File(named.getParent(), "1_" + named.getName());
        assertFalse(Arrays.equals(Files.readAllBytes(named.toPath()), Files.readAllBytes(second.toPath())));
        helper.saveWithPermission(bitmap(4, 4, 5));
        assertFalse(new File(named.getParent(), "2_" + named.getName()).exists());
    }

    @Test
    public void overlayShowsOneWindowOnActivitiesOnly() {
        OverlayManager om = OverlayManager.getInstance();
        // An application context is not an activity, so nothing shows.
        om.show(app, "x");
        assertFalse(om.isOverlayShowing());
        om.show(act, "hello");
        FloatWindow w = om.overlay;
        assertTrue(w.isShowing());
        // A second show while one is up keeps the same window and its text.
        om.show(act, "other");
        assertSame(w, om.overlay);
        assertEquals("hello", w.textView.getText().toString());
        om.setOverlayText("bye");
        om.setOverlaySize(100, 50);
        assertEquals("bye", w.textView.getText().toString());
        // The size is applied to the popup window.
        assertEquals(100, w.popup.getWidth());
        assertEquals(50, w.popup.getHeight());
        om.release();
        assertFalse(w.isShowing());
        // After release, a new show builds a fresh window.
        om.show(act, "again");
        assertNotSame(w, om.overlay);
        assertTrue(om.isOverlayShowing());
        // Released again, so the singleton holds no window after the test.
        om.release();
    }
}
