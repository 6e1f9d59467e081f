package variant;

import java.util.Random;

/**
 * A random number source backed by a {@link Random}.
 */
public abstract class PlatformVariant {
    public abstract Random getImpl();
}
