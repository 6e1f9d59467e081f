package social;

/**
 * A configuration a ConfigSource supplies (app.lineconfig).
 */
public final class SocialConfig {
}
