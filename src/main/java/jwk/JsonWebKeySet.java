package jwk;

import java.util.List;

/** The keys that sign LINE ID tokens. */
public final class JsonWebKeySet {
    public final List<JsonWebKey> keys;

    public JsonWebKeySet(List<JsonWebKey> keys) {
        this.keys = keys;
    }
}
