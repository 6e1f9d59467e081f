/*
 * Picks the platform variant from the SDK level.
 */
package sdk;

import modern.ModernVariant;
import platform.BasePlatform;
import variant.LegacyVariant;
import variant.PlatformVariant;

public class PlatformFactory extends BasePlatform {
    @Override
    public final PlatformVariant createVariant() {
        // SDK版本已知且低于34时用旧实现，否则用新实现
        Integer num = AndroidVersion.sdkInt;
        // An SDK level of 33 gives LegacyVariant. A level of 34, or an unknown (null) level, gives
        // ModernVariant.
        if (num != null ? num.intValue() < 34 : false) {
            return new LegacyVariant();
        }
        return new ModernVariant();
    }
}
