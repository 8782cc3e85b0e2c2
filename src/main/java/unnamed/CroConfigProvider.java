package unnamed;

/**
 * What the host hands to CroManager.initWithConfig: its logger, location, SDK and detection settings, the config
 * JSON and the recorder.
 */
public interface CroConfigProvider {
    CroLogger getLogger();

    LocationInfo getLocationInfo();

    SdkInfo getSdkInfo();

    DetectConfig getDetectConfig();

    ConfigWrapper getConfigWrapper();

    AudioRecorder getAudioRecorder();
}
