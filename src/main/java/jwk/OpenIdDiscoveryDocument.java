package jwk;

/** The OpenID discovery document of the LINE login server: where its key set is. */
public final class OpenIdDiscoveryDocument {
    public final String jwksUri;

    public OpenIdDiscoveryDocument(String jwksUri) {
        this.jwksUri = jwksUri;
    }
}
