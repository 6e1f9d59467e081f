package variant;

import java.util.Random;

/**
 * A random number source backed by a {@link Random}.
 */
public abstract class PlatformVariant {
    public abstract Random getImpl();

    /** A random int from 0 (inclusive) to {@code until} (exclusive). */
    public int nextInt(int until) {
        return getImpl().nextInt(until);
    }
}
