/*
 * Decodes an InputStream into a Bitmap on API 28 and later. It turns the stream into an
 * ImageDecoder.Source through ByteBufferUtils.fromStream and passes the size and options on to
 * ImageDecoderBitmapDecoder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;

@RequiresApi(Build.VERSION_CODES.P)
public final class StreamBitmapDecoder implements DataDecoder<InputStream, Bitmap> {

    public final ImageDecoderBitmapDecoder bitmapDecoder = new ImageDecoderBitmapDecoder();

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull DecodeOptions options)
            throws IOException {
        // Every stream is accepted without being read, so unsupported data shows up only when
        // decode runs.
        return true;
    }

    @Nullable
    @Override
    public DecodedResource<Bitmap> decode(@NonNull InputStream source, int width, int height,
                                          @NonNull DecodeOptions options) throws IOException {
        ImageDecoder.Source decodeSource = ImageDecoder.createSource(ByteBufferUtils.fromStream(source));
        return bitmapDecoder.decode(decodeSource, width, height, options);
    }

}
