// Stand-in for Firebase Cloud Messaging's RequestDeduplicator: getTokenRequests holds the token
// request in flight per key, so that one request serves every caller; a request leaves it when it
// ends (the app's a_2 continuation removes it under the lock on this object).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class RequestDeduplicator {
    public final Map<String, Task<?>> getTokenRequests = new HashMap<>();
}
