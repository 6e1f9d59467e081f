// Stand-in for OkHttp's RealCall: its retry interceptor, which holds the call's stream allocation.
package okhttp3;

import okhttp3.internal.connection.StreamAllocation;

public final class RealCall {
    public final Retry retryAndFollowUpInterceptor = new Retry();

    public static final class Retry {
        public StreamAllocation streamAllocation;
    }
}
