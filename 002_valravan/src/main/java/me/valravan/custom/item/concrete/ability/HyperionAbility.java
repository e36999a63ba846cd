package me.valravan.custom.item.concrete.ability;

import me.valravan.custom.item.abstraction.ability.AbilityContext;
import me.valravan.custom.item.abstraction.handling.AbilityHandler;
import me.valravan.custom.item.abstraction.handling.ResolvedParams;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * Teleports the player along their view, up to "range" blocks (8 by default), onto the surface
 * that was hit.
 */
public class HyperionAbility implements AbilityHandler {

    private static final double DEFAULT_RANGE = 8;

    @Override
    public void execute(AbilityContext context, ResolvedParams params) {
        Player player = context.player();
        // A missing or offline player makes this a no-op.
        if (player == null || !player.isOnline()) return;

        // Get parameters
        double range = params.getDoubleOrDefault("range", DEFAULT_RANGE);

        // Get player's eye location and direction
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection().normalize();

        // Simple raytrace approach
        RayTraceResult rayTraceResult = player.rayTraceBlocks(range, FluidCollisionMode.NEVER);

        Location targetLocation;

        // The trace ignores fluids, so water and lava never stop it.
        if (rayTraceResult != null && rayTraceResult.getHitBlock() != null) {
            // Found a block - place at appropriate location based on face
            Block hitBlock = rayTraceResult.getHitBlock();
            // Only UP and DOWN hits snap to the block centre. Side hits start from the exact hit
            // point.
            BlockFace hitFace = rayTraceResult.getHitBlockFace();
            Vector hitPosition = rayTraceResult.getHitPosition();

            // Calculate position based on which face was hit
            if (hitFace == BlockFace.UP) {
                // Hit ground - place ON TOP: integer Y + 1.0 = standing on top of the block
                targetLocation = new Location(
                        player.getWorld(),
                        hitBlock.getX() + 0.5,
                        hitBlock.getY() + 1.0,  // This is the TOP of the block
                        hitBlock.getZ() + 0.5,
                        eyeLocation.getYaw(),
                        eyeLocation.getPitch()
                );
            } else if (hitFace == BlockFace.DOWN) {
                // Hit ceiling - place UNDER the block
                targetLocation = new Location(
                        player.getWorld(),
                        hitBlock.getX() + 0.5,
                        hitBlock.getY() - 1.8,  // 1.8 down from block.y (assuming block.y + 1 would be feet)
                        hitBlock.getZ() + 0.5,
                        eyeLocation.getYaw(),
                        eyeLocation.getPitch()
                );
            } else {
                // Hit wall - place slightly in front of the wall, just outside
                targetLocation = new Location(
                        player.getWorld(),
                        hitPosition.getX(),
                        hitPosition.getY(),
                        hitPosition.getZ(),
                        eyeLocation.getYaw(),
                        eyeLocation.getPitch()
                );
                // Move to the outside of the wall
                Vector faceDirection = hitFace.getDirection().normalize();
                // Pushes 0.3 out along the face normal. Hitting the east face at x=10.0 gives
                // x=10.3, outside the wall block.
                targetLocation.add(faceDirection.multiply(0.3));

                // Adjust Y to be on a solid surface
                int groundY = targetLocation.getBlockY();
                while (groundY > player.getWorld().getMinHeight() && !player.getWorld().getBlockAt(
                        targetLocation.getBlockX(), groundY, targetLocation.getBlockZ()).getType().isSolid()) {
                    groundY--;
                }
                // The first solid block at or below the hit point, just outside the wall, decides Y,
                // so a roof above is never reached. A wall hit at y=65 beside a floor at 63 lands at
                // y=64. A column with no such block above the world minimum keeps the hit Y.
                if (groundY > player.getWorld().getMinHeight()) {
                    targetLocation.setY(groundY + 1.0);
                }
            }

            // Reports face, hit block and destination on every block hit.
            player.sendMessage("§eFace: " + hitFace +
                    " | Block: " + hitBlock.getX() + "," + hitBlock.getY() + "," + hitBlock.getZ() +
                    " | Teleport: " + String.format("%.2f,%.2f,%.2f",
                    targetLocation.getX(), targetLocation.getY(), targetLocation.getZ()));
        } else {
            // No block hit - calculate exact position at max range
            targetLocation = calculateExactTarget(eyeLocation, direction, range);

            player.sendMessage("§eTeleporting into air/direction, no block hit");
        }

        // Execute teleport
        boolean success = player.teleport(targetLocation);
        // Sound and particles only follow a teleport the server accepted. teleport returns false
        // when, for example, the teleport event is cancelled.
        if (success) {
            player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
            // eyeLocation was captured before teleporting, so this burst marks the departure point.
            spawnTeleportParticles(eyeLocation, player.getWorld());
            spawnTeleportParticles(targetLocation, player.getWorld());
        }
    }

    private Location calculateExactTarget(Location startLoc, Vector direction, double range) {
        // Calculate exact position using vector math
        double targetX = startLoc.getX() + direction.getX() * range;
        double targetY = startLoc.getY() + direction.getY() * range;
        double targetZ = startLoc.getZ() + direction.getZ() * range;

        return new Location(
                startLoc.getWorld(),
                targetX,
                targetY,
                targetZ,
                startLoc.getYaw(),
                startLoc.getPitch()
        );
    }

    private boolean isLocationSafe(Location loc) {
        World world = loc.getWorld();
        if (world == null) return false;

        int x = loc.getBlockX();
        int y = (int) Math.floor(loc.getY());
        int z = loc.getBlockZ();

        // Check if player can stand there (feet and head space)
        for (int i = 0; i <= 1; i++) {
            Material block = world.getBlockAt(x, y + i, z).getType();
            if (block.isSolid() && !isPassable(block)) {
                return false;
            }
        }

        // Check ground
        Material groundBlock = world.getBlockAt(x, y - 1, z).getType();
        return groundBlock.isSolid() && !isPassable(groundBlock);
    }

    private boolean isPassable(Material material) {
        return material == Material.AIR ||
                material == Material.WATER ||
                material == Material.LAVA ||
                material == Material.CAVE_AIR ||
                material == Material.VOID_AIR ||
                material.name().endsWith("_PLANT") ||
                material.name().contains("VINE");
    }

    private Location findSafeLocation(Location target) {
        World world = target.getWorld();
        if (world == null) return null;

        int x = target.getBlockX();
        int y = target.getBlockY();
        int z = target.getBlockZ();

        // Search in expanding rings
        for (int radius = 0; radius <= 3; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Skip inner squares
                    if (Math.abs(dx) < radius && Math.abs(dz) < radius) continue;

                    // Check vertical range
                    for (int dy = -2; dy <= 2; dy++) {
                        Location testLoc = new Location(world, x + dx, y + dy, z + dz);
                        testLoc.setPitch(target.getPitch());
                        testLoc.setYaw(target.getYaw());

                        if (isLocationSafe(testLoc)) {
                            return testLoc;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Particles spawn one block above the given location. A null location or world spawns nothing.
     */
    private void spawnTeleportParticles(Location location, World world) {
        if (location == null || world == null) return;

        Location particleLoc = location.clone().add(0, 1, 0);

        // Simple but effective particles
        world.spawnParticle(
                Particle.PORTAL,
                particleLoc,
                30,  // count
                0.5, 1.0, 0.5,  // offset
                0.5  // speed
        );
    }
}
