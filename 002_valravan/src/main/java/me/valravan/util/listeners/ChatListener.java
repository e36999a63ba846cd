package me.valravan.util.listeners;

import org.bukkit.event.Listener;

/**
 * Registered at start; it handles no chat events yet.
 */
public class ChatListener implements Listener {
}
