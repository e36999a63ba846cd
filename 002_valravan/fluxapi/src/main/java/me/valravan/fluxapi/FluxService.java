package me.valravan.fluxapi;

import java.util.HashMap;
import java.util.Map;

import me.valravan.fluxapi.util.interfaces.FluxAPIModule;

/**
 * Static lookup of services and modules by their class. Registering a class again replaces the
 * earlier instance.
 */
public final class FluxService {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private FluxService() {}

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * Modules share the map with the services, so get finds both. Returns null when nothing is
     * registered under the class.
     */
    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    public static void registerModule(Class<? extends FluxAPIModule> type, FluxAPIModule module) {
        services.put(type, module);
    }

    public static void unregisterModule(Class<? extends FluxAPIModule> type) {
        services.remove(type);
    }
}
