package platform;

import variant.PlatformVariant;

/**
 * What differs between the Android versions the app runs on.
 */
public abstract class BasePlatform {
    /** The random number source for this version. */
    public abstract PlatformVariant createVariant();
}
