package unnamed;

/** Names the source of loaded data, for caching. */
public final class SourceKey {
    public final Object model;

    public SourceKey(Object model) {
        this.model = model;
    }
}
