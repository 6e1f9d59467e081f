package v4;

/**
 * What a configuration is asked for (ConfigSource.loadConfigFor).
 */
public final class ConfigRequest {
}
