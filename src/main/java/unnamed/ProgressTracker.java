/*
 * Combines two progress sources into one value for a listener: encoding progress, derived from
 * elapsed time over the start-to-end span, and audio progress, which is set directly. Each update
 * reports the average of the two.
 */
package unnamed;

public class ProgressTracker {

    public ProgressListener listener;
    public float encodeProgress;
    public float audioProgress;
    public int startTime;
    public int endTime;
    public Float speed;

    public ProgressTracker(ProgressListener listener) {
        this.listener = listener;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public void updateProgress(long elapsed) {
        if (listener == null) {
            return;
        }

        long scaled = elapsed;
        Float currentSpeed = speed;
        if (currentSpeed != null) {
            // speed scales the elapsed time; for example, 2000 ms at speed 1.5 counts as 3000.
            scaled = (long) (elapsed * currentSpeed);
        }

        // elapsed is in milliseconds and the span is in seconds: 3000 ms over a span from 0 to 6
        // gives 0.5, and with audio progress 0.3 the listener receives 0.4. Equal start and end
        // times make the division infinite, which is clamped to 0 or 1, or NaN when scaled is 0.
        encodeProgress = scaled / 1000f / (endTime - startTime);
        if (encodeProgress < 0.0F) {
            encodeProgress = 0.0F;
        }

        if (encodeProgress > 1.0F) {
            encodeProgress = 1.0F;
        }

        listener.onProgress((encodeProgress + audioProgress) / 2.0F);
        DebugLog.log("mEncodeProgress:" + encodeProgress);
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setAudioProgress(float progress) {
        audioProgress = progress;
        if (listener != null) {
            listener.onProgress((encodeProgress + audioProgress) / 2.0F);
        }
        DebugLog.log("mAudioProgress:" + audioProgress);
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

}
