// Stand-in for the Paper API: runs tasks as the console advances the server tick by tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 1, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            List<BukkitTask> due;
            synchronized (this) {
                currentTick++;
                tasks.removeIf(BukkitTask::isCancelled);
                due = new ArrayList<>(tasks.stream().filter(t -> t.due <= currentTick).toList());
            }
            due.sort(Comparator.comparingLong(t -> t.due));
            for (BukkitTask task : due) {
                if (task.isCancelled()) {
                    continue;
                }
                try {
                    task.task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // A period of 0 or less runs once here; Paper's runTaskTimer with period 0 repeats
                // every tick.
                if (task.period > 0) {
                    task.due = currentTick + task.period;
                } else {
                    task.cancel();
                }
            }
        }
    }
}
