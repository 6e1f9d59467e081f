/*
 * Immutable record of a verification script's vendor key, resource URL and parameter string,
 * stored as given with no checks or defaults.
 */
package ad.session;

import java.net.URL;

public final class VerificationScript {

    public final String vendorKey;
    public final URL resourceUrl;
    public final String parameters;
    public VerificationScript(String vendorKey, URL resourceUrl, String parameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.parameters = parameters;
    }
}
