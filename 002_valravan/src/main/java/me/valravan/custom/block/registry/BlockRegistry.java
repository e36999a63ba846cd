/*
 * Maps block positions to RegeneratingBlock entries and forwards Bukkit break and place events at
 * those positions to the matching entry. Positions are keyed by world name and integer
 * coordinates, so any Block at the same spot finds the same entry. register stores a snapshot of
 * the block's current data together with its regeneration time, and unregister and contains use
 * the same key.
 */
package me.valravan.custom.block.registry;

import java.util.HashMap;
import java.util.Map;

import me.valravan.custom.block.RegeneratingBlock;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockRegistry implements Listener {

    private final Map<BlockKey, RegeneratingBlock> blocks =
            new HashMap<>();

    /**
     * As a record, equals and hashCode compare the world name and all three coordinates, which
     * lets a freshly built key find an existing map entry.
     */
    public record BlockKey(String world, int x, int y, int z) {
        public static BlockKey from(Block block) {
            return new BlockKey(
                    block.getWorld().getName(),
                    block.getX(),
                    block.getY(),
                    block.getZ()
            );
        }

        public Block getBlock() {
            // Returns null when no world with the stored name is loaded.
            World w = Bukkit.getWorld(world);
            return w == null ? null : w.getBlockAt(x, y, z);
        }
    }

    public void register(Block block, long regenTimeSeconds) {
        BlockKey key = BlockKey.from(block);

        // Registering the same position again replaces the earlier entry; the block data is cloned
        // so later changes to the block leave the stored copy unchanged.
        blocks.put(key,
                new RegeneratingBlock(
                        key,
                        block.getBlockData().clone(),
                        regenTimeSeconds
                )
        );
    }

    public void unregister(Block clicked) {
        BlockKey key = BlockKey.from(clicked);
        blocks.remove(key);
    }

    public boolean contains(Block clicked) {
        return blocks.containsKey(BlockKey.from(clicked));
    }

    /**
     * Events already cancelled by other listeners are skipped, and blocks that are not in the map
     * are ignored.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();

        RegeneratingBlock data =
                blocks.get(BlockKey.from(block));

        if (data == null) return;

        data.onDestroyed();
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlockPlaced();

        RegeneratingBlock data =
                blocks.get(BlockKey.from(block));

        if (data == null) return;

        data.onPlaced();
    }



}
