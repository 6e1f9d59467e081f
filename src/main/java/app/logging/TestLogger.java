package app.logging;

/**
 * The logger SharedHolder shares; nothing calls it beyond its creation.
 */
public final class TestLogger {
}
