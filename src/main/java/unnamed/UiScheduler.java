/*
 * Gives an Executor that posts each task to the main looper.
 */
package unnamed;

import com.valdevia.global.AMapAppGlobal;

import java.util.concurrent.Executor;

public class UiScheduler {

    public static Executor main() {
        return runnable -> AMapAppGlobal.getMainLooper().post(runnable);
    }
}
