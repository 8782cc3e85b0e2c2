/*
 * One shared cached thread pool, reached through io() as an Executor or through execute on the
 * instance.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background pool.
 */
public class ThreadPool2 {

    private static final ThreadPool2 INSTANCE = new ThreadPool2();

    /**
     * A cached pool reuses idle threads and makes new ones on demand, with no upper bound.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool2 getInstance() {
        return INSTANCE;
    }

    public static Executor io() {
        return INSTANCE.executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
