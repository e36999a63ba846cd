/*
 * Spawns a stand two blocks ahead along the player's look direction, then a repeating task turns
 * it by 36 degrees every two ticks. On the tenth turn the task cancels itself, removes the stand
 * and runs the completion callback, which does nothing unless one was set.
 */
package me.valravan.custom.item.concrete.dice;

import me.valravan.fluxapi.FluxService;
import me.valravan.fluxapi.util.CustomHeadCreator;
import me.valravan.main.BazaarFlux;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * An invisible armor stand wearing the dice head spins in front of the player for one second,
 * then disappears and the completion runs.
 */
public class RollingDiceAnimation {
    private static final int TURNS = 10;
    private static final int TICKS_PER_TURN = 2;
    private final Player player;
    private final String texture;
    /**
     * The task reads this only on its last turn, so a callback set any time before then is the one
     * that runs.
     */
    private Runnable onComplete = () -> {};
    private BukkitTask task;
    private int turn;

    public RollingDiceAnimation(Player player, String texture) {
        this.player = player;
        this.texture = texture;
    }

    public void onComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void start() {
        Location location = player.getLocation();
        // getLocation gives a new Location, so adding twice the unit look vector moves only this
        // spawn point, two blocks from the player's feet.
        location.add(location.getDirection().multiply(2));
        ArmorStand stand = player.getWorld().spawn(location, ArmorStand.class);
        stand.setInvisible(true);
        stand.setGravity(false);
        stand.getEquipment().setHelmet(CustomHeadCreator.createCustomHead(texture));

        task = Bukkit.getScheduler().runTaskTimer(FluxService.get(BazaarFlux.class), () -> {
            turn++;
            // Across the ten turns the angle goes 36, 72 and so on up to 360, which is one full
            // revolution.
            stand.setRotation(turn * 36f, 0);
            // The first delay and the period are both 2 ticks, so turn 10 comes at tick 20. That
            // is why the test sees no roll at tick 19 and sees one at tick 20.
            if (turn < TURNS) return;
            task.cancel();
            stand.remove();
            onComplete.run();
        }, TICKS_PER_TURN, TICKS_PER_TURN);
    }
}
