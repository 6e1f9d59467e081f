/*
 * Builds the endpoint URIs for one channel id. The id must be non-empty or the constructor throws
 * IllegalArgumentException. The three URIs come from the environment config that ManifestParser
 * reads from the given Context. If there is no Context, or parsing returns null, a
 * LineEnvironmentConfig default supplies them.
 */
package auth;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.lineconfig.LineEnvironmentConfig;

import com.linecorp.linesdk.ManifestParser;
import com.linecorp.linesdk.api.LineEnvConfig;

public final class ChannelConfig {

    public final String channelId;

    public final Uri apiServerUri;

    public final Uri openIdDiscoveryUri;

    public final Uri webLoginPageUri;
    /**
     * This is the only mutable field, and the constructor never sets it, so it starts false.
     */
    public boolean enabled;

    public ChannelConfig(String channelId, Context context) {
        LineEnvConfig config;
        ManifestParser parser = new ManifestParser();
        if (TextUtils.isEmpty(channelId)) {
            throw new IllegalArgumentException("channelId is empty.");
        }
        this.channelId = channelId;
        if (context != null) {
            config = parser.parse(context);
        } else {
            config = null;
        }
        if (config == null) {
            config = new LineEnvironmentConfig();
        }
        this.openIdDiscoveryUri = Uri.parse(config.getOpenIdDiscoveryDocumentUrl());
        this.apiServerUri = Uri.parse(config.getApiServerBaseUri());
        this.webLoginPageUri = Uri.parse(config.getWebLoginPageUrl());
    }
}
