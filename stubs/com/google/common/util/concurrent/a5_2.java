// Stand-in for Guava's TimeoutFuture.TimeoutFutureException under its minified name a5_2: the
// failure a timed-out future is set to.
package com.google.common.util.concurrent;

import java.util.concurrent.TimeoutException;

public final class a5_2 extends TimeoutException {
    public a5_2(String message) {
        super(message);
    }
}
