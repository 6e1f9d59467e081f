// Stand-in for the Facebook SDK's LoggingBehavior: the log categories the code names.
package com.facebook;

public enum LoggingBehavior {
    DEVELOPER_ERRORS,
    APP_EVENTS
}
