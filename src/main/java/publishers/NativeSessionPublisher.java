package publishers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import web.WebViewBase;

/**
 * A native session's publisher. It has no web view here, so nothing reaches a script; its "init"
 * payload names the verification scripts' vendor keys and the custom reference data.
 */
public final class NativeSessionPublisher extends WebViewBase {

    public NativeSessionPublisher(String id, Map verificationScripts, String customReferenceData) {
        super(id);
        HashMap data = new HashMap();
        data.put("verificationScripts", new ArrayList(verificationScripts.keySet()));
        data.put("customReferenceData", customReferenceData);
        this.payload = new JSONObject(data);
    }
}
