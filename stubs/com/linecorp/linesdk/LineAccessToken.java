// Stand-in for the LINE SDK's LineAccessToken: the token, its lifetime and when it was issued
// (client clock), in milliseconds.
package com.linecorp.linesdk;

public class LineAccessToken {
    public final String tokenString;
    public final long expiresInMillis;
    public final long issuedClientTimeMillis;

    public LineAccessToken(String tokenString, long expiresInMillis, long issuedClientTimeMillis) {
        this.tokenString = tokenString;
        this.expiresInMillis = expiresInMillis;
        this.issuedClientTimeMillis = issuedClientTimeMillis;
    }

    public String getTokenString() {
        return tokenString;
    }
}
