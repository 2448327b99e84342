/*
 * Named background pools for the pages' long work (e.g. printing): one single-thread pool per
 * name, so the jobs of one page run one after another.
 */
package async.pool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FragmentLauncher {

    static final Map<String, FragmentLauncher> pools = new HashMap<String, FragmentLauncher>();

    final ExecutorService executor;

    FragmentLauncher(final String name) {
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static synchronized FragmentLauncher getInstance(String name) {
        FragmentLauncher pool = pools.get(name);
        if (pool == null) {
            pool = new FragmentLauncher(name);
            pools.put(name, pool);
        }
        return pool;
    }

    public void execute(Runnable job) {
        executor.execute(job);
    }
}
