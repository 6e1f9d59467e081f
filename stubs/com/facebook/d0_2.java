// Stand-in for the Facebook SDK's GraphRequest (minified d0_2), as the conversions-API sender
// reads it: b the graph path, c the request's JSON body, e the custom events (JSON array text).
package com.facebook;

import org.json.JSONObject;

public class d0_2 {
    public String b;
    public JSONObject c;
    public String e;
}
