package variant;

import java.util.Random;

/**
 * One Random per thread, for Android versions before 34.
 */
public final class LegacyVariant extends PlatformVariant {
    private final ThreadLocal<Random> random = ThreadLocal.withInitial(Random::new);

    @Override
    public Random getImpl() {
        return random.get();
    }
}
