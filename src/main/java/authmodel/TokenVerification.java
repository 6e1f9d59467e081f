package authmodel;

import java.util.List;

/**
 * What LINE's token verification says of a token: how long it still lives (ms) and its scopes.
 */
public final class TokenVerification {
    public final long expiresIn;
    public final List<String> scopes;

    public TokenVerification(long expiresIn, List<String> scopes) {
        this.expiresIn = expiresIn;
        this.scopes = scopes;
    }
}
