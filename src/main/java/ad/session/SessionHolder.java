/*
 * Wraps one session reference, fixed at construction; null is not rejected.
 */
package ad.session;

public final class SessionHolder {

    public final AdSessionImpl session;
    public SessionHolder(AdSessionImpl session) {
        this.session = session;
    }
}
