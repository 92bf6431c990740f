/*
 * Holds one process-wide executor with a single worker thread, so tasks passed to submitWrite run
 * in the order they are submitted and never overlap one another.
 */
package com.dalterio.framework.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs data writes one after another on a background thread.
 */
public class WriteDataTask {
    private static WriteDataTask instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized WriteDataTask getInstance() {
        if (instance == null) {
            instance = new WriteDataTask();
        }
        return instance;
    }

    public void submitWrite(Runnable task) {
        executor.execute(task);
    }
}
