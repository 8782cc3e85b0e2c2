/*
 * An immutable endpoint: a domain, a path and a host. CroReporter joins domain and path into the
 * URL and sends host as the Host header.
 */
package unnamed;

public class CloudEndpoint {

    private final String domain;
    private final String path;
    private final String host;

    public CloudEndpoint(String domain, String path, String host) {
        this.domain = domain;
        this.path = path;
        this.host = host;
    }

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public String getHost() {
        return host;
    }
}
