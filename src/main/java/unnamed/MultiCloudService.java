/*
 * Looks up the CloudEndpoint configured under a key.
 */
package unnamed;

public interface MultiCloudService {
    CloudEndpoint getConfig(String key);
}
