package android.support.v4.media;

import java.util.Collections;
import java.util.Map;

/**
 * Minified class; here an ad session's context: a, the measurement copy; i, the AdSessionType; d,
 * the ad's WebView (HTML and JAVASCRIPT sessions); b, the custom reference data; e, the
 * verification scripts by vendor key (native sessions).
 */
public final class o {
    public final int a;
    public final Object i;
    public final Object d;
    public final String b;
    public final Map e;

    public o(int a, Object i, Object d, String b, Map e) {
        this.a = a;
        this.i = i;
        this.d = d;
        this.b = b;
        this.e = e;
    }

    public Map d() {
        return Collections.unmodifiableMap(this.e);
    }
}
