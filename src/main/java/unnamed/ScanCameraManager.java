package unnamed;

/**
 * The camera manager the scan flow reaches through CameraScanCallback.
 */
public class ScanCameraManager {
}
