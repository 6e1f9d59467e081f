/*
 * Final subclass of LineEnvConfig that adds no fields or methods of its own.
 */
package app.lineconfig;

import com.linecorp.linesdk.api.LineEnvConfig;

public final class LineEnvironmentConfig extends LineEnvConfig {
}
