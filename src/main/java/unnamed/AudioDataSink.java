/*
 * Receives audio data as a byte array with a length.
 */
package unnamed;

public interface AudioDataSink {
    void onAudioFrame(byte[] data, int length);
}
