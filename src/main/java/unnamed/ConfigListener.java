/*
 * Receives whether CRO is enabled, as CroConfigManager.request works it out.
 */
package unnamed;

public interface ConfigListener {
    void onCroEnabledResult(boolean enabled);
}
