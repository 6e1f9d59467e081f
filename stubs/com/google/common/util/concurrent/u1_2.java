// Stand-in for Guava's ClosingFuture.State under its minified name u1_2: the steps a closing
// future goes through.
package com.google.common.util.concurrent;

public enum u1_2 {
    OPEN,
    WILL_CLOSE,
    CLOSING,
    CLOSED
}
