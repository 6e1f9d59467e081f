// Stand-in for the LINE SDK's LineCredential: a verified access token and its scopes.
package com.linecorp.linesdk;

import java.util.List;

public class LineCredential {
    public final LineAccessToken accessToken;
    public final List<?> scopes;

    public LineCredential(LineAccessToken accessToken, List<?> scopes) {
        this.accessToken = accessToken;
        this.scopes = scopes;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
