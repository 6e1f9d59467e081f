package app.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared HTTP client: the threads calls run on and the time limits of each connection. */
public final class NetClient {
    public final int timeoutMillis = 10000;
    public final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "net-call");
        thread.setDaemon(true);
        return thread;
    });
}
