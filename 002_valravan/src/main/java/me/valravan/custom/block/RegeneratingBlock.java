package me.valravan.custom.block;

import me.valravan.custom.block.registry.BlockRegistry.BlockKey;
import me.valravan.fluxapi.FluxService;
import me.valravan.main.BazaarFlux;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.scheduler.BukkitTask;

/**
 * A block that comes back as it was registered, a fixed time after it is destroyed.
 */
public class RegeneratingBlock {
    private final BlockKey key;
    private final BlockData data;
    private final long regenTimeSeconds;
    private BukkitTask restoreTask;

    public RegeneratingBlock(BlockKey key, BlockData data, long regenTimeSeconds) {
        this.key = key;
        this.data = data;
        this.regenTimeSeconds = regenTimeSeconds;
    }

    public void onDestroyed() {
        restoreTask = Bukkit.getScheduler().runTaskLater(FluxService.get(BazaarFlux.class), this::restore, regenTimeSeconds * 20);
    }

    /**
     * A block placed on the spot before the time is up stays, and nothing is restored.
     */
    public void onPlaced() {
        if (restoreTask != null) restoreTask.cancel();
    }

    private void restore() {
        Block block = key.getBlock();
        if (block != null) block.setBlockData(data);
    }
}
