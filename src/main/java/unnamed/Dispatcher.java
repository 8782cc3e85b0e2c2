/*
 * Broadcasts string events to the listeners that addListener registers and removeListener drops.
 */
package unnamed;

public interface Dispatcher {

    interface DispatcherListener {
        void onDispatch(String event);
    }

    void addListener(DispatcherListener listener);

    void removeListener(DispatcherListener listener);

    void dispatch(String event);
}
