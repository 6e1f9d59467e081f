// Stand-in for OkHttp's HttpUrl (minified o8.o): n() is redact(), the URL without user name and
// password, fit for logs.
package o8;

import java.net.URI;
import java.net.URISyntaxException;

public final class o {
    private final URI uri;

    public o(String url) throws URISyntaxException {
        this.uri = new URI(url);
    }

    public String n() {
        try {
            return new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), uri.getPath(), null, null).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
