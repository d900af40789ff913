// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit;

/**
 * Only two of Bukkit's colors.
 */
public enum ChatColor {
    GREEN('a'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
