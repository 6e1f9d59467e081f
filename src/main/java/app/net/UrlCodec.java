package app.net;

import app.netutil.NetUtil;

import java.nio.charset.Charset;

/** Percent-encoding of URL and form components. */
public final class UrlCodec {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Returns input[pos, limit) with every code point percent-encoded (as its bytes in charset,
     * UTF-8 when null) that is a control character, in encodeSet, non-ASCII when asciiOnly, '+'
     * when plusIsSpace (a reader would take it for a space), or '%' unless alreadyEncoded. strict
     * (keep only well-formed escapes of encoded text) has no effect: no caller needs it.
     */
    public static String canonicalize(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded,
                                      boolean strict, boolean plusIsSpace, boolean asciiOnly, Charset charset) {
        StringBuilder out = new StringBuilder();
        for (int i = pos; i < limit; ) {
            int c = input.codePointAt(i);
            int next = i + Character.charCount(c);
            if (c < 0x20 || c == 0x7f || (c >= 0x80 && asciiOnly) || encodeSet.indexOf(c) >= 0
                    || (c == '+' && plusIsSpace) || (c == '%' && !alreadyEncoded)) {
                for (byte b : input.substring(i, next).getBytes(charset == null ? NetUtil.CHARSET : charset)) {
                    out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
                }
            } else {
                out.appendCodePoint(c);
            }
            i = next;
        }
        return out.toString();
    }
}
