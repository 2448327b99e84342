/*
 * Runs background tasks (reports) one after another on a worker thread.
 */
package shared.core.app.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    static final TaskExecutor instance = new TaskExecutor();

    final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
