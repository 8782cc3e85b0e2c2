package unnamed;

/** A task run at app start that gives a result of type T. */
public interface StartupTask<T> {
}
