package builders;

import java.util.LinkedHashMap;

/** Key-value pairs gathered in order. */
public class PairBuilder {
    public final LinkedHashMap<String, String> pairs = new LinkedHashMap<>();

    public PairBuilder copy() {
        PairBuilder builder = new PairBuilder();
        builder.pairs.putAll(pairs);
        return builder;
    }

    /** Adds the other builder's pairs to this one; a key already here takes the other's value. */
    public PairBuilder combine(PairBuilder other) {
        pairs.putAll(other.pairs);
        return this;
    }
}
