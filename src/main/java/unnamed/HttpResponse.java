/*
 * Wraps an HTTP response's body stream, status code and header map, which callers read through
 * getters.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {

    public InputStream content;
    public int statusCode = 0;
    public Map<String, List<String>> headers;

    public HttpResponse(InputStream inputStream, int httpResponseCode, Map<String, List<String>> headers) {
        // The body stream is required, but headers may be null; the status code is stored as
        // given.
        if (inputStream == null) {
            throw new IllegalArgumentException("inputStream may not be null");
        }
        this.content = inputStream;
        this.statusCode = httpResponseCode;
        this.headers = headers;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public InputStream getContent() {
        return this.content;
    }

    public int getStatusCode() {
        return statusCode;
    }

}
