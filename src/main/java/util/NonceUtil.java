package util;

import java.util.UUID;

/** Nonces for signed requests. */
public final class NonceUtil {
    /** A fresh random nonce: 32 hex digits. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
