/*
 * Receives audio data as a byte array with a length.
 */
package unnamed;

public interface AudioFrameListener {
    void onAudioFrame(byte[] data, int length);
}
