// Stand-in for the Paper API: the base of events, which the plug-in manager hands to listeners.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
