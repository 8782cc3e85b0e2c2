/*
 * The track is created on the first play call with the minimum buffer size for the rate. After
 * that it is reused, even if it failed to initialise. All methods share one lock. clear pauses and
 * drops queued audio, and a later play resumes it.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays 16-bit mono PCM at one sample rate through a streaming AudioTrack made on the first play. PCM written
 * before that is dropped.
 */
public class AudioBuffer {
    private final int sampleRate;
    private AudioTrack track;

    public AudioBuffer(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public synchronized boolean play() {
        try {
            if (track == null) {
                // For an unsupported rate this returns a negative error code, and the constructor
                // then throws, which the catch below turns into false.
                int size = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
            }
            track.play();
            // False when the track did not actually enter the playing state.
            return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    public synchronized void write(byte[] pcm) {
        // Data written before the track is created, or while it is uninitialised, is dropped.
        if (isReady()) {
            track.write(pcm, 0, pcm.length);
        }
    }

    public synchronized boolean isReady() {
        return track != null && track.getState() == AudioTrack.STATE_INITIALIZED;
    }

    public synchronized void clear() {
        if (track != null) {
            track.pause();
            track.flush();
        }
    }
}
