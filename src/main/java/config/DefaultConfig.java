/*
 * A Config built from one fixed ConfigOptions set, including a four-space string and "type",
 * together with Modules.defaultModule.
 */
package config;

import modules.Modules;

public final class DefaultConfig extends Config {
    public DefaultConfig() {
        super(new ConfigOptions(false, false, false, false, false, true, "    ", false, false,
                "type", false, true), Modules.defaultModule);
    }
}
