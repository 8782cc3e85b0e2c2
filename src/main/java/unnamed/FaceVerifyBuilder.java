/*
 * Mutable parameter holder whose public fields can be written directly or through setters, most of
 * which return the same instance so calls can chain. Setters store arguments as given, with no
 * validation or copying, and getters hand back the stored references. Four with* methods take an
 * argument, ignore it, and return the instance unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.dtf.face.config.ProtocolContent;
import com.dtf.face.network.model.OCRInfo;

import java.util.List;

public class FaceVerifyBuilder {
    public Context context;
    public Rect previewRect;
    public String noticeTitle;
    public String titleText;
    public String bodyText;
    public String tipText;
    public String hintText;
    public String subText;
    /**
     * No range is enforced on either; both default to 0.0f until set.
     */
    public float widthRatio;
    public float alphaValue;
    public ProtocolContent protocolContent;
    public String tailText;
    public String confirmText;
    public String cancelText;


    public OCRInfo ocrInfo;
    public String exitText;
    public String msgText;
    /**
     * Held by reference: the setters keep the caller's array, so changes the caller makes to it
     * later are visible through the getters.
     */
    public byte[] faceBytes;
    public byte[] frameBytes;
    public byte[] imageBytes;
    /**
     * Lists are kept as passed, so a caller's list and this builder share the same contents.
     */
    public List<String> pageList;
    public List<String> nameList;
    public List<String> pathList;
    public List<Pair<String,String>> pairList;
    /**
     * Defaults to 0; setMode stores any int, negatives included.
     */
    public int mode = 0;

    public byte[] getImageBytes() {
        return imageBytes;
    }

    /**
     * Returns this, so a call like setImageBytes(b).setMode(1) chains.
     */
    public FaceVerifyBuilder setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
        return this;
    }

    public FaceVerifyBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public FaceVerifyBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public Rect getPreviewRect() {
        return previewRect;
    }

    /**
     * Returns void, so a chain must end here or the call must stand alone.
     */
    public void setPreviewRect(Rect previewRect) {
        this.previewRect = previewRect;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public FaceVerifyBuilder setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public FaceVerifyBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public String getBodyText() {
        return bodyText;
    }

    public FaceVerifyBuilder setBodyText(String bodyText) {
        this.bodyText = bodyText;
        return this;
    }

    public String getTipText() {
        return tipText;
    }

    public FaceVerifyBuilder setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    public String getHintText() {
        return hintText;
    }

    public FaceVerifyBuilder setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public String getSubText() {
        return subText;
    }

    public FaceVerifyBuilder setSubText(String subText) {
        this.subText = subText;
        return this;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    /**
     * Any float is stored, including negatives or values above 1; nothing here clamps it.
     */
    public FaceVerifyBuilder setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public float getAlphaValue() {
        return alphaValue;
    }

    /**
     * Stored unclamped like widthRatio; 0.0f until set.
     */
    public FaceVerifyBuilder setAlphaValue(float alphaValue) {
        this.alphaValue = alphaValue;
        return this;
    }

    public ProtocolContent getProtocolContent() {
        return protocolContent;
    }

    public FaceVerifyBuilder setProtocolContent(ProtocolContent protocolContent) {
        this.protocolContent = protocolContent;
        return this;
    }

    public String getTailText() {
        return tailText;
    }

    public FaceVerifyBuilder setTailText(String tailText) {
        this.tailText = tailText;
        return this;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public FaceVerifyBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public FaceVerifyBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public OCRInfo getOcrInfo() {
        return ocrInfo;
    }

    public FaceVerifyBuilder setOcrInfo(OCRInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
        return this;
    }

    public FaceVerifyBuilder setExitText(String exitText) {
        this.exitText = exitText;
        return this;
    }

    public String getExitText() {
        return exitText;
    }

    public String getMsgText() {
        return msgText;
    }

    public FaceVerifyBuilder setMsgText(String msgText) {
        this.msgText = msgText;
        return this;
    }

    public FaceVerifyBuilder setFaceBytes(byte[] faceBytes) {
        this.faceBytes = faceBytes;
        return this;
    }

    public byte[] getFaceBytes() {
        return faceBytes;
    }

    /**
     * Returns the reference last given to setContext or written to the public field; null if
     * neither happened.
     */
    public Context getContext()
    {
        return context;
    }

    public FaceVerifyBuilder setPathList(List<String> pathList) {
        this.pathList = pathList;
        return this;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public FaceVerifyBuilder setFrameBytes(byte[] frameBytes) {
        this.frameBytes = frameBytes;
        return this;
    }

    public byte[] getFrameBytes() {
        return frameBytes;
    }

    public List<String> getPageList() {
        return pageList;
    }

    public FaceVerifyBuilder setPageList(List<String> pageList) {
        this.pageList = pageList;
        return this;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public FaceVerifyBuilder setNameList(List<String> nameList) {
        this.nameList = nameList;
        return this;
    }

    /**
     * The bytes are ignored; nothing in the builder changes, including faceBytes, frameBytes and
     * imageBytes.
     */
    public FaceVerifyBuilder withBytes(byte[] bytes) {
        return this;
    }

    /**
     * The rect is dropped; previewRect is a separate Rect set only via setPreviewRect or the
     * field.
     */
    public FaceVerifyBuilder withRect(RectF rectF) {
        return this;
    }

    /**
     * The flag is not stored anywhere, and the call has no effect beyond returning this.
     */
    public FaceVerifyBuilder withFlag(boolean flag) {
        return this;
    }

    /**
     * The text is ignored; none of the string fields change.
     */
    public FaceVerifyBuilder withText(String text) {
        return this;
    }

    public List<Pair<String, String>> getPairList() {
        return pairList;
    }

    /**
     * Like setPreviewRect, returns void and cannot be chained.
     */
    public void setPairList(List<Pair<String, String>> pairList) {
        this.pairList = pairList;
    }
}
