package com.facebook.appevents;

/** The session of the logged-in user ("" when none). */
public final class UserSession {
    /** Account. */
    public static String account = "";
    /** Uid. */
    public static String uid = "";
    /** Token. */
    public static String token = "";
    /** Device block sent with the last login. */
    public static String deviceData = "";
}
