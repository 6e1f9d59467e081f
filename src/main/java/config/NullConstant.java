/*
 * A single shared ConfigValue whose text, and so its toString(), is "null".
 */
package config;

import lazyinit.InitMode;
import lazyinit.Lazies;

public final class NullConstant extends BaseValue {
    public static final NullConstant instance = new NullConstant();

    static {
        // Runs when the class loads, after instance is set, and passes PUBLICATION mode with
        // NullValueInitializer.instance to Lazies.create.
        InitMode mode = InitMode.PUBLICATION;
        NullValueInitializer initializer = NullValueInitializer.instance;
        Lazies.create(mode, initializer);
    }

    @Override
    public final String getText() {
        return "null";
    }
}
