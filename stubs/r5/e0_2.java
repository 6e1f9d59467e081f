// Stand-in for a holder under the minified name r5.e0_2, as OkHttp's web socket connect code uses
// it: d holds the request's URL (an okhttp3.HttpUrl).
package r5;

public final class e0_2 {
    public Object d;
}
