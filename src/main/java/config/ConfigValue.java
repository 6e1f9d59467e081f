package config;

/**
 * A configuration value: the root of BaseValue and its subclasses.
 */
public abstract class ConfigValue {
}
