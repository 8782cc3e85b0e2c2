// Stand-in for the device-risk token SDK (not served by any registry): a token per certify id,
// made from this device's id.
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TokenProvider {

    public static String getGuardToken(String certifyId) {
        return token("guard", certifyId);
    }

    public static String getApdidToken(String certifyId) {
        return token("apdid", certifyId);
    }

    private static String token(String kind, String certifyId) {
        String adiu = ServiceLocator2.getService(DeviceIdService.class).getAdiu();
        return kind + "-" + UUID.nameUUIDFromBytes((adiu + "|" + certifyId).getBytes(StandardCharsets.UTF_8));
    }
}
