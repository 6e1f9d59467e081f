package partner;

/**
 * The integrating partner a session reports in its "init" event.
 */
public final class Partner {
    public final String name;

    public Partner(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
