package com.google.android.datatransport.runtime.scheduling.persistence;

import app.net.ByteArrayBody;
import app.net.NetRequest;

/**
 * A class the minifier merged from several roles; kind picks the role, and b, c, d hold its
 * state. Kind 4 builds a request: i(url) sets b, d(method, body) sets c and d, b() builds it.
 */
public final class a_2 {
    public final int a;
    public Object b;
    public Object c;
    public Object d;

    public a_2(int kind) {
        this.a = kind;
    }

    public final a_2 i(String url) {
        this.b = url;
        return this;
    }

    public final a_2 d(String method, ByteArrayBody body) {
        this.c = method;
        this.d = body;
        return this;
    }

    public final NetRequest b() {
        return new NetRequest((String) c, (String) b, (ByteArrayBody) d);
    }
}
