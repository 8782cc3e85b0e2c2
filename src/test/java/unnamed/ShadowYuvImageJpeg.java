/*
 * Robolectric shadow for YuvImage.compressToJpeg: it converts each NV21 pixel to ARGB, then lets
 * Bitmap compress the result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

// Stand-in for the device's JPEG encoder (Robolectric's YuvImage has none): NV21 -> ARGB -> JPEG.
@Implements(YuvImage.class)
public class ShadowYuvImageJpeg {
    @RealObject YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect r, int quality, OutputStream out) {
        byte[] d = real.getYuvData();
        int w = real.getWidth(), h = real.getHeight();
        int[] argb = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            // NV21 keeps one chroma row per two luma rows, with the column rounded down to even.
            // For w=4 and i=5 (row 1, col 1), uv = 16 + 0 + 0 = 16.
            int uv = w * h + (i / w / 2) * w + (i % w & ~1);
            int y = d[i] & 255, v = (d[uv] & 255) - 128, u = (d[uv + 1] & 255) - 128;
            argb[i] = 0xFF000000 | c(y + 1.402 * v) << 16 | c(y - 0.344 * u - 0.714 * v) << 8 | c(y + 1.772 * u);
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, out);
    }

    private static int c(double v) {
        // Clamps each channel into 0..255 before it is shifted into place.
        return (int) Math.max(0, Math.min(255, v));
    }
}
