/*
 * Exposes one shared TestLogger, created when this class is first initialized.
 */
package app.shared;

import app.logging.TestLogger;

public final class SharedHolder {
    public static final TestLogger logger = new TestLogger();
}
