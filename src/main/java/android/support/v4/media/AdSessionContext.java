package android.support.v4.media;

import java.util.Collections;
import java.util.Map;

/**
 * An ad session's context: copy, the measurement copy; sessionType, the AdSessionType; webView,
 * the ad's WebView (HTML and JAVASCRIPT sessions); customReferenceData; verificationScripts, the
 * verification scripts by vendor key (native sessions).
 */
public final class AdSessionContext {
    public final int copy;
    public final Object sessionType;
    public final Object webView;
    public final String customReferenceData;
    public final Map verificationScripts;

    public AdSessionContext(int copy, Object sessionType, Object webView, String customReferenceData, Map verificationScripts) {
        this.copy = copy;
        this.sessionType = sessionType;
        this.webView = webView;
        this.customReferenceData = customReferenceData;
        this.verificationScripts = verificationScripts;
    }

    public Map getVerificationScripts() {
        return Collections.unmodifiableMap(this.verificationScripts);
    }
}
