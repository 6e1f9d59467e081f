package modern;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import variant.PlatformVariant;

/**
 * The platform's ThreadLocalRandom, for Android 34 and later.
 */
public final class ModernVariant extends PlatformVariant {
    @Override
    public Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
