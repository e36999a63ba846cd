/*
 * Listens for incoming entity-use packets and reads the target entity id and click kind in the
 * packet layout of the player's client version. Clicks on known NPCs become a
 * MineQuestNpcInteractEvent, which is fired on the server thread. The manager supplies both the
 * version string for each player and the lookup from player and entity id to NPC. Only the
 * versions "1_8" and "1_18" are handled, and packets from any other version are ignored.
 */
package io.github.lannoria.npc.plugin.listener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import io.github.lannoria.npc.plugin.enums.NpcAction;
import io.github.lannoria.npc.plugin.enums.NpcHandAction;
import io.github.lannoria.npc.plugin.manager.MineQuestNpcManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Class in which the listener is executed when a player interacts with an NPC.
 */
public class MineQuestNpcInteractListener extends PacketAdapter {

    /**
     * Resolves both client versions and NPCs for incoming packets.
     */
    private final MineQuestNpcManager manager;

    /**
     * types lists the packet types that ProtocolLib delivers here; anything other than USE_ENTITY
     * is dropped in onPacketReceiving.
     */
    public MineQuestNpcInteractListener(@NotNull Plugin plugin, @NotNull MineQuestNpcManager manager, ListenerPriority listenerPriority, PacketType[] types) {
        super(plugin, listenerPriority, types);
        this.manager = manager;
    }

    @Override
    public void onPacketSending(@NotNull PacketEvent event) {
        // Outgoing packets are not handled.
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        // If it's not the right packet, let's get out of here.
        if (event.getPacketType() != PacketType.Play.Client.USE_ENTITY) {
            return;
        }

        PacketContainer packet = event.getPacket();
        Player player = event.getPlayer();

        // The version is looked up for each packet; a player who matches neither string produces
        // no event.
        if (manager.getVersion(player).equals("1_8")) {
            version1_8(packet, player);
            return;
        }

        if (manager.getVersion(player).equals("1_18")) {
            version1_18(packet, player);
        }
    }

    private void version1_18(@NotNull PacketContainer packet, Player player) {
        var wrappedAction = packet.getEnumEntityUseActions().read(0);
        var action = wrappedAction.getAction();
        // For ATTACK the hand is not read from the packet, and main hand is assumed.
        var hand = action == EnumWrappers.EntityUseAction.ATTACK ? EnumWrappers.Hand.MAIN_HAND : wrappedAction.getHand();

        // INTERACT_AT is not handled.
        if (action == EnumWrappers.EntityUseAction.INTERACT_AT) {
            return;
        }

        // The target entity id is the first integer field of the packet.
        int id = packet.getIntegers().getValues().get(0);
        buildAndCallEvent(player, action, hand == EnumWrappers.Hand.MAIN_HAND ? NpcHandAction.MAIN_HAND : NpcHandAction.OFF_HAND, id);
    }

    /**
     * The older packet carries no hand, so every click counts as main hand.
     */
    private void version1_8(@NotNull PacketContainer packet, Player player) {
        var action = packet.getEntityUseActions().read(0);

        // INTERACT_AT is not handled.
        if (action == EnumWrappers.EntityUseAction.INTERACT_AT) {
            return;
        }

        int id = packet.getIntegers().getValues().get(0);
        buildAndCallEvent(player, action, NpcHandAction.MAIN_HAND, id);
    }

    private void buildAndCallEvent(@NotNull Player player, EnumWrappers.EntityUseAction action, NpcHandAction handAction, int id) {
        // NPCs are looked up per player UUID, so an id matches only an NPC known to that player;
        // unknown ids end here silently.
        var npc = manager.fromId(player.getUniqueId(), id);
        if (npc == null) {
            return;
        }

        // The event is called from a task on the main thread, because Bukkit events belong there
        // and packet listeners may run off it. getAction is evaluated inside the task, so sneaking
        // is read when the task runs, not when the packet arrived.
        Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getPluginManager().callEvent(new MineQuestNpcInteractEvent(player, npc, getAction(action, player), handAction)));
    }

    @NotNull
    private NpcAction getAction(@NotNull EnumWrappers.EntityUseAction action, @NotNull Player player) {
        // Interact actions become right clicks and every other action, such as ATTACK, becomes a
        // left click; sneaking adds the shift variant, so ATTACK while sneaking gives
        // SHIFT_LEFT_CLICK.
        return switch (action) {
            case INTERACT, INTERACT_AT -> player.isSneaking() ? NpcAction.SHIFT_RIGHT_CLICK : NpcAction.RIGHT_CLICK;
            default -> player.isSneaking() ? NpcAction.SHIFT_LEFT_CLICK : NpcAction.LEFT_CLICK;
        };
    }
}
