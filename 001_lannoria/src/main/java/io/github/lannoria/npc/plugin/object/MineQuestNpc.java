/*
 * Models a player-shaped NPC. Builder.build registers it with a MineQuestNpcManager, and its
 * constructor also builds and registers the appended holograms. For each player, show sends player
 * info, a named spawn, a head rotation and one equipment packet per slot, then shows the
 * holograms; hide sends one destroy packet and hides them. viewers records who was sent the
 * entity, so repeated show or hide calls send nothing. lookingAt records who is inside the look
 * radius, so lookAt knows when to turn the head back.
 */
package io.github.lannoria.npc.plugin.object;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.PlayerInfoData;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedSignedProperty;
import com.destroystokyo.paper.profile.ProfileProperty;

import io.github.lannoria.hologram.plugin.object.Hologram;
import io.github.lannoria.npc.plugin.enums.EquipmentSlot;
import io.github.lannoria.npc.plugin.manager.MineQuestNpcManager;
import io.github.lannoria.npc.plugin.other.NpcEventCreator;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * An NPC that exists only as packets sent to each player; nothing is spawned in the world.
 */
public class MineQuestNpc {

    // A player is 1.8 blocks tall, so appended holograms start just above the name tag.
    private static final double HOLOGRAM_HEIGHT = 2.0D;

    private final String displayName;
    private final ProfileProperty skin;
    private final Location location;
    private final List<Hologram> holograms;
    private final NpcEventCreator eventCreator;
    private final Map<EquipmentSlot, ItemStack> equipment;
    private final int lookRadius;
    private final boolean resetWhenAway;
    private final boolean onDisable;
    private final boolean onPlayerJoin;
    /**
     * Random per NPC in 1 to Integer.MAX_VALUE - 1; it is the id in every packet and what the
     * manager matches clicks against.
     */
    private final int entityId = ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
    /**
     * Serves as both the game profile id and the spawned entity's UUID, so the client ties the
     * spawned entity to that profile and its skin.
     */
    private final UUID uuid = UUID.randomUUID();
    // Read by the packet listener, which may run off the main thread.
    private final Set<UUID> viewers = ConcurrentHashMap.newKeySet();
    // Players within the look radius, whom the NPC is turned to.
    private final Set<UUID> lookingAt = new HashSet<>();

    private MineQuestNpc(@NotNull Builder builder) {
        this.displayName = builder.displayName;
        this.skin = builder.skin;
        this.location = builder.spawnLocation;
        this.eventCreator = builder.eventCreator;
        this.equipment = builder.equipment;
        this.lookRadius = builder.lookRadius;
        this.resetWhenAway = builder.resetWhenAway;
        this.onDisable = builder.onDisable;
        this.onPlayerJoin = builder.onPlayerJoin;
        // Each hologram builder gets the spawn location raised by 2.0 plus its offset: spawn y 64
        // with offset 0.5 puts the first line at y 66.5. The clone keeps add from moving the NPC's
        // own location.
        this.holograms = builder.holograms.entrySet().stream()
                .map(entry -> entry.getKey().location(location.clone().add(0, HOLOGRAM_HEIGHT + entry.getValue(), 0)).build())
                .toList();
    }

    @NotNull
    public static Builder builder(@NotNull Plugin plugin, @NotNull MineQuestNpcManager manager) {
        return new Builder(plugin, manager);
    }

    public void showAll() {
        Bukkit.getOnlinePlayers().forEach(this::show);
    }

    public void show(@NotNull Player player) {
        if (!viewers.add(player.getUniqueId())) {
            return;
        }
        // The client must know the profile (name and skin) before the player entity is spawned.
        var profile = new WrappedGameProfile(uuid, displayName);
        // Without a skin the profile has no properties, and the client draws its default skin.
        if (skin != null) {
            profile.getProperties().put("textures", new WrappedSignedProperty("textures", skin.getValue(), skin.getSignature()));
        }
        var info = createPacket(PacketType.Play.Server.PLAYER_INFO);
        info.getPlayerInfoAction().write(0, EnumWrappers.PlayerInfoAction.ADD_PLAYER);
        info.getPlayerInfoDataLists().write(0, List.of(new PlayerInfoData(profile, 0, EnumWrappers.NativeGameMode.SURVIVAL, null)));
        send(player, info);

        var spawn = createPacket(PacketType.Play.Server.NAMED_ENTITY_SPAWN);
        spawn.getIntegers().write(0, entityId);
        spawn.getUUIDs().write(0, uuid);
        // Fixed-point positions, 32 units per block, as for the hologram lines.
        spawn.getIntegers().write(1, (int) Math.floor(location.getX() * 32.0D));
        spawn.getIntegers().write(2, (int) Math.floor(location.getY() * 32.0D));
        spawn.getIntegers().write(3, (int) Math.floor(location.getZ() * 32.0D));
        spawn.getBytes().write(0, toAngle(location.getYaw()));
        spawn.getBytes().write(1, toAngle(location.getPitch()));
        spawn.getDataWatcherModifier().write(0, new WrappedDataWatcher());
        send(player, spawn);
        // Head yaw travels in its own packet, separate from the body yaw in the spawn packet, so
        // it is set to the spawn yaw as well.
        sendHeadRotation(player, location.getYaw());

        // EnumMap iteration sends the slots in enum order, one packet each.
        equipment.forEach((slot, item) -> {
            var packet = createPacket(PacketType.Play.Server.ENTITY_EQUIPMENT);
            packet.getIntegers().write(0, entityId);
            packet.getItemSlots().write(0, slot.getItemSlot());
            packet.getItemModifier().write(0, item);
            send(player, packet);
        });
        holograms.forEach(hologram -> hologram.show(player));
    }

    public void hide(@NotNull Player player) {
        if (!viewers.remove(player.getUniqueId())) {
            return;
        }
        // Dropping the look state means a later show starts with no pending reset rotation for
        // this player.
        lookingAt.remove(player.getUniqueId());
        var packet = createPacket(PacketType.Play.Server.ENTITY_DESTROY);
        packet.getIntegerArrays().write(0, new int[]{entityId});
        send(player, packet);
        holograms.forEach(hologram -> hologram.hide(player));
    }

    /**
     * A player who left has forgotten the NPC, so they are shown it again when they join.
     */
    public void forget(@NotNull UUID player) {
        // No packets are sent because the player is gone; clearing both sets makes the next show
        // send everything anew.
        viewers.remove(player);
        lookingAt.remove(player);
    }

    /**
     * Turns the head to a player who moved to within the look radius, and back to the spawn
     * rotation when they leave it, if resetWhenAway is set.
     */
    public void lookAt(@NotNull Player player, @NotNull Location to) {
        // A radius of 0, the default when lookAtPlayer is never called, turns head turning off;
        // players not shown the NPC get no rotations.
        if (lookRadius <= 0 || !viewers.contains(player.getUniqueId())) {
            return;
        }
        // Worlds are compared first because distanceSquared throws for locations in different
        // worlds. With radius 5 the limit is 25: z = -5 from an NPC at z = 0 is inside, and z =
        // -5.01 (25.1) is outside.
        if (to.getWorld() == location.getWorld() && to.distanceSquared(location) <= lookRadius * lookRadius) {
            lookingAt.add(player.getUniqueId());
            // Yaw is atan2(npcX - playerX, playerZ - npcZ): a player at x = 3 beside an NPC at 0
            // gives atan2(-3, 0) = -90 degrees, sent as -64. Every move inside the radius sends a
            // packet.
            sendHeadRotation(player, (float) Math.toDegrees(Math.atan2(location.getX() - to.getX(), to.getZ() - location.getZ())));
        } else if (lookingAt.remove(player.getUniqueId()) && resetWhenAway) {
            sendHeadRotation(player, location.getYaw());
        }
    }

    public boolean isShownTo(@NotNull UUID player) {
        return viewers.contains(player);
    }

    public int getEntityId() {
        return entityId;
    }

    public NpcEventCreator getEventCreator() {
        return eventCreator;
    }

    public boolean isOnDisable() {
        return onDisable;
    }

    public boolean isOnPlayerJoin() {
        return onPlayerJoin;
    }

    private void sendHeadRotation(@NotNull Player player, float yaw) {
        var packet = createPacket(PacketType.Play.Server.ENTITY_HEAD_ROTATION);
        packet.getIntegers().write(0, entityId);
        packet.getBytes().write(0, toAngle(yaw));
        send(player, packet);
    }

    /**
     * The float result is narrowed to a byte and wraps past 127: 90 gives 64, -90 gives -64, and
     * 180 gives 128, sent as -128.
     */
    private byte toAngle(float degrees) {
        // Angles are sent in steps of 1/256 of a full turn.
        return (byte) (degrees * 256.0F / 360.0F);
    }

    private PacketContainer createPacket(@NotNull PacketType type) {
        return ProtocolLibrary.getProtocolManager().createPacket(type);
    }

    /**
     * A failed send is printed and swallowed, so the remaining packets of show or hide still go
     * out.
     */
    private void send(@NotNull Player player, @NotNull PacketContainer packet) {
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {

        private final Plugin plugin;
        private final MineQuestNpcManager manager;
        /**
         * Keyed by the hologram builder, so appending the same builder twice keeps one entry with
         * the last offset; insertion order decides build order.
         */
        private final Map<Hologram.Builder, Double> holograms = new LinkedHashMap<>();
        /**
         * One item per slot; a second equipment call for the same slot replaces the first.
         */
        private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
        private String identifier;
        private EntityType type = EntityType.PLAYER;
        private String displayName;
        private ProfileProperty skin;
        private Location spawnLocation;
        private NpcEventCreator eventCreator;
        private int lookRadius;
        private boolean resetWhenAway;
        private boolean onDisable;
        private boolean onPlayerJoin;

        private Builder(@NotNull Plugin plugin, @NotNull MineQuestNpcManager manager) {
            this.plugin = plugin;
            this.manager = manager;
        }

        public Builder type(@NotNull EntityType type) {
            this.type = type;
            return this;
        }

        /**
         * The NPC is hidden from all players when its plugin is disabled.
         */
        public Builder onDisable() {
            this.onDisable = true;
            return this;
        }

        /**
         * The NPC is shown to every player who joins.
         */
        public Builder onPlayerJoin() {
            this.onPlayerJoin = true;
            return this;
        }

        /**
         * Copies the skin of the player; null leaves the default skin.
         */
        public Builder skinFromPlayer(Player player) {
            // Takes the first "textures" property of the player's profile; a player without one
            // leaves any earlier skin in place.
            if (player != null) {
                player.getPlayerProfile().getProperties().stream()
                        .filter(property -> property.getName().equals("textures"))
                        .findFirst()
                        .ifPresent(property -> skin = property);
            }
            return this;
        }

        public Builder displayName(@NotNull String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * The hologram is built above the NPC, heightOffset blocks higher.
         */
        public Builder appendHologram(@NotNull Hologram.Builder hologram, double heightOffset) {
            holograms.put(hologram, heightOffset);
            return this;
        }

        public Builder onInteract(@NotNull NpcEventCreator eventCreator) {
            this.eventCreator = eventCreator;
            return this;
        }

        public Builder spawnLocation(@NotNull Location spawnLocation) {
            this.spawnLocation = spawnLocation;
            return this;
        }

        public Builder identifier(@NotNull String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder lookAtPlayer(int radius, boolean resetWhenAway) {
            this.lookRadius = radius;
            this.resetWhenAway = resetWhenAway;
            return this;
        }

        public Builder equipment(@NotNull EquipmentSlot slot, @NotNull ItemStack item) {
            equipment.put(slot, item);
            return this;
        }

        @NotNull
        public MineQuestNpc build() {
            // Registering lets the manager route events to the NPC, but nothing is shown until
            // show or showAll is called, or a player joins while onPlayerJoin is set.
            var npc = new MineQuestNpc(this);
            manager.register(npc);
            return npc;
        }
    }
}
