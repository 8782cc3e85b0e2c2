/*
 * Read-only view of host app and device state: channel, language, identifiers, version, screen
 * size and orientation, offline and dark-mode flags, and a media projection.
 */
package unnamed;

import android.media.projection.MediaProjection;

public interface HostEnvironment {
    String getChannel();
    String getLanguage();
    String getUserAgent();
    String getDeviceId();
    String getAppName();
    String getCityCode();
    int getVersionCode();
    int getScreenWidth();
    int getScreenHeight();
    int getOrientation();
    boolean isOffline();
    boolean isDarkMode();
    MediaProjection getMediaProjection();
}
