/*
 * Bukkit event describing one click on an NPC: who clicked, which NPC, the click kind and the
 * hand, all fixed at construction. MineQuestNpcManager listens for it and forwards it to the NPC's
 * NpcEventCreator, and any other registered listener receives it as well.
 */
package io.github.lannoria.npc.plugin.listener;

import io.github.lannoria.npc.plugin.enums.NpcAction;
import io.github.lannoria.npc.plugin.enums.NpcHandAction;
import io.github.lannoria.npc.plugin.object.MineQuestNpc;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Called when a player clicks an NPC.
 */
public class MineQuestNpcInteractEvent extends Event {

    /**
     * Bukkit looks up listeners through the static getHandlerList, so both accessors return this
     * single shared list.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final MineQuestNpc npc;
    private final NpcAction action;
    private final NpcHandAction handAction;

    public MineQuestNpcInteractEvent(@NotNull Player player, @NotNull MineQuestNpc npc, @NotNull NpcAction action, @NotNull NpcHandAction handAction) {
        this.player = player;
        this.npc = npc;
        this.action = action;
        this.handAction = handAction;
    }

    @NotNull
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public Player getPlayer() {
        return player;
    }

    public MineQuestNpc getNpc() {
        return npc;
    }

    public NpcAction getAction() {
        return action;
    }

    public NpcHandAction getHandAction() {
        return handAction;
    }
}
