/*
 * Carries the outcome of one permission request: whether it was granted.
 */
package unnamed;

public class PermissionResult {

    private final boolean granted;

    public PermissionResult(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
