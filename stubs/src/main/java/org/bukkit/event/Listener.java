// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit.event;

public interface Listener {
}
