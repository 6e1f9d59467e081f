// Stand-in for the Facebook SDK's GraphRequest (minified d0_2), as the conversions-API sender
// reads it: b the graph path, c the request's JSON body, e the custom events (JSON array text);
// d the parameters of a request made with a path and parameters. c() sends it and waits for the
// answer: the request is recorded in sent, and the answer's body b is what a test set for its
// path in answers (none: no body).
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class d0_2 {
    public static final List<d0_2> sent = new CopyOnWriteArrayList<>();
    public static final Map<String, JSONObject> answers = new ConcurrentHashMap<>();

    public String b;
    public JSONObject c;
    public String e;
    public Bundle d;

    public Response c() {
        sent.add(this);
        return new Response(b == null ? null : answers.get(b));
    }

    /** GraphResponse: b is the answer's JSON body, or null. */
    public static final class Response {
        public final JSONObject b;

        Response(JSONObject body) {
            this.b = body;
        }
    }
}
