// Stand-in for the Paper API: an event's handler list; the plug-in manager holds the handlers themselves.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregister(listener);
    }
}
