/*
 * Supplies InputStreams for Uris that MediaStoreUris.isMediaStoreImageUri accepts, but only at
 * sizes MediaStoreUris.isThumbnailSize allows. It fetches them through
 * ThumbnailFetchers.imageFetcher under a SourceKey for the Uri. The nested factory builds a new
 * loader from its stored context on each build call and does not use the registry.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class UriStreamModelLoader implements ModelDataLoader<Uri, InputStream> {

    public final Context appContext;

    public UriStreamModelLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static class UriStreamModelLoaderFactory implements ModelDataLoaderFactory<Uri, InputStream> {

        public final Context context;

        public UriStreamModelLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelDataLoader<Uri, InputStream> build(LoaderRegistry registry) {
            return new UriStreamModelLoader(context);
        }

    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUris.isMediaStoreImageUri(uri);
    }

    @Override
    public LoadResult<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                                 @NonNull DecodeOptions options) {
        if (MediaStoreUris.isThumbnailSize(width, height)) {
            return new LoadResult<>(new SourceKey(uri),
                    ThumbnailFetchers.imageFetcher(appContext, uri));
        }
        // Other sizes get null, so this loader gives no data for them even though handles accepted
        // the Uri.
        return null;
    }

}
