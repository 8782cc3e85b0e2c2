package unnamed;

import java.io.IOException;

/** What a loader gives: the key of the source and the fetcher that reads its data. */
public final class LoadResult<Data> {
    public interface Fetcher<Data> {
        Data loadData() throws IOException;
    }

    public final SourceKey key;
    public final Fetcher<Data> fetcher;

    public LoadResult(SourceKey key, Fetcher<Data> fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
