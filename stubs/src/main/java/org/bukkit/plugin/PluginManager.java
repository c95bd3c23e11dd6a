// Stand-in for the Bukkit API: calls the @EventHandler methods that take an event.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public void callEvent(Event event) throws Throwable {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        // This stub rethrows a handler's exception, unlike Bukkit, which logs it
                        // and goes on calling the other handlers.
                        throw e.getCause();
                    }
                }
            }
        }
    }
}
