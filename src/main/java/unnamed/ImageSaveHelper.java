/*
 * Shared helper behind a JS bridge action that shows a long-pressed image with "save" and
 * "recognize QR" options. loadAsync stores the context and loads the image on ThreadPool2 from a
 * base64 data URL or an http URL. On that worker thread it also tries to decode a code, then posts
 * message 0 so the main thread builds a bottom dialog. Choosing an item saves the bitmap or sends
 * the QR text back to JavaScript through reportResult. One instance holds bitmap, fileName,
 * qrResult, context and the bridge fields, so setJsBridge must come before loadAsync for results
 * to reach the page.
 */
package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.widget.ui.AlertViewNew;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageSaveHelper {
    public Context context;
    public JavaScriptMethods jsMethods;
    public JsBridgeParams bridgeParams;
    public Bitmap bitmap;
    /**
     * Created by getInstance on first use; every load overwrites the state fields below on this
     * same object.
     */
    public static ImageSaveHelper instance;
    /**
     * Set by downloadBitmap from the URL's last path segment or by decodeBase64 from the data's
     * tail, then used as the gallery file name.
     */
    public String fileName;
    /**
     * Page controller that shows and dismisses the permission rationale alert in
     * saveWithPermission.
     */
    public PageController dialogController = null;
    public ArrayAdapter<String> dialogAdapter;
    /**
     * Text decoded from the current bitmap, or null when nothing was found; hasQrCode just records
     * whether it is non-empty.
     */
    public String qrResult = null;
    public boolean hasQrCode = false;

    /**
     * 图片加载完成后在主线程弹出操作对话框
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    showDialog(context, bitmap);
                    // The QR item goes in at index 1 after showDialog's adapter already holds the
                    // save item at 0, matching case 1 in the click listener.
                    if(hasQrCode)
                        dialogAdapter.add("识别图中二维码");
                    dialogAdapter.notifyDataSetChanged();
                    break;
                }
            }
            return false;
        }
    });

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static ImageSaveHelper getInstance() {
        if (instance == null) {
            instance = new ImageSaveHelper();
        }
        return instance;
    }

    /**
     * 加载并显示图片
     *
     * @param url 待加载图片的url
     */
    private void loadImage(String url) {
        if (TextUtils.isEmpty(url))
            return;
        // For example, "data:image/png;base64,XYZ" finds "base64," at index 15, so the payload
        // starts at 22 and "XYZ" is decoded.
        if (url.contains("base64")) {
            int base64Split = "base64,".length();
            int pos = url.indexOf("base64,");
            int startPos = pos + base64Split;
            bitmap = decodeBase64(url.substring(startPos));
        } else if (url.startsWith("http")) {
            bitmap = downloadBitmap(url);
        } else {
            // Any other scheme leaves the bitmap null, so no dialog is shown.
            bitmap = null;
        }
        if (bitmap != null) {
            // The code is decoded here on the worker thread, so hasQrCode is already set when the
            // handler adds the dialog item.
            qrResult = decodeQrCode(bitmap);
            hasQrCode = !TextUtils.isEmpty(qrResult);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 从指定URL指定的网络上下载图片
     *
     * @param url 图片所在url
     * @return 下载得到的Bitmap对象
     */
    public Bitmap downloadBitmap(String url) {
        String[] temp = url.split("/");
        if (temp.length > 1)
            fileName = temp[temp.length - 1];
        try {
            URL mURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200 yields null, and loadImage then shows nothing.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The stream is closed by try-with-resources, and the finally block disconnects
                // once decoding is done.
                try (InputStream inputStream = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    conn.disconnect();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Malformed URLs and network errors are only logged, and the method falls through to
            // return null.
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * 通知媒体库扫描指定文件
     * @param ctx Context
     * @param file 文件
     */
    public final void notifyMediaScan(final Context ctx, final File file) {
        // The broadcast and toast run on the main looper, because saveToGallery may run from a
        // permission callback.
        AMapAppGlobal.getMainLooper().post(() -> {
            // The scanner broadcast makes the gallery index the new file so it appears in photo
            // apps.
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ServiceLocator2.getService(ToastService.class).showToast("保存成功");
        });
    }

    /**
     * Sends {_action, type, status, content} to the JS callback named in the bridge params.
     * Callers use type 1 for saving and type 2 for the QR result, and status 1 for success and 0
     * for failure. Nothing is sent before setJsBridge has supplied both objects.
     */
    public void reportResult(int type, int status, String data) {
        if (jsMethods == null || bridgeParams == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("_action", bridgeParams.action);
            json.put("type", type);
            json.put("status", status);
            json.put("content", data);
            jsMethods.callJs(bridgeParams.callbackName, json.toString());
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Used below Android Q. With the permission held it saves at once. If a rationale is due, it
     * shows an alert leading to app settings and saves nothing. Otherwise it requests the
     * permission and saves in the callback.
     */
    public final void saveWithPermission(final Bitmap bitmap) {
        boolean allowSave = ServiceLocator2.getService(PermissionService.class).hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        if (allowSave) {
            saveToGallery(bitmap);
        } else {
            //弹出提示框，没有权限
            boolean showRationale = ServiceLocator2.getService(PermissionService.class).shouldShowRationale("android.permission.WRITE_EXTERNAL_STORAGE");
            if (showRationale) {
                // Without a foreground context the rationale alert cannot be built, so the method
                // returns silently.
                Context act = ActivityTracker.getTopContext();
                if(act == null)
                    return;
                // Takes the controller for index size()-1, the top of the page stack.
                List<PageRecord> dialogList = PageStack.getPages();
                if (dialogList != null && !dialogList.isEmpty()) {
                    for (int i = 0; i < dialogList.size(); i++) {
                        dialogController = PageStack.getPageController(dialogList.size() - 1);
                    }
                }
                // Without a controller no alert is shown and nothing is reported to JavaScript.
                if (dialogController != null) {
                    AlertViewNew.Builder builder = new AlertViewNew.Builder(act);
                    builder.setMessage("【" + AppInfo.getAppName() + "】" + "无法使用相册功能，请在设置中开启存储权限");
                    builder.setCancelable(false);
                    builder.setAutoDismiss(true);
                    // One listener serves both buttons; it dismisses through the page controller,
                    // and only the positive button opens app settings.
                    AlertViewListener onClickListener = new AlertViewListener() {
                        @Override
                        public void onClick(AlertViewNew v, int which) {
                            if (v != null) {
                                dialogController.dismissAlert(v);
                            }
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ServiceLocator2.getService(PermissionService.class).openAppSettings();
                            }
                        }
                    };
                    builder.setNegativeButton("取消", onClickListener);
                    builder.setPositiveButton("去设置", onClickListener);
                    AlertViewNew tipDialog = builder.create();
                    dialogController.showAlert(tipDialog);
                }
            } else {
                // The permission request needs the main map activity; without it the method
                // returns without saving.
                if (AMapAppGlobal.getNewMapActivity() == null) {
                    return;
                }
                // The answer arrives asynchronously; a denial saves nothing and sends no report.
                ServiceLocator2.getService(PermissionService.class).requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", result -> saveOnPermissionResult(bitmap, result));
            }
        }
    }

    private void saveOnPermissionResult(Bitmap bitmap, PermissionResult result) {
        if (result.isGranted()) {
            saveToGallery(bitmap);
        }
    }

    public final void saveToGallery(Bitmap bitmap) {
        // The application context is fetched first so notifyMediaScan does not depend on the
        // dialog's context.
        Application app = AMapAppGlobal.getApplication();
        if (bitmap == null) {
            return;
        }
        try {
            File mFileDirPath = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM);
            if (!mFileDirPath.exists()) {
                // The mkdir result is ignored; if the directory is still missing, the
                // FileOutputStream throws an IOException and the failure branch reports status 0.
                mFileDirPath.mkdir();
            }
            File mFilePath = new File(mFileDirPath.getPath() + File.separator + fileName);
            // 同名文件若是另一张图片则保留，本图改存为带序号的文件名
            for (int n = 1; mFilePath.exists() && !isSameImage(mFilePath, bitmap); n++) {
                mFilePath = new File(mFileDirPath.getPath() + File.separator + n + "_" + fileName);
            }
            // A path that still exists here holds the identical image, so the write and the media
            // scan are skipped and only the toast is shown.
            if (!mFilePath.exists()) {
                try (FileOutputStream fileOutputStream = new FileOutputStream(mFilePath)) {
                    // Always JPEG at quality 100, whatever extension fileName carries; isSameImage
                    // relies on this same encoding.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);   //压缩并保存到指定路径
                    fileOutputStream.flush();
                }
                notifyMediaScan(app, mFilePath); //通知媒体库刷新，使其可在手机相册应用中看到
            } else {
                ServiceLocator2.getService(ToastService.class).showToast("保存成功");
            }
            // Success is reported right after writing, while the media scan toast is still queued
            // on the main looper.
            reportResult(1, 1, "");
        } catch (IOException e) {
            reportResult(1, 0, "");
            ServiceLocator2.getService(ToastService.class).showToast("保存失败！");
        }
    }

    /**
     * 判断已有文件是否就是按 saveToGallery 的方式保存的该图片
     */
    private static boolean isSameImage(File file, Bitmap bitmap) throws IOException {
        // Re-encodes the bitmap exactly as saveToGallery does and compares it with the file's
        // bytes. Any byte difference, such as a file from another encoder, counts as a different
        // image. The whole file is read into memory.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        try (FileInputStream in = new FileInputStream(file)) {
            return Arrays.equals(jpeg.toByteArray(), ByteBufferUtils.fromStream(in).array());
        }
    }

    public final void saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Q is API 29. From there on MediaStoreSaver writes the image without the storage
        // permission, and its callback handles both the toast and the report.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saveWithPermission(bitmap);
        } else {
            MediaStoreSaver.save(bitmap, new MediaStoreSaver.SaveCallback() {
                @Override
                public void onResult(boolean success) {
                    ServiceLocator2.getService(ToastService.class).showToast(success ? "保存成功" : "保存失败！");
                    reportResult(1, success ? 1 : 0, "");
                }
            });
        }
    }

    /**
     * 从base64字符串解码生成位图对象
     *
     * @param base64String base64字符串
     * @return 解码得到的位图对象
     */
    public final Bitmap decodeBase64(String base64String) {
        // Example: data ending "...ab/cd" gives "ab/cd.jpg", then "ab_cd.jpg". Data of five
        // characters or fewer is used whole. Padding such as "==" stays in the name.
        Bitmap base64Bitmap = null;
        if (base64String.length() > 5)
            fileName = base64String.substring(base64String.length() - 5) + ".jpg";
        else
            fileName = base64String + ".jpg";
        fileName = fileName.replace('/', '_'); // base64 可含 '/'，不能出现在文件名中
        try {
            byte[] bitmapArray;
            // Invalid base64 throws and is logged. Bytes that BitmapFactory cannot read give null.
            // Either way loadImage shows no dialog.
            bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
            base64Bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return base64Bitmap;
    }

    /**
     * 异步加载并显示图片
     *
     * @param context 上下文
     * @param url     待加载图片的url
     */
    public void loadAsync(Context context, final String url) {
        // The context is kept for the handler's later showDialog call; the network or decode work
        // runs off the main thread.
        this.context = context;
        ThreadPool2.getInstance().execute(() -> {
            loadImage(url);
        });
    }

    public final void createDialogAdapter(Context context) {
        // A new adapter is made for each dialog, so the QR item added by the handler never carries
        // over from a previous image.
        dialogAdapter = new ArrayAdapter<String>(context, R.layout.dialog_custom_item, R.id.title1Tv);
        dialogAdapter.add("保存图片到相册");
    }

    public final void showDialog(Context context, final Bitmap bmp) {
        createDialogAdapter(context);
        final Dialog dialog = new Dialog(context, R.style.custom_dlg);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContentView = inflater.inflate(R.layout.dialog_custom_layout, null, false);
        ListView lv = dialogContentView.findViewById(R.id.lv_cutom_dialog);
        lv.setAdapter(dialogAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the adapter order: 0 dismisses and then saves, and 1 reports
                // the decoded text.
                switch (position) {
                    case 0:
                        dialog.dismiss();
                        saveImage(bmp);
                        break;
                    case 1:
                        if(!TextUtils.isEmpty(qrResult))
                            reportResult(2, 1, qrResult);
                        else
                            reportResult(2, 0, qrResult);
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.setContentView(dialogContentView);
        Window window = dialog.getWindow();
        // The dialog is anchored to the bottom at full width and content height, forming a bottom
        // sheet.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
        // The cancel button is looked up after show(), once the content view is attached to the
        // dialog window.
        View cancelBtn = dialog.findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public String decodeQrCode(Bitmap bitmap) {
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        // The pixel array uses width times height ints. A 1080×1920 bitmap needs 2,073,600 ints,
        // about 8.3 MB.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // MultiFormatReader tries every supported barcode format, so a non-QR barcode can also set
        // qrResult; the UTF-8 hint governs how the text is decoded.
        BinaryBitmap binarybitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result = null;
        try {
            result = multiFormatReader.decodeWithState(binarybitmap);
        } catch (ReaderException e) {
            // When no code is found the reader throws, so a plain image logs here and the method
            // returns null.
            ErrorLogger.log(e);
        } finally {
            multiFormatReader.reset();
        }
        if (result != null) {
            return result.getText();
        }
        return null;
    }

    /**
     * These fields replace any values from an earlier page on this shared instance.
     */
    public void setJsBridge(JavaScriptMethods jsMethods, JsBridgeParams bridgeParams) {
        this.jsMethods = jsMethods;
        this.bridgeParams = bridgeParams;
    }
}
