/*
 * Builds a disk cache factory whose directory is resolved lazily through a getter, either a named
 * subfolder of the context's internal cache directory or that directory itself.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class ImageDiskCache extends DirectoryDiskCacheFactory {

    public ImageDiskCache(final Context context) {
        // 250 MB
        this(context, "image_manager_disk_cache", 262144000L);
    }

    /**
     * Creates a disk cache in a directory under the app's internal cache directory.
     */
    public ImageDiskCache(final Context context, final String diskCacheName, long diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                // No cache directory yields null; a null name means the cache uses the cache
                // directory directly rather than a subfolder.
                if (cacheDirectory == null) {
                    return null;
                }
                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }

}
