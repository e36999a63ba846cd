// Stand-in for the Paper API: an online player, with what the console can set on it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.destroystokyo.paper.profile.PlayerProfile;

import org.bukkit.Bukkit;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID id;
    private final int protocolVersion;
    private final PlayerProfile profile;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private Location location;
    private boolean op;
    private boolean sneaking;
    private boolean online = true;
    private Inventory openInventory;

    public Player(String name, int protocolVersion, Location location) {
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.protocolVersion = protocolVersion;
        this.profile = new PlayerProfile(id, name);
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public PlayerProfile getPlayerProfile() {
        return profile;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(name, message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean hasPermission(String node) {
        // Ops hold every node here; in Paper a node declared with default false is not granted to
        // ops.
        return op || permissions.contains(node.toLowerCase(Locale.ROOT));
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public Location getLocation() {
        return location.clone();
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        // No teleport event is fired and this never fails; Paper fires PlayerTeleportEvent, which
        // can cancel the move.
        this.location = location.clone();
        return true;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void updateInventory() {
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** As on the server, an inventory open before is closed first, with its close event. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        sendMessage("opens " + inventory);
    }

    public void closeInventory() {
        if (openInventory != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
            openInventory = null;
        }
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored; only the sound's name is printed.
        sendMessage("sound " + sound);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute is made on first request with base 20; Paper returns null for one the
        // entity lacks.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(20));
    }

    public RayTraceResult rayTraceBlocks(double maxDistance, FluidCollisionMode mode) {
        Location eye = getEyeLocation();
        Vector direction = eye.getDirection();
        Block last = getWorld().getBlockAt(eye.getBlockX(), eye.getBlockY(), eye.getBlockZ());
        // Fluid mode is ignored and blocks count by solidity alone; Paper uses collision shapes.
        for (double d = 0; d <= maxDistance; d += 0.01) {
            Location point = eye.clone().add(direction.getX() * d, direction.getY() * d, direction.getZ() * d);
            Block block = getWorld().getBlockAt(point.getBlockX(), point.getBlockY(), point.getBlockZ());
            if (block.getType().isSolid()) {
                Vector back = new Vector(last.getX() - block.getX(), last.getY() - block.getY(), last.getZ() - block.getZ());
                BlockFace face = BlockFace.UP;
                for (BlockFace f : BlockFace.values()) {
                    Vector v = f.getDirection();
                    if (v.getX() == back.getX() && v.getY() == back.getY() && v.getZ() == back.getZ()) {
                        face = f;
                    }
                }
                return new RayTraceResult(new Vector(point.getX(), point.getY(), point.getZ()), block, face);
            }
            last = block;
        }
        return null;
    }
}
