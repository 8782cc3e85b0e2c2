/*
 * Looks up a cloud config string by key, falling back to a default.
 */
package unnamed;

public interface CloudConfigService {
    String getString(String key, String defaultValue);
}
