// Stand-in for the LINE SDK's LineApiError: the message of a failed LINE call.
package com.linecorp.linesdk;

public class LineApiError {
    public final String message;

    public LineApiError(String message) {
        this.message = message;
    }
}
