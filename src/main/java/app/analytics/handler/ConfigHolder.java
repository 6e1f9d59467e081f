package app.analytics.handler;

import android.content.Context;
import android.support.v4.media.StatePublisher;

import cn.thinkingdata.analytics.TDConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the analytics worker works with: the app context, the project settings by token, the store
 * of events waiting to be sent, and bridge, whose handler b takes events to save.
 */
public final class ConfigHolder {
    public final Context context;
    public final DataStore dataStore;
    public StatePublisher bridge;
    private final Map<String, TDConfig> configs = new ConcurrentHashMap<>();

    public ConfigHolder(Context context) {
        this.context = context.getApplicationContext();
        this.dataStore = new DataStore(this.context);
    }

    /** Adds a project's settings under its token (the config's name). */
    public void add(TDConfig config) {
        configs.put(config.getName(), config);
    }

    /** The settings of the token's project, or null for an unknown or null token. */
    public TDConfig getConfig(String token) {
        return token == null ? null : configs.get(token);
    }
}
