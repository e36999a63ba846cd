// Stand-in for the Paper API: enables and disables plug-ins and hands events to their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, boolean ignoreCancelled) {
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned and handlers run in registration order; Paper also
        // registers non-public handlers and orders them by priority.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method, annotation.ignoreCancelled()));
            }
        }
    }

    public void unregister(Listener listener) {
        handlers.removeIf(h -> h.listener() == listener);
    }

    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)
                    || handler.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                handler.plugin().getLogger().severe("Could not pass " + event.getClass().getSimpleName() + ": "
                        + (e.getCause() != null ? e.getCause() : e));
                (e.getCause() != null ? e.getCause() : e).printStackTrace();
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        // No PluginEnableEvent follows, unlike Paper.
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        callEvent(new PluginDisableEvent(plugin));
        plugin.onDisable();
        // Scheduled tasks are not cancelled here, as Paper does on disable.
        handlers.removeIf(h -> h.plugin() == plugin);
    }
}
