package modules;

/**
 * The module of value types a Config knows; the default one adds none.
 */
public final class Modules {
    public static final Modules defaultModule = new Modules();
}
