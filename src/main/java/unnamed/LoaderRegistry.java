package unnamed;

/** The registry that hands factories to the loaders they build; the loaders here need nothing from it. */
public class LoaderRegistry {
}
