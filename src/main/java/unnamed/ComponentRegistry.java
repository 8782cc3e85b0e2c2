package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Records which implementation serves which interface, in which process and at what priority.
 */
public class ComponentRegistry {

    public static class Entry {
        public final Class<?> api;
        public final String name;
        public final String process;
        public final Class<?> impl;
        public final int priority;
        public final boolean singleton;

        Entry(Class<?> api, String name, String process, Class<?> impl, int priority, boolean singleton) {
            this.api = api;
            this.name = name;
            this.process = process;
            this.impl = impl;
            this.priority = priority;
            this.singleton = singleton;
        }
    }

    private static final List<Entry> entries = new ArrayList<>();

    public static synchronized void register(Class<?> api, String name, String process, Class<?> processServiceClass,
                                             Class<?> impl, int priority, boolean singleton, boolean flag) {
        // A start that registers again replaces the entry and drops the instance made for it.
        entries.removeIf(e -> e.api == api && e.impl == impl && e.process.equals(process));
        entries.add(new Entry(api, name, process, impl, priority, singleton));
        ServiceLocator2.forget(impl);
    }

    public static synchronized List<Entry> entries() {
        return new ArrayList<>(entries);
    }

    /** The entries for api, highest priority first. */
    public static synchronized List<Entry> find(Class<?> api) {
        List<Entry> found = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.api == api) {
                found.add(entry);
            }
        }
        found.sort((a, b) -> Integer.compare(b.priority, a.priority));
        return found;
    }
}
