package unnamed;

/** The host's recorder: tells each callback when a recording starts and stops and hands its PCM to consumers. */
public interface AudioRecorder {
    void registerCallback(RecordCallback callback);

    void addPcmConsumer(PcmConsumer consumer);
}
