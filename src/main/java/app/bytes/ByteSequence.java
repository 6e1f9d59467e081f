package app.bytes;

import app.netutil.NetUtil;

/** An immutable run of bytes; the multipart builder keeps its boundary in one. */
public final class ByteSequence {
    private final byte[] data;

    private ByteSequence(byte[] data) {
        this.data = data;
    }

    public static ByteSequence encodeUtf8(String text) {
        return new ByteSequence(text.getBytes(NetUtil.CHARSET));
    }

    public String utf8() {
        return new String(data, NetUtil.CHARSET);
    }
}
