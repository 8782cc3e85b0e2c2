/*
 * A source-to-resource decoder: handles checks support, decode returns the result wrapped in
 * DecodedResource.
 */
package unnamed;

import java.io.IOException;

public interface DataDecoder<T, Z> {
    boolean handles(T source, DecodeOptions options) throws IOException;

    DecodedResource<Z> decode(T source, int width, int height, DecodeOptions options) throws IOException;
}
