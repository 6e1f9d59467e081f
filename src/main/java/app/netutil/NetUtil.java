package app.netutil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Shared constants of the request layer: the charset of every body and an empty byte array. */
public final class NetUtil {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final byte[] DEFAULT_BYTES = new byte[0];
}
