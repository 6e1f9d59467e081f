/*
 * A value and structure writer that also exposes its Config and replaceable state.
 */
package config;

import codec.StructureWriter;
import codec.ValueWriter;

public interface ConfigEditor extends ValueWriter, StructureWriter {
    Config getConfig();

    void setState(ConfigValue state);
}
