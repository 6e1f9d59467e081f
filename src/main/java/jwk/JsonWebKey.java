package jwk;

/** One elliptic-curve key of a key set: its id, curve name and point (Base64url). */
public final class JsonWebKey {
    public final String keyId;
    public final String curve;
    public final String x;
    public final String y;

    public JsonWebKey(String keyId, String curve, String x, String y) {
        this.keyId = keyId;
        this.curve = curve;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "JsonWebKey{kid=" + keyId + ", crv=" + curve + "}";
    }
}
