// Stand-in for the Paper API: a player picks a block with the middle button; the console never fires it.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerPickBlockEvent extends PlayerEvent {
    public PlayerPickBlockEvent(Player player) {
        super(player);
    }
}
