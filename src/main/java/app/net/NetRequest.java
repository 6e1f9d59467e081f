package app.net;

/** An HTTP request: method, URL as the code names it, and body (null for none). */
public final class NetRequest {
    public final String method;
    public final String url;
    public final ByteArrayBody body;

    public NetRequest(String method, String url, ByteArrayBody body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }
}
