/*
 * Joins parallel, already percent-encoded name and value lists into a UTF-8 form body, then passes
 * its bytes and their length to ByteArrayBody.
 */
package app.net;

import app.netutil.NetUtil;

import java.util.List;

/** A form body: names and values, already percent-encoded by UrlCodec, joined as n1=v1&n2=v2. */
public final class UrlEncodedBody extends ByteArrayBody {
    private static final ContentType FORM = ContentType.parse("application/x-www-form-urlencoded");

    public UrlEncodedBody(List<String> names, List<String> values) {
        this(join(names, values));
    }

    private UrlEncodedBody(byte[] bytes) {
        super(bytes.length, FORM, bytes);
    }

    private static byte[] join(List<String> names, List<String> values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            // values needs at least names.size() entries, and extra values are ignored. Names [a,
            // b] with values [1, 2] give a=1&b=2, and no names give an empty body.
            text.append(i == 0 ? "" : "&").append(names.get(i)).append('=').append(values.get(i));
        }
        return text.toString().getBytes(NetUtil.CHARSET);
    }
}
