package app.events;

/**
 * Event types; {@link #toString()} gives the type's name.
 */
public enum AppEventType {

    /** A mobile app install event. */
    MOBILE_APP_INSTALL("MOBILE_APP_INSTALL"),

    /** A custom app event. */
    CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS");

    /**
     * Equal to the constant's own name; toString() returns it.
     */
    public final String value;

    AppEventType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
