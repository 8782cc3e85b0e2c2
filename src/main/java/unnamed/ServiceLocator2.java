/*
 * Creates implementations for the entries ComponentRegistry finds for an interface. Singleton
 * entries are cached by implementation class, so one object serves every interface bound to that
 * class. Other entries get a new object on each lookup, and creation is synchronized on the class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the implementations that ComponentRegistry holds; a singleton implementation is made once and
 * shared by every interface it serves.
 */
public class ServiceLocator2 {

    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static <T> T getService(Class<T> api) {
        List<ComponentRegistry.Entry> found = ComponentRegistry.find(api);
        // The first entry found wins; with none registered the result is null.
        return found.isEmpty() ? null : api.cast(instance(found.get(0)));
    }

    public static <T> T get(Class<T> api) {
        return getService(api);
    }

    public static <T> List<T> getServices(Class<T> api, String process) {
        List<T> services = new ArrayList<>();
        for (ComponentRegistry.Entry entry : ComponentRegistry.find(api)) {
            // The process name must match exactly; "main" and "push" select different entries.
            if (entry.process.equals(process)) {
                services.add(api.cast(instance(entry)));
            }
        }
        return services;
    }

    /**
     * Drops a cached singleton so the next lookup makes a new one.
     */
    static synchronized void forget(Class<?> impl) {
        instances.remove(impl);
    }

    private static synchronized Object instance(ComponentRegistry.Entry entry) {
        Object instance = entry.singleton ? instances.get(entry.impl) : null;
        if (instance == null) {
            try {
                // Needs a public or accessible no-argument constructor; any reflective failure
                // becomes an IllegalStateException naming the class.
                instance = entry.impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + entry.impl.getName(), e);
            }
            if (entry.singleton) {
                instances.put(entry.impl, instance);
            }
        }
        return instance;
    }
}
