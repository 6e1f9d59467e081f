package callback;

import app.sdk.SdkManager;

/**
 * In test mode (the "test" setting, SdkCore.testLogger set) checks the role fields a game reports:
 * a missing field, or a time that is not a number, is logged with its code and stops the report.
 */
public final class TestLogger {

    public static void logField(String event, String value, String field, int code) {
        if (value == null || value.isEmpty()) {
            logMissingField(code, event, field);
            throw new NullPointerException(field);
        }
    }

    public static void logMissingField(int code, String event, String field) {
        SdkManager.logError(code + " " + event + ": " + field + " is missing");
    }

    public static void logTimeField(String event, String value, String field, int code) {
        logField(event, value, field, code);
        if (!value.matches("\\d+")) {
            SdkManager.logError(code + " " + event + ": " + field + " is not a time stamp: " + value);
            throw new IllegalArgumentException(field);
        }
    }
}
