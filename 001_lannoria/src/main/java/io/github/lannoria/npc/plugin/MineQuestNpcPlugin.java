/*
 * Sets up the plugin's managers on enable and, after a delay, builds a single demonstration NPC
 * that is shown to all players. The hologram, inventory and NPC managers are created first and
 * then invoked in that order. The NPC builder receives the NPC manager, and its attached hologram
 * receives the hologram manager.
 */
package io.github.lannoria.npc.plugin;

import io.github.lannoria.hologram.plugin.manager.HologramManager;
import io.github.lannoria.hologram.plugin.object.Hologram;
import io.github.lannoria.npc.plugin.enums.EquipmentSlot;
import io.github.lannoria.npc.plugin.listener.MineQuestNpcInteractEvent;
import io.github.lannoria.npc.plugin.manager.MineQuestNpcManager;
import io.github.lannoria.npc.plugin.object.MineQuestNpc;
import io.github.lannoria.npc.plugin.other.NpcEventCreator;
import io.github.lannoria.pagination.InventoryManager;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MineQuestNpcPlugin extends JavaPlugin implements CommandExecutor {

    private InventoryManager manager;
    private MineQuestNpcManager npcManager;

    @Override
    public void onEnable() {
        manager = new InventoryManager(this);
        this.npcManager = new MineQuestNpcManager(this);
        var hologramManager = new HologramManager(this);
        hologramManager.invoke();
        manager.invoke();
        npcManager.invoke();

        // The NPC is built 200 ticks after enable, about ten seconds at the normal 20 ticks per
        // second, so the managers have already been invoked when it runs.
        Bukkit.getScheduler().runTaskLater(this, () -> {

            // Needs a loaded world named "world" for the spawn location; the skin is taken from
            // the online player with the given name.
            MineQuestNpc.builder(this, npcManager)
                    .type(EntityType.PLAYER)
                    .onDisable()
                    .onPlayerJoin()
                    .skinFromPlayer(Bukkit.getPlayer("ExamplePlayer"))
                    .displayName("COPIUM")
                    .appendHologram(Hologram.builder(this)
                            .identifier("asd")
                            .onDisable()
                            .onPlayerJoin()
                            .manager(hologramManager)
                            .line("kekw"), 0)
                    .onInteract(new NpcEventCreator(new Consumer<MineQuestNpcInteractEvent>() {
                        // Runs for each interaction with this NPC and broadcasts a fixed message
                        // to the whole server.
                        @Override
                        public void accept(MineQuestNpcInteractEvent mineQuestNpcInteractEvent) {
                            Bukkit.broadcastMessage("af\u00f6ksdg");
                        }
                    }))
                    .spawnLocation(Bukkit.getWorld("world").getSpawnLocation())
                    .identifier("test")
                    .lookAtPlayer(5, true)
                    .equipment(EquipmentSlot.OFFHAND, new ItemStack(Material.BOOK))
                    .build()
                    .showAll();
        }, 200L);
    }

    /**
     * Nothing is released when the plugin stops.
     */
    @Override
    public void onDisable() {
    }
}
