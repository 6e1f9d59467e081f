// Stand-in for OkHttp's HttpUrl: redact() is the URL without user name and password, fit for logs.
package okhttp3;

import java.net.URI;
import java.net.URISyntaxException;

public final class HttpUrl {
    private final URI uri;

    public HttpUrl(String url) throws URISyntaxException {
        this.uri = new URI(url);
    }

    public String redact() {
        try {
            return new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), uri.getPath(), null, null).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
