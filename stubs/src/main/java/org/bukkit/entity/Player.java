// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends HumanEntity, CommandSender {
    boolean isOnline();

    Location getLocation();

    boolean teleport(Location location);

    void setGameMode(GameMode mode);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    boolean addPotionEffect(PotionEffect effect);

    boolean hasPotionEffect(PotionEffectType type);

    void removePotionEffect(PotionEffectType type);
}
