package com.bykv.vk.openvk.preload.geckox.d;

/** String helpers. */
public final class StringHelper {
    /** The length of s plus n: room for s and n more characters. */
    public static int lengthPlus(String s, int n) {
        return String.valueOf(s).length() + n;
    }

    /** The builder's text followed by the throwable's message. */
    public static String appendMessage(Throwable t, StringBuilder sb) {
        return sb.append(t.getMessage()).toString();
    }
}
