package unnamed;

/** A piece of data that an event source hands to its observers. */
public class EventData {
}
