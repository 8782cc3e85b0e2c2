package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs a source on one executor and hands what it emits, or what it throws, to a consumer on another.
 */
public class TaskSource<T> {

    public interface Emitter<T> {
        void onResult(T value);
    }

    public interface Source<T> {
        void subscribe(Emitter<T> emitter) throws Throwable;
    }

    public interface Consumer<T> {
        void accept(T value) throws Throwable;
    }

    private final Source<T> source;
    private Executor subscribeOn = Runnable::run;
    private Executor observeOn = Runnable::run;

    private TaskSource(Source<T> source) {
        this.source = source;
    }

    public static <T> TaskSource<T> create(Source<T> source) {
        return new TaskSource<>(source);
    }

    public TaskSource<T> subscribeOn(Executor executor) {
        subscribeOn = executor;
        return this;
    }

    public TaskSource<T> observeOn(Executor executor) {
        observeOn = executor;
        return this;
    }

    public void subscribe(Consumer<T> onResult, Consumer<Throwable> onError) {
        subscribeOn.execute(() -> {
            try {
                source.subscribe(value -> observeOn.execute(() -> deliver(onResult, value, onError)));
            } catch (Throwable t) {
                observeOn.execute(() -> deliver(onError, t, null));
            }
        });
    }

    // A consumer that throws hands the error to onError; an onError that throws is reported.
    private static <V> void deliver(Consumer<V> consumer, V value, Consumer<Throwable> onError) {
        try {
            consumer.accept(value);
        } catch (Throwable t) {
            if (onError != null) {
                deliver(onError, t, null);
            } else {
                ErrorReporter.report(t);
            }
        }
    }
}
