// Stand-in for AppLovin MAX: com.applovin.impl.communicator.CommunicatorMessageImpl, a message of
// the SDK's communicator.
package com.applovin.impl.communicator;

public class CommunicatorMessageImpl {
}
