package app.net;

/** One part of a multipart form: its Content-Disposition value and its body. */
public final class BodyPart {
    public final String disposition;
    public final ByteArrayBody body;

    private BodyPart(String disposition, ByteArrayBody body) {
        this.disposition = disposition;
        this.body = body;
    }

    /** A form field named name; with a fileName it is a file upload. */
    public static BodyPart create(String name, String fileName, ByteArrayBody body) {
        String disposition = "form-data; name=" + quote(name);
        return new BodyPart(fileName == null ? disposition : disposition + "; filename=" + quote(fileName), body);
    }

    private static String quote(String text) {
        return '"' + text.replace("\r", "%0D").replace("\n", "%0A").replace("\"", "%22") + '"';
    }
}
