// Stand-in for OkHttp's RealCall (minified o8.v_2): b is its retry interceptor, whose b is the
// call's stream allocation.
package o8;

public final class v_2 {
    public final Retry b = new Retry();

    public static final class Retry {
        public r8.e b;
    }
}
