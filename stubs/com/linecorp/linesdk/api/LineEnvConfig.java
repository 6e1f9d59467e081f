// Stand-in for the LINE SDK's LineEnvConfig: where the LINE login and API servers are (placeholder
// hosts; subclasses may point elsewhere).
package com.linecorp.linesdk.api;

public class LineEnvConfig {
    public String getOpenIdDiscoveryDocumentUrl() {
        return "https://access.line.example/.well-known/openid-configuration";
    }

    public String getApiServerBaseUri() {
        return "https://api.line.example/";
    }

    public String getWebLoginPageUrl() {
        return "https://access.line.example/oauth2/v2.1/login";
    }
}
