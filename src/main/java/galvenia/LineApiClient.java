package galvenia;

import android.content.Context;

import auth.ChannelConfig;

import callbacks.OAuthApi;
import callbacks.OpenChatApi;

import com.google.common.reflect.RequestSupport;
import com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient;

/**
 * The LINE API of one channel, as LineApiRequest uses it: the open-chat and OAuth endpoints on
 * the channel's API server, and the encrypted cache its tokens are kept in.
 */
public final class LineApiClient {
    public final String channelId;
    public final OpenChatApi openChatApi;
    public final OAuthApi oauthApi;
    public final RequestSupport tokenStore;

    public LineApiClient(Context context, String channelId) {
        ChannelConfig config = new ChannelConfig(channelId, context);
        ChannelServiceHttpClient httpClient = new ChannelServiceHttpClient();
        this.channelId = channelId;
        this.openChatApi = new OpenChatApi(config.apiServerUri, httpClient);
        this.oauthApi = new OAuthApi(config.apiServerUri, httpClient);
        this.tokenStore = new RequestSupport(context, "linesdk.accesstoken." + channelId);
    }
}
