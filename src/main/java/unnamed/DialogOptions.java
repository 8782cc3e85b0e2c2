package unnamed;

/**
 * Settings snapshot taken from a Builder at construction; later changes to that Builder do not
 * reach it. Title, subtitle, visibility and lock are final, the rest stay public and writable.
 */
public class DialogOptions {
    public final boolean mIsVisible;
    public final boolean mIsLocked;
    public final String mTitle;
    public final String mSubtitle;
    /**
     * The constructor overwrites these initial values. Only mExtraInfo, mCertify, mIsBeta and
     * mIsForceUpdate keep their defaults ("0" and false), since the Builder carries none of them.
     */
    public boolean mIsEnabled = true;
    public boolean mMirror = true;
    public int mVersionCode = 0;
    public int mFileSize = 0;
    public int mWidth = 0;
    public String mExtraInfo = "0";
    public boolean mCertify = false;
    public boolean mIsBeta = false;
    public boolean mIsForceUpdate = false;

    public DialogOptions(Builder builder) {
        super();

        this.mIsVisible = Builder.isVisible(builder);
        this.mIsLocked = Builder.isLocked(builder);
        this.mIsEnabled = Builder.isEnabled(builder);
        this.mMirror = Builder.isMirror(builder);
        // Names cross over here: the builder's count goes to mVersionCode, width to mFileSize and
        // height to mWidth. getCount, getWidth and getHeight read them back the same way, so
        // rename both sides together.
        this.mVersionCode = Builder.getCount(builder);
        this.mFileSize = Builder.getWidth(builder);
        this.mWidth = Builder.getHeight(builder);
        this.mTitle = Builder.getTitle(builder);
        this.mSubtitle = Builder.getSubtitle(builder);
        Builder.getRatio(builder);
    }


    public String getTitle() {
        return mTitle;
    }
    public String getSubtitle() {
        return mSubtitle;
    }
    public boolean isLocked() {
        return mIsLocked;
    }
    public boolean isVisible() {
        return mIsVisible;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }
    public boolean isMirror() {
        return mMirror;
    }

    public int getCount() {
        return mVersionCode;
    }

    public int getWidth() {
        return mFileSize;
    }

    public boolean isDebug() {
        return mCertify;
    }

    public void setDebug(boolean debug) {
        mCertify = debug;
    }

    /**
     * Nothing in this class sets mIsBeta, so this is false unless the public field is written
     * directly.
     */
    public boolean isStrict() {
        return mIsBeta;
    }

    public int getHeight() {
        return mWidth;
    }

    public void setLabel(String label) {
        this.mExtraInfo = label;
    }

    public String getLabel() {
        return mExtraInfo;
    }

    public void setActive(boolean active) {
        this.mIsForceUpdate = active;
    }

    public boolean isActive() {
        return mIsForceUpdate;
    }

    /**
     * Visible, locked, enabled and mirror default to true. Title and subtitle stay null and the
     * numbers stay 0 unless the public fields are assigned, as there are no setters for them.
     */
    public static class Builder {
        public String mTitle;
        public String mSubtitle;
        public boolean mIsVisible = true;
        public boolean mIsLocked = true;
        public boolean mIsEnabled = true;

        public boolean mMirror = true;
        public float mRatio = 0.7f;

        public int mVersionCode = 0;
        public int mFileSize = 0;
        public int mHeight = 0;

        public Builder setVisible(boolean isVisible) {
            this.mIsVisible = isVisible;
            return this;
        }

        public Builder setMirror(boolean bMirror) {
            this.mMirror = bMirror;
            return this;
        }

        public Builder setLocked(boolean locked) {
            this.mIsLocked = locked;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.mIsEnabled = enabled;
            return this;
        }

        public DialogOptions build() {
            return new DialogOptions(this);
        }

        public static String getTitle(Builder mBuilder) {
            return mBuilder.mTitle;
        }

        public static String getSubtitle(Builder mBuilder) {
            return mBuilder.mSubtitle;
        }

        public static boolean isVisible(Builder mBuilder) {
            return mBuilder.mIsVisible;
        }

        public static boolean isLocked(Builder mBuilder) {
            return mBuilder.mIsLocked;
        }

        public static boolean isEnabled(Builder mBuilder) {
            return mBuilder.mIsEnabled;
        }

        public static boolean isMirror(Builder mBuilder) {
            return mBuilder.mMirror;
        }

        public static float getRatio(Builder mBuilder) {
            return mBuilder.mRatio;
        }

        public static int getCount(Builder mBuilder) {
            return mBuilder.mVersionCode;
        }

        public static int getWidth(Builder mBuilder) {
            return mBuilder.mFileSize;
        }

        public static int getHeight(Builder mBuilder) {
            return mBuilder.mHeight;
        }
    }
}
