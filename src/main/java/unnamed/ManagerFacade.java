/*
 * Gives static entry points to the shared settings and dispatcher instances from SettingsHolder
 * and DispatcherHolder. registerSettingsListener, addListener and removeListener return early on a
 * null listener, so the holders never receive null. The two getters return the holder instance
 * unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ManagerFacade {

    @NonNull
    public static Settings getSettings() {
        return SettingsHolder.getInstance();
    }

    public static void registerSettingsListener(@Nullable Settings.SettingsListener listener) {
        if (listener == null) {
            return;
        }
        SettingsHolder.getInstance().registerListener(listener);
    }

    public static void addListener(@Nullable Dispatcher.DispatcherListener dispatcherListener) {
        if (dispatcherListener == null) {
            return;

        }
        DispatcherHolder.getInstance()
                .addListener(dispatcherListener);
    }

    public static void removeListener(@Nullable Dispatcher.DispatcherListener dispatcherListener) {
        if (dispatcherListener == null) {
            return;

        }
        DispatcherHolder.getInstance()
                .removeListener(dispatcherListener);
    }

    @NonNull
    public static Dispatcher getDispatcher() {
        return DispatcherHolder.getInstance();
    }
}
