/*
 * Owner kinds whose toString gives the lowercase value, e.g. NATIVE prints as "native".
 */
package ad.session;

public enum Owner {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");
    
    public final String value;

    private Owner(String value) {
        this.value = value;
    }

    public final String toString() {
        return this.value;
    }
}
