/*
 * Reads the device SDK level once, when the class loads, into sdkInt, which is either positive or
 * null.
 */
package sdk;

import org.jetbrains.annotations.NotNull;

/** Android版本信息类，用于检测设备SDK版本 */
final class AndroidVersion {
    @NotNull
    public static final AndroidVersion instance = new AndroidVersion();
    public static final Integer sdkInt;

    public AndroidVersion() {
    }

    static {
        Object value;
        try {
            // Reflection avoids a compile-time link to Build. Off Android the class lookup throws,
            // and the Throwable catch turns that into null.
            value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        } catch (Throwable t) {
            value = null;
        }
        // A non-Integer value becomes null, and the next line also turns zero or negative values
        // into null.
        Integer num = value instanceof Integer ? (Integer) value : null;
        // 只在SDK版本有效（大于0）时保存SDK版本
        sdkInt = (num == null || num.intValue() <= 0) ? null : num;
    }
}
