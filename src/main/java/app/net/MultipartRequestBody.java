/*
 * Builds a multipart body once, at construction: the public constructor adds the boundary to the
 * given media type and encodes every part into one byte array. The private constructor stores that
 * array with its length as byteCount, so NetCall sends it like any other ByteArrayBody.
 */
package app.net;

import app.bytes.ByteSequence;
import app.netutil.NetUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** A multipart body: each part framed by the boundary, with its headers, then the closing boundary. */
public final class MultipartRequestBody extends ByteArrayBody {
    public static final ContentType FORM_DATA = ContentType.parse("multipart/form-data");

    public MultipartRequestBody(ByteSequence boundary, ContentType type, List<BodyPart> parts) {
        this(ContentType.parse(type + "; boundary=" + boundary.utf8()), encode(boundary.utf8(), parts));
    }

    private MultipartRequestBody(ContentType type, byte[] bytes) {
        super(bytes.length, type, bytes);
    }

    private static byte[] encode(String boundary, List<BodyPart> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (BodyPart part : parts) {
            ByteArrayBody body = part.body;
            write(out, "--" + boundary + "\r\nContent-Disposition: " + part.disposition + "\r\n"
                    + (body.contentType == null ? "" : "Content-Type: " + body.contentType + "\r\n")
                    + "Content-Length: " + body.byteCount + "\r\n\r\n");
            // Only the first byteCount bytes of each part are written, which matches the
            // Content-Length header just above.
            out.write(body.data, 0, body.byteCount);
            write(out, "\r\n");
        }
        // The closing delimiter ends in two extra dashes; with an empty parts list the body is
        // this line alone.
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(NetUtil.CHARSET);
        out.write(bytes, 0, bytes.length);
    }
}
