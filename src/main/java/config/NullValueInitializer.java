package config;

import kotlin.jvm.functions.Function0;

/**
 * Gives the null value, for the lazy NullConstant sets up.
 */
public final class NullValueInitializer implements Function0<NullConstant> {
    public static final NullValueInitializer instance = new NullValueInitializer();

    @Override
    public NullConstant invoke() {
        return NullConstant.instance;
    }
}
