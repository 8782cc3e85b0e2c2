/*
 * Holds the data for one camera frame. This is a color buffer with its width, height and frame
 * mode, a depth buffer with its size, a preview size, a mirror flag and a frame index. The nine-
 * and ten-argument constructors chain down to the fifteen-argument one, which is the only
 * constructor that assigns fields. frameIndex is never set by a constructor; it changes only
 * through setFrameIndex, which returns the same object so it can be chained after construction.
 * Buffers are stored by reference, so the creator and every reader share the same ByteBuffer
 * objects.
 */
package unnamed;

import java.nio.ByteBuffer;

public class CameraData {
    public ByteBuffer colorBuffer;
    public int colorWidth;
    public int colorHeight;
    public int colorFrameMode;

    public ByteBuffer depthBuffer;
    public int depthWidth;
    public int depthHeight;

    public boolean mirror;
    public int previewHeight;
    public int previewWidth;
    public int frameIndex;

    /**
     * Leaves every field at its Java default: both buffers null, all sizes and the frame mode
     * zero, mirror false and frameIndex zero.
     */
    public CameraData() {
    }

    /**
     * Returns this so a caller can write new CameraData(...).setFrameIndex(n) in one expression.
     */
    public CameraData setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
        return this;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int getColorFrameMode() {
        return colorFrameMode;
    }

    public int getColorHeight() {
        return colorHeight;
    }

    public int getColorWidth() {
        return colorWidth;
    }

    public int getDepthHeight() {
        return depthHeight;
    }

    public int getDepthWidth() {
        return depthWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setColorBuffer(ByteBuffer colorBuffer) {
        this.colorBuffer = colorBuffer;
    }

    public ByteBuffer getDepthBuffer() {
        return depthBuffer;
    }

    public CameraData setTimestamp(int timestamp) {
        return this;
    }

    public ByteBuffer getColorBuffer() {
        return colorBuffer;
    }

    @Override
    public String toString() {
        // Prints sizes, frame mode and the mirror flag only, so logging a frame never reads either
        // buffer's contents. frameIndex is not included.
        return "CameraData{" +
                "" +
                ", mColorWidth=" + colorWidth +
                ", mColorHeight=" + colorHeight +
                ", mColorFrameMode=" + colorFrameMode +
                ", mDepthWidth=" + depthWidth +
                ", mDepthHeight=" + depthHeight +
                ", mPreviewWidth=" + previewWidth +
                ", mPreviewHeight=" + previewHeight +
                ", mMirror=" + mirror +
                '}';
    }


    public CameraData(ByteBuffer mColorBuffer, int mColorWidth, int mColorHeight,
                      int mColorFrameMode, ByteBuffer mDepthBuffer, int mDepthWidth,
                      int mDepthHeight, int mPreviewWidth, int mPreviewHeight) {
        // Same as the ten-argument form with mirror set to false.
        this(mColorBuffer, mColorWidth, mColorHeight, mColorFrameMode, mDepthBuffer, mDepthWidth, mDepthHeight, mPreviewWidth, mPreviewHeight, false);
    }

    public CameraData(ByteBuffer mColorBuffer, int mColorWidth, int mColorHeight,
                      int mColorFrameMode, ByteBuffer mDepthBuffer, int mDepthWidth,
                      int mDepthHeight, int mPreviewWidth, int mPreviewHeight, boolean mMirror) {
        // Fills the extra slots of the full constructor with -1, null, 0, 0 and -1 in argument
        // order.
        this(mColorBuffer, mColorWidth, mColorHeight, mColorFrameMode, mDepthBuffer, mDepthWidth, mDepthHeight, -1, null, 0, 0, -1, mPreviewWidth, mPreviewHeight, mMirror);
    }

    public CameraData(ByteBuffer mColorBuffer, int mColorWidth, int mColorHeight,
                      int mColorFrameMode,
                      ByteBuffer mDepthBuffer, int mDepthWidth, int mDepthHeight, int mMaskWidth,
                      ByteBuffer mMaskData, int mFaceCount, int mEnergy, int mAction, int mPreviewWidth,
                      int mPreviewHeight,
                      boolean mMirror) {
        this.colorBuffer = mColorBuffer;
        this.colorWidth = mColorWidth;
        this.colorHeight = mColorHeight;
        this.colorFrameMode = mColorFrameMode;

        this.depthBuffer = mDepthBuffer;
        this.depthWidth = mDepthWidth;
        this.depthHeight = mDepthHeight;

        this.previewWidth = mPreviewWidth;
        this.previewHeight = mPreviewHeight;
        this.mirror = mMirror;
    }
}
