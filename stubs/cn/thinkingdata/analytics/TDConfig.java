// Stand-in for ThinkingData's TDConfig: one project's settings (name, send mode, time zone, the
// receiver address events are posted to); the flush interval is the library's default, and a
// failed send is never rethrown.
package cn.thinkingdata.analytics;

import java.util.TimeZone;

public class TDConfig {
    public enum Mode { NORMAL, DEBUG, DEBUG_ONLY }

    private final String name;
    public Mode mode = Mode.NORMAL;
    public TimeZone timeZone = TimeZone.getDefault();
    public String serverUrl;

    public TDConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getFlushInterval() {
        return 15000;
    }

    public boolean isNormal() {
        return mode == Mode.NORMAL;
    }

    public boolean isDebugOnly() {
        return mode == Mode.DEBUG_ONLY;
    }

    public boolean shouldThrowException() {
        return false;
    }

    public TimeZone getDefaultTimeZone() {
        return timeZone;
    }
}
