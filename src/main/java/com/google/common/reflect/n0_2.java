package com.google.common.reflect;

import app.bytes.ByteSequence;
import app.netutil.NetUtil;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A class the minifier merged from several roles; kind picks the role, and b, c, d hold its
 * state. Kind 10 builds a form body: b = encoded names, c = encoded values, d = their charset.
 * Kind 11 builds a multipart body: b = boundary, c = content type (set by the caller), d = parts.
 */
public final class n0_2 {
    public final int a;
    public Object b;
    public Object c;
    public Object d;

    public n0_2(int kind) {
        this.a = kind;
        switch (kind) {
            case 10:
                b = new ArrayList<String>();
                c = new ArrayList<String>();
                d = NetUtil.CHARSET;
                break;
            case 11:
                b = ByteSequence.encodeUtf8(UUID.randomUUID().toString());
                d = new ArrayList<>();
                break;
            default:
                break;
        }
    }
}
