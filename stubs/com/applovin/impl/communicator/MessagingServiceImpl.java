// Stand-in for AppLovin MAX: com.applovin.impl.communicator.MessagingServiceImpl. d is the
// minified step the merged runnable posts: deliver a message; no subscriber listens here, so the
// message goes nowhere.
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static void d(CommunicatorMessageImpl message) {
    }
}
