/*
 * Contract for supplying a SocialConfig, either loaded, built for a given ConfigRequest, or the
 * default.
 */
package app.lineconfig;

import social.SocialConfig;

import v4.ConfigRequest;

public interface ConfigSource {
    SocialConfig loadConfig();

    SocialConfig loadConfigFor(ConfigRequest request);

    SocialConfig getDefaultConfig();
}
