/*
 * Base for controllers that follow a scene of the location host. Subclasses start and stop the
 * tracking, keep the current and last scene ids, and say whether the current scene is the target.
 */
package unnamed;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;

/**
 * Follows the location host's scene; changes are told to changeListener.
 */
public abstract class SceneControllerBase {
    public interface ChangeListener {
        void onSceneChanged();
    }

    public final AmapHandler handler;
    public final SceneOptions config;
    public int currentScene;
    public int lastScene;
    public ChangeListener changeListener;

    public SceneControllerBase(AmapLooper looper, SceneOptions config) {
        // Without a looper no handler is made, so subclass code must allow handler to be null.
        this.handler = looper == null ? null : new AmapHandler(looper);
        this.config = config;
    }

    public abstract void start();

    public abstract void stop();

    public abstract boolean isTargetScene();
}
