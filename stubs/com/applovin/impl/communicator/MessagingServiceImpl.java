// Stand-in for AppLovin MAX: com.applovin.impl.communicator.MessagingServiceImpl. d is the step
// DispatchRunnable posts: deliver a message; no subscriber listens here, so the
// message goes nowhere.
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static void d(CommunicatorMessageImpl message) {
    }
}
