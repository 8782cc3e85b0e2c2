/*
 * Tracks a location scene value that arrives as JSON parameters and reports when it changes. start
 * and stop add and remove the parameter listener. Each update is posted to the inherited handler,
 * so the scene fields change on that handler's thread. isTargetScene compares the latest scene
 * with the id given to the constructor.
 */
package unnamed;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.icecream.IcecreamParamListener;
import com.amap.location.support.log.ALLog;

import org.json.JSONObject;

public class SceneChangeController extends SceneControllerBase {
    public int targetScene;

    public IcecreamParamListener paramListener = new IcecreamParamListener() {
        @Override
        public void onParamChanged(final String params) {
            // Updates that arrive while no handler is set are dropped.
            if(SceneChangeController.this.handler != null) {
                SceneChangeController.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(params);
                            // A missing or non-numeric loc_scene yields the sentinel and leaves
                            // the scene unchanged; malformed JSON is logged below.
                            int scene = json.optInt("loc_scene", -100023);
                            // -100023 marks a missing scene value
                            if(scene != -100023) {
                                SceneChangeController.this.currentScene = scene;
                                // The listener fires only on a change: receiving 5 twice notifies
                                // on the first only if lastScene differed, and never on the
                                // second.
                                if(SceneChangeController.this.lastScene != SceneChangeController.this.currentScene) {
                                    SceneChangeController.this.changeListener.onSceneChanged();
                                }

                                SceneChangeController.this.lastScene = SceneChangeController.this.currentScene;
                            }
                        } catch (Exception e) {
                            ALLog.d(e);
                        }

                    }
                });
            }

        }
    };

    public SceneChangeController(AmapLooper looper, SceneOptions config, int sceneId) {
        super(looper, config);
        this.targetScene = sceneId;
    }

    @Override
    public void stop() {
        IcecreamHostUtils.removeParamListener(this.paramListener);
    }

    @Override
    public void start() {
        IcecreamHostUtils.addParamListener(this.paramListener);
    }

    @Override
    public boolean isTargetScene() {
        return this.currentScene == this.targetScene;
    }
}
