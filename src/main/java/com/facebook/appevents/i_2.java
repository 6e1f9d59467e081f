package com.facebook.appevents;

/** The session of the logged-in user ("" when none). */
public final class i_2 {
    /** Account. */
    public static String i = "";
    /** Uid. */
    public static String j = "";
    /** Token. */
    public static String k = "";
    /** Device block sent with the last login. */
    public static String m = "";
}
