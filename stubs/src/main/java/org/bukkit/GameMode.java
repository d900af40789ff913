// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
