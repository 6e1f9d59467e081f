package app.http;

import app.net.NetClient;

/** The one client all requests share; ApiClient creates it on first use, under lock. */
public final class HttpClientHolder {
    public static volatile HttpClientHolder instance;
    public static final Object lock = new Object();

    public final NetClient client = new NetClient();
}
