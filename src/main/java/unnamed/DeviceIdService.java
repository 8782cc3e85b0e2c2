/*
 * Gives the two device ids, diu and adiu, as strings.
 */
package unnamed;

public interface DeviceIdService {
    String getDiu();

    String getAdiu();
}
