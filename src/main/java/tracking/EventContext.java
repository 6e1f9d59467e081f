package tracking;

/**
 * What an event was captured with; handed on with the event's record.
 */
public class EventContext {
}
