/*
 * One app-wide instance per service class, made on first use.
 */
package libs.shared.framework.util;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    /**
     * Returns the cached instance for type, or builds one through its no-argument constructor and
     * caches it. Being synchronized, concurrent first calls share one instance.
     */
    public static synchronized <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing or inaccessible no-argument constructor, or one that throws, ends
                // here. Nothing is cached, so a later call tries again.
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
