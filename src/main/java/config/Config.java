package config;

import modules.Modules;

/**
 * A configuration: its options and the module of value types it knows.
 */
public class Config {
    public final ConfigOptions options;
    public final Modules module;

    public Config(ConfigOptions options, Modules module) {
        this.options = options;
        this.module = module;
    }
}
