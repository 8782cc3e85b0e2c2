package unnamed;

/** Told of the lifecycle of the page that holds a target; nothing here calls it yet. */
public interface LifecycleListener {
}
