/*
 * Hands out one Logger per tag.
 */
package app.base.log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one Logger per tag in a concurrent map; null and empty tags share one entry.
 */
public class LoggerFactory {

    private static final ConcurrentHashMap<String, Logger> loggers = new ConcurrentHashMap<>();

    public static Logger getLogger(String tag) {
        String key = tag == null ? "" : tag;
        Logger logger = loggers.get(key);
        if (logger == null) {
            logger = new Logger(key);
            // On a race, putIfAbsent keeps the first stored logger, and the losing thread returns
            // that one.
            Logger old = loggers.putIfAbsent(key, logger);
            if (old != null) {
                logger = old;
            }
        }
        return logger;
    }
}
