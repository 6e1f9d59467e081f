package app.options;

/**
 * A set of three optional values and flags; ConfigHolder keeps the default set.
 */
public final class DefaultOptions {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    public DefaultOptions(Object first, Object second, Object third, int flags) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }
}
