/*
 * Carries dialog display options that are built once from a Builder. The constructor copies title,
 * subtitle, the visible, locked, enabled and mirror flags, count, width and height, reading each
 * value through the Builder's static accessors. After construction, title, subtitle, visible and
 * locked are final. Debug, label and active start at their field defaults and change only through
 * their setters or the public fields. The usual path is to set values on a Builder, then call
 * build.
 */
package unnamed;

public class DialogOptions {
    public final boolean mIsVisible;
    public final boolean mIsLocked;
    public final String mTitle;
    public final String mSubtitle;
    /**
     * The constructor overwrites these initial values. Only mLabel, mDebug, mIsStrict and
     * mIsActive keep their defaults ("0" and false), since the Builder carries none of them.
     */
    public boolean mIsEnabled = true;
    public boolean mMirror = true;
    public int mCount = 0;
    public int mWidth = 0;
    public int mHeight = 0;
    public String mLabel = "0";
    public boolean mDebug = false;
    public boolean mIsStrict = false;
    public boolean mIsActive = false;

    /**
     * Takes a snapshot of the builder. Later changes to the same builder do not reach a
     * DialogOptions that has already been built.
     */
    public DialogOptions(Builder builder) {
        super();

        this.mIsVisible = Builder.isVisible(builder);
        this.mIsLocked = Builder.isLocked(builder);
        this.mIsEnabled = Builder.isEnabled(builder);
        this.mMirror = Builder.isMirror(builder);
        this.mCount = Builder.getCount(builder);
        this.mWidth = Builder.getWidth(builder);
        this.mHeight = Builder.getHeight(builder);
        this.mTitle = Builder.getTitle(builder);
        this.mSubtitle = Builder.getSubtitle(builder);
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
        return mCount;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isDebug() {
        return mDebug;
    }

    /**
     * Mutable after construction, unlike the final flags copied from the builder.
     */
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * Nothing in this class sets mIsStrict, so this is false unless the public field is written
     * directly.
     */
    public boolean isStrict() {
        return mIsStrict;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setActive(boolean active) {
        this.mIsActive = active;
    }

    public boolean isActive() {
        return mIsActive;
    }

    /**
     * A new Builder starts with visible, locked, enabled and mirror all true, title and subtitle
     * null, and count, width and height zero. Only the four boolean flags have chaining setters;
     * title, subtitle and the size fields are set by writing the public fields directly.
     */
    public static class Builder {
        public String mTitle;
        public String mSubtitle;
        public boolean mIsVisible = true;
        public boolean mIsLocked = true;
        public boolean mIsEnabled = true;

        public boolean mMirror = true;
        public float mRatio = 0.7f;

        public int mCount = 0;
        public int mWidth = 0;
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

        /**
         * Each call returns a new DialogOptions, so one builder can produce several option
         * objects, each holding the values present at that call.
         */
        public DialogOptions build() {
            return new DialogOptions(this);
        }

        public static String getTitle(Builder builder) {
            return builder.mTitle;
        }

        public static String getSubtitle(Builder builder) {
            return builder.mSubtitle;
        }

        public static boolean isVisible(Builder builder) {
            return builder.mIsVisible;
        }

        public static boolean isLocked(Builder builder) {
            return builder.mIsLocked;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.mIsEnabled;
        }

        public static boolean isMirror(Builder builder) {
            return builder.mMirror;
        }

        public static float getRatio(Builder builder) {
            return builder.mRatio;
        }

        public static int getCount(Builder builder) {
            return builder.mCount;
        }

        public static int getWidth(Builder builder) {
            return builder.mWidth;
        }

        public static int getHeight(Builder builder) {
            return builder.mHeight;
        }
    }
}
