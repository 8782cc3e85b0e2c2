package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ThumbnailFetchers {
    /**
     * Reads the image's thumbnail as MediaStore serves it: the image type asked for with a mini
     * thumbnail size (what ContentResolver.loadThumbnail asks, but as a stream).
     */
    public static LoadResult.Fetcher<InputStream> imageFetcher(Context context, Uri uri) {
        return () -> {
            Bundle opts = new Bundle();
            opts.putParcelable(ContentResolver.EXTRA_SIZE,
                    new Point(MediaStoreUris.MINI_THUMB_WIDTH, MediaStoreUris.MINI_THUMB_HEIGHT));
            AssetFileDescriptor afd = context.getContentResolver()
                    .openTypedAssetFileDescriptor(uri, "image/*", opts, null);
            if (afd == null) {
                throw new FileNotFoundException("No thumbnail for " + uri);
            }
            return afd.createInputStream();
        };
    }
}
