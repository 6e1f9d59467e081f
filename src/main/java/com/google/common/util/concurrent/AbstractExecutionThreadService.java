package com.google.common.util.concurrent;

import java.util.logging.Logger;

/**
 * A service whose work runs on one thread: startUp, then run, then shutDown (TaskRunnable 7 runs
 * them through the service's lifecycle, com.google.common.util.concurrent.e).
 */
public abstract class AbstractExecutionThreadService {
    public static final Logger logger = Logger.getLogger(AbstractExecutionThreadService.class.getName());

    public void startUp() throws Exception {
    }

    public abstract void run() throws Exception;

    public void shutDown() throws Exception {
    }
}
