/*
 * Listeners sit in a CopyOnWriteArrayList, so dispatch iterates a snapshot: a listener may add or
 * remove listeners during an event without ConcurrentModificationException, and the change applies
 * from the next event.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one Dispatcher: each event goes to every listener added.
 */
public class DispatcherHolder implements Dispatcher {

    private static final DispatcherHolder INSTANCE = new DispatcherHolder();

    private final List<DispatcherListener> listeners = new CopyOnWriteArrayList<>();

    public static DispatcherHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public void addListener(DispatcherListener listener) {
        // Duplicates are kept: a listener added twice hears each event twice, and remove drops one
        // copy.
        listeners.add(listener);
    }

    @Override
    public void removeListener(DispatcherListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void dispatch(String event) {
        for (DispatcherListener listener : listeners) {
            // A listener that throws stops delivery to those after it.
            listener.onDispatch(event);
        }
    }
}
