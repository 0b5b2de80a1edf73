/*
 * Holds one app-wide cached thread pool. execute hands each task to that pool, which reuses idle
 * threads and creates new ones when all are busy, so tasks run concurrently and in no set order.
 */
package com.jalvalor.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on background threads shared by the whole app.
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
