package unnamed;

/** Turns a model (a Uri, a url ...) into the data that a decoder reads, when it handles that model. */
public interface ModelDataLoader<Model, Data> {
    boolean handles(Model model);

    /** Null when this loader gives no data for that model and size. */
    LoadResult<Data> buildLoadData(Model model, int width, int height, DecodeOptions options);
}
