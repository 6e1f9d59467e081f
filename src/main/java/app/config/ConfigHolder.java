/*
 * Holds a shared DefaultOptions built from three nulls and the value 1, a mutable current slot and
 * one static instance.
 */
package app.config;

import org.jetbrains.annotations.NotNull;

import app.options.DefaultOptions;

final class ConfigHolder {

    public static final DefaultOptions defaultOptions = new DefaultOptions(null, null, null, 1);

    public static DefaultOptions current;

    @NotNull
    public static final ConfigHolder instance = new ConfigHolder();

    public ConfigHolder() {
    }
}
