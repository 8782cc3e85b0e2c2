/*
 * Decodes an ImageDecoder.Source into a Bitmap wrapped in DecodedResource; the header listener
 * sets options before any pixels are decoded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;

@RequiresApi(Build.VERSION_CODES.P)
public final class ImageDecoderBitmapDecoder {
    /** Decodes to a software bitmap, scaled to width x height when both are given. */
    public DecodedResource<Bitmap> decode(ImageDecoder.Source source, int width, int height,
                                          DecodeOptions options) throws IOException {
        return new DecodedResource<>(ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
            // Software allocation avoids the default hardware bitmaps, whose pixels cannot be read
            // or drawn on a software Canvas.
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
            // Zero or negative on either side keeps the image's own size; otherwise it is scaled
            // to exactly that size, e.g. 4000x3000 to 100x100 distorts the aspect ratio.
            if (width > 0 && height > 0) {
                decoder.setTargetSize(width, height);
            }
        }));
    }
}
