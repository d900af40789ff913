// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    // Stand-in only: the server's state, which the console host sets.
    public static World world;
    public static Map<String, Player> online = new LinkedHashMap<>();
    public static PluginManager pluginManager = new PluginManager();
    public static BukkitScheduler scheduler = new BukkitScheduler();
    public static PrintStream out = System.out;

    public static World getWorld(String name) {
        return world != null && world.getName().equals(name) ? world : null;
    }

    /**
     * Exact names only, ignoring case; Bukkit also matches a name prefix.
     */
    public static Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static int broadcastMessage(String message) {
        out.println("[broadcast] " + message);
        return online.size();
    }
}
