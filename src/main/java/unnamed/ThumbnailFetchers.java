package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Thumbnails;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ThumbnailFetchers {
    /** Reads the mini thumbnail that MediaStore keeps for the image. */
    public static LoadResult.Fetcher<InputStream> imageFetcher(Context context, Uri uri) {
        return () -> {
            ContentResolver resolver = context.getContentResolver();
            try (Cursor c = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, new String[]{Thumbnails._ID},
                    Thumbnails.IMAGE_ID + " = ? AND " + Thumbnails.KIND + " = " + Thumbnails.MINI_KIND,
                    new String[]{String.valueOf(ContentUris.parseId(uri))}, null)) {
                if (c == null || !c.moveToFirst()) {
                    throw new FileNotFoundException("No thumbnail for " + uri);
                }
                return resolver.openInputStream(
                        ContentUris.withAppendedId(Thumbnails.EXTERNAL_CONTENT_URI, c.getLong(0)));
            }
        };
    }
}
