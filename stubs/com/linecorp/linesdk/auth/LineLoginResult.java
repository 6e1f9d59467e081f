// Stand-in for the LINE SDK's LineLoginResult: the credential of a LINE login.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineCredential;

public class LineLoginResult {
    private final LineCredential lineCredential;

    LineLoginResult(LineCredential lineCredential) {
        this.lineCredential = lineCredential;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }
}
