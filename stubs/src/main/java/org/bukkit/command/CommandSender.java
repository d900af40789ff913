// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
