// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Runnable> pending = new ArrayList<>();

    /**
     * Returns no BukkitTask, unlike Bukkit.
     */
    public void runTask(Plugin plugin, Runnable task) {
        pending.add(task);
    }

    // Stand-in only: the next server tick, which runs the tasks given since the last one.
    public void tick() {
        List<Runnable> due = new ArrayList<>(pending);
        pending.clear();
        due.forEach(Runnable::run);
    }
}
