package unnamed;

import java.util.Map;

public interface CroLogger {
    void log(String msg);

    boolean isDebug();

    /** false picks the "pre gaode drive audio" scenario. */
    boolean isPreGaodeDriveAudio();

    void setExtraInfo(Map<String, String> extraInfo);
}
