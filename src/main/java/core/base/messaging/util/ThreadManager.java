/*
 * Named background workers: getInstance(key) gives the one worker of that name, which runs the
 * tasks handed to execute one after another on its own thread (used by the chat screens for their
 * server requests).
 */
package core.base.messaging.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadManager {

    static final Map<String, ThreadManager> instances = new HashMap<String, ThreadManager>();

    final ExecutorService executor;

    ThreadManager(final String name) {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static synchronized ThreadManager getInstance(String key) {
        ThreadManager manager = instances.get(key);
        if (manager == null) {
            manager = new ThreadManager(key);
            instances.put(key, manager);
        }
        return manager;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
