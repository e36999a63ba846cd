// Stand-in for the Paper API: a scheduled task.
package org.bukkit.scheduler;

/**
 * Has no task id or owner, unlike Paper's.
 */
public class BukkitTask {
    final Runnable task;
    final long period;
    long due;
    private boolean cancelled;

    BukkitTask(Runnable task, long due, long period) {
        this.task = task;
        this.due = due;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
