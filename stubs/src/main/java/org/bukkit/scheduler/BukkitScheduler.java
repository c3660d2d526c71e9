// Stand-in of the Paper server API: runs sync tasks on the ticks that the host makes, and
// asynchronous tasks on a pool of threads.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Repeating> repeating = new ArrayList<>();
    private final List<Runnable> next = new ArrayList<>();
    private final List<Future<?>> async = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;

    private static class Repeating {
        final Runnable task;
        final long period;
        long nextTick;

        Repeating(Runnable task, long nextTick, long period) {
            this.task = task;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    /** Runs the task after delay ticks, then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        repeating.add(new Repeating(task, currentTick + delay, Math.max(period, 1)));
        return repeating.size();
    }

    /** Runs the task once, on the next tick. */
    public void runTask(Plugin plugin, Runnable task) {
        next.add(task);
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        synchronized (async) {
            async.add(pool.submit(() -> {
                try {
                    task.run();
                } catch (RuntimeException ex) {
                    Logger.getLogger(plugin.getName()).log(Level.SEVERE, "Error in an asynchronous task", ex);
                }
            }));
        }
    }

    /** Host member: runs the sync tasks that are due, on the calling thread, and moves one tick on. */
    public void tick() {
        List<Runnable> due = List.copyOf(next);
        next.clear();
        due.forEach(Runnable::run);
        for (Repeating r : List.copyOf(repeating)) {
            if (r.nextTick <= currentTick) {
                r.nextTick += r.period;
                r.task.run();
            }
        }
        currentTick++;
    }

    /** Host member: waits until the asynchronous tasks submitted so far, and those they submit, have ended. */
    public void awaitAsync() throws InterruptedException, ExecutionException {
        while (true) {
            Future<?> next;
            synchronized (async) {
                if (async.isEmpty())
                    return;
                next = async.remove(0);
            }
            next.get();
        }
    }
}
