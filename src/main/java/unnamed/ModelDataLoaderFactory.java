/*
 * Builds a ModelDataLoader for one model and data type from a LoaderRegistry.
 */
package unnamed;

public interface ModelDataLoaderFactory<Model, Data> {
    ModelDataLoader<Model, Data> build(LoaderRegistry registry);
}
