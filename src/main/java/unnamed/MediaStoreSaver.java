/*
 * Inserts a pending MediaStore image row, writes the bitmap into it as JPEG, then clears the
 * pending flag so the image becomes visible; if anything fails, the row is deleted. The work runs
 * on ThreadPool2's executor, and the result is posted through the main looper.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import com.valdevia.global.AMapAppGlobal;

import java.io.OutputStream;

/** Saves a picture to the gallery (DCIM) through MediaStore, which needs no storage permission on Android Q+. */
@RequiresApi(Build.VERSION_CODES.Q)
public final class MediaStoreSaver {
    public interface SaveCallback {
        void onResult(boolean success);
    }

    /** Writes the JPEG off the main thread; the callback runs on the main thread. */
    public static void save(Bitmap bitmap, SaveCallback callback) {
        ThreadPool2.getInstance().execute(() -> {
            ContentResolver resolver = AMapAppGlobal.getApplication().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            // IS_PENDING 1 hides the item from other apps until the write completes.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            boolean success = false;
            Uri uri = null;
            try {
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        // 100 is the highest JPEG quality; a null stream or a failed compress
                        // leaves success false.
                        success = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    // Cleared first so the update changes only IS_PENDING.
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // A row that was inserted but not fully written is removed, so no empty or broken
            // image is left, whether compress failed or an exception was thrown.
            if (!success && uri != null) {
                resolver.delete(uri, null, null);
            }
            // Copied to an effectively final local because the lambda cannot capture success,
            // which is reassigned.
            boolean result = success;
            AMapAppGlobal.getMainLooper().post(() -> callback.onResult(result));
        });
    }
}
