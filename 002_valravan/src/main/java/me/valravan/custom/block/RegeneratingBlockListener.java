/*
 * Listens for Bukkit block place and block break events through two handler methods that each
 * receive the event.
 */
package me.valravan.custom.block;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class RegeneratingBlockListener implements Listener {
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e){

    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e){

    }
}
