package tracking;

/**
 * The kind of record an analytics event is sent as.
 */
public enum EventType {
    TRACK
}
