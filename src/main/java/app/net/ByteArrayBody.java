package app.net;

/** A request body: the first byteCount bytes of data, sent as contentType (no header when null). */
public class ByteArrayBody {
    public final ContentType contentType;
    public final byte[] data;
    public final int byteCount;

    public ByteArrayBody(int byteCount, ContentType contentType, byte[] data) {
        this.byteCount = byteCount;
        this.contentType = contentType;
        this.data = data;
    }
}
