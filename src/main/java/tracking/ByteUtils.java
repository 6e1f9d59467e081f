package tracking;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ByteUtils {

    /**
     * The text's UTF-8 bytes, cut to at most 16384 without splitting a character.
     */
    public static byte[] limitBytes(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(bytes.length, 16384);
        while (length < bytes.length && (bytes[length] & 0xC0) == 0x80) {
            length--;
        }
        return Arrays.copyOf(bytes, length);
    }
}
