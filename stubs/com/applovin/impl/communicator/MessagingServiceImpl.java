// Stand-in for AppLovin MAX: com.applovin.impl.communicator.MessagingServiceImpl. d is the
// minified step the merged runnable posts: deliver a message; delivered messages are kept here.
package com.applovin.impl.communicator;

import java.util.ArrayList;
import java.util.List;

public class MessagingServiceImpl {
    public static final List<CommunicatorMessageImpl> delivered = new ArrayList<>();

    public static void d(CommunicatorMessageImpl message) {
        synchronized (delivered) {
            delivered.add(message);
        }
    }
}
