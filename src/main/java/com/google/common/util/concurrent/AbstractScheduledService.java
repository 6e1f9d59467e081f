package com.google.common.util.concurrent;

import java.util.logging.Logger;

/**
 * A service whose work runs one iteration per scheduled run (TaskRunnable 8, through e0_2), and
 * shuts down when an iteration fails.
 */
public abstract class AbstractScheduledService {
    public static final Logger logger = Logger.getLogger(AbstractScheduledService.class.getName());

    public abstract void runOneIteration() throws Exception;

    public void shutDown() throws Exception {
    }
}
