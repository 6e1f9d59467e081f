package app.net;

import java.util.Locale;

/** A media type, e.g. "image/*" or "multipart/form-data; boundary=..."; type is the part before the slash. */
public final class ContentType {
    public final String type;
    private final String text;

    private ContentType(String text, String type) {
        this.text = text;
        this.type = type;
    }

    /** Throws IllegalArgumentException when text is not of the form type/subtype. */
    public static ContentType parse(String text) {
        int slash = text.indexOf('/');
        if (slash <= 0 || slash == text.length() - 1) {
            throw new IllegalArgumentException("No subtype found for: \"" + text + "\"");
        }
        return new ContentType(text, text.substring(0, slash).trim().toLowerCase(Locale.US));
    }

    @Override
    public String toString() {
        return text;
    }
}
