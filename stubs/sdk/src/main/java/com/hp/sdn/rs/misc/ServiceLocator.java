// Stand-in for the controller SDK's ServiceLocator (not served by any registry): only the members
// this app calls.
package com.hp.sdn.rs.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the service instances that components publish, so REST resources can look them up by type.
 */
public enum ServiceLocator {
    INSTANCE;

    private final Map<Class<?>, List<Object>> services = new HashMap<>();

    public synchronized <T> void register(Class<T> type, T service, Map<String, Object> properties) {
        services.computeIfAbsent(type, k -> new ArrayList<>()).add(service);
    }

    public synchronized <T> void unregister(Class<T> type, T service) {
        List<Object> list = services.get(type);
        if (list != null)
            list.remove(service);
    }

    /**
     * The first registered instance of the type.
     * @throws IllegalStateException if none is registered.
     */
    public synchronized <T> T get(Class<T> type) {
        List<Object> list = services.get(type);
        if (list == null || list.isEmpty())
            throw new IllegalStateException("No " + type.getName() + " registered");
        return type.cast(list.get(0));
    }
}
