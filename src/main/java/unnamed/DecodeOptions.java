package unnamed;

/** Options of one load; the loaders and decoders here take none. */
public final class DecodeOptions {
}
