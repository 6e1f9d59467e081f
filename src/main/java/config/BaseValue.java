/*
 * A ConfigValue whose toString() is whatever the subclass returns from getText().
 */
package config;

public abstract class BaseValue extends ConfigValue {
    public abstract String getText();

    @Override
    public String toString() {
        return getText();
    }
}
