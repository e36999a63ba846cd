// Stand-in for the Paper API: a world with a spawn point and a block map in which unset blocks are AIR.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;

public class World {
    private final String name;
    private final Map<List<Integer>, BlockData> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Fixed here; Paper returns the world's own spawn point.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    /**
     * Fixed here; in Paper it depends on the world, such as 0 in the Nether.
     */
    public int getMinHeight() {
        return -64;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public BlockData getData(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), new BlockData(Material.AIR));
    }

    public void setData(int x, int y, int z, BlockData data) {
        blocks.put(List.of(x, y, z), data.clone());
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).forEach(p -> Bukkit.getServer()
                .print(p.getName(), "particle " + particle + " x" + count + " at " + location.getX() + " "
                        + location.getY() + " " + location.getZ()));
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        try {
            return clazz.getConstructor(Location.class).newInstance(location.clone());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName(), e);
        }
    }
}
