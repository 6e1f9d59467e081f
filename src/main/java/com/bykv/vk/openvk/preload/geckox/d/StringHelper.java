package com.bykv.vk.openvk.preload.geckox.d;

/** String helpers. */
public final class j_2 {
    /** The length of s plus n: room for s and n more characters. */
    public static int e(String s, int n) {
        return String.valueOf(s).length() + n;
    }

    /** The builder's text followed by the throwable's message. */
    public static String n(Throwable t, StringBuilder sb) {
        return sb.append(t.getMessage()).toString();
    }
}
