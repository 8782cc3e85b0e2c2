/*
 * Fans events out to a set of registered observers and is an observer itself, so it can be chained
 * under another source. onEvent, onEventData and onStart forward each call to every listener in
 * the set. The copy-on-write set rejects duplicates and lets listeners be added during a dispatch
 * without disturbing it.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class EventSource extends EventBase implements EventObserver {

    /**
     * Defaults to 2 and is read here only through getInterval.
     */
    public long interval = 2L;
    public CopyOnWriteArraySet<EventObserver> listeners = new CopyOnWriteArraySet<>();
    public int level;
    public double ratio;

    public boolean addListener(EventObserver listener) {
        // Refuses null, and returns false for a listener that is already present.
        return listener != null && listeners.add(listener);
    }

    public long getInterval() {
        return this.interval;
    }

    @Override
    public void onEvent(int event) {
        if (listeners.isEmpty()) {
            return;
        }

        Iterator<EventObserver> it = listeners.iterator();
        while (it.hasNext()) {
            EventObserver listener = it.next();
            listener.onEvent(event);
        }

    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public void onEventData(EventData data) {
        if (listeners.isEmpty()) {
            return;
        }
        for (EventObserver listener : listeners) {
            listener.onEventData(data);
        }
    }

    @Override
    public void onStart() {
        if (listeners.isEmpty()) {
            return;
        }

        Iterator<EventObserver> it = listeners.iterator();
        while (it.hasNext()) {
            EventObserver listener = it.next();
            listener.onStart();
        }
    }

    public double getRatio() {
        return ratio;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
