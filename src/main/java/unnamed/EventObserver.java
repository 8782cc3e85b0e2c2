/*
 * Observer callbacks for an event source: start, integer events and EventData payloads.
 */
package unnamed;

public interface EventObserver {
    void onEvent(int event);

    void onEventData(EventData data);

    void onStart();
}
