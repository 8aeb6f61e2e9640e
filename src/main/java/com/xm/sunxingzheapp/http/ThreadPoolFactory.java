/*
 * Eagerly created singleton that runs every submitted task on one shared cached thread pool.
 */
package com.xm.sunxingzheapp.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolFactory {


    private static ThreadPoolFactory ourInstance = new ThreadPoolFactory();
    private ExecutorService threadPool;

    public static ThreadPoolFactory getInstance() {
        return ourInstance;
    }

    private ThreadPoolFactory() {
        // Cached pool: idle threads are reused, new ones made on demand.
        threadPool = Executors.newCachedThreadPool();
    }

    public void execute(Runnable run) {
        threadPool.submit(run);
    }
}
