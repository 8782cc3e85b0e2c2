/*
 * Checks whether a URI is a MediaStore image and whether a requested size fits within MediaStore's
 * mini thumbnail.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreUris {
    /** The size of MediaStore's mini thumbnails. */
    static final int MINI_THUMB_WIDTH = 512;
    static final int MINI_THUMB_HEIGHT = 384;

    public static boolean isMediaStoreImageUri(Uri uri) {
        // Needs the content scheme, the media authority and an images path segment; e.g. the path
        // external/images/media/5 under that authority passes, while a video path does not.
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority())
                && uri.getPathSegments().contains("images");
    }

    public static boolean isThumbnailSize(int width, int height) {
        // Both sides must be positive and within 512 by 384; e.g. 400x300 is true, while 600x300,
        // 0x0 and negative sizes are false.
        return width > 0 && height > 0 && width <= MINI_THUMB_WIDTH && height <= MINI_THUMB_HEIGHT;
    }
}
