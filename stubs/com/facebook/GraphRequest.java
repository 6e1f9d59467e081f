// Stand-in for the Facebook SDK's GraphRequest, as the conversions-API sender reads it: the graph
// path, the request's JSON body (graphObject), the custom events (JSON array text), and the
// parameters of a request made with a path and parameters. executeAndWait() sends it and waits for
// the answer: the request is recorded in sent, and the answer's body is what a test set for its
// path in answers (none: no body).
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GraphRequest {
    public static final List<GraphRequest> sent = new CopyOnWriteArrayList<>();
    public static final Map<String, JSONObject> answers = new ConcurrentHashMap<>();

    public String graphPath;
    public JSONObject graphObject;
    public String customEvents;
    public Bundle parameters;

    public Response executeAndWait() {
        sent.add(this);
        return new Response(graphPath == null ? null : answers.get(graphPath));
    }

    /** GraphResponse: jsonObject is the answer's JSON body, or null. */
    public static final class Response {
        public final JSONObject jsonObject;

        Response(JSONObject body) {
            this.jsonObject = body;
        }
    }
}
