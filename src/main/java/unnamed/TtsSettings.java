package unnamed;

/**
 * The engine's account (app key and token, from which the ticket is made) and the playback volume.
 */
public class TtsSettings {
    private final String appKey;
    private final String token;
    private final String volume;

    public TtsSettings(String appKey, String token, String volume) {
        this.appKey = appKey;
        this.token = token;
        this.volume = volume;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getVolume() {
        return volume;
    }
}
