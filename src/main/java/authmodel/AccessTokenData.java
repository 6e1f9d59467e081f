package authmodel;

/**
 * A LINE access token with the refresh token issued with it.
 */
public final class AccessTokenData {
    public final String accessToken;
    public final String refreshToken;

    public AccessTokenData(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
