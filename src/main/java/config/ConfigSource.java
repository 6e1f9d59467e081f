package config;

import codec.StructureReader;
import codec.ValueReader;

/**
 * A reader that also exposes its Config and current ConfigValue state.
 */
public interface ConfigSource extends ValueReader, StructureReader {
    Config getConfig();

    ConfigValue getState();
}
