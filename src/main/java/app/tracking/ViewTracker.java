package app.tracking;

/**
 * What a view record is kept for; ViewRecord holds it as given.
 */
public final class ViewTracker {
}
