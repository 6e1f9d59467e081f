package app.action;

/**
 * What the login goes on with once the update prompt is out of the way (SocialCallback.onChoice):
 * kind 1 logs in with the stored token, kind 2 (after a logout) opens the login dialog.
 */
public final class PendingAction {
    public final int kind;
    public final Object owner;

    public PendingAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
