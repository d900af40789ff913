/*
 * Configures player arrival in a Bukkit plugin, using its config on join and respawn events. It
 * moves players to a saved spawn point in the world named "world", can give or remove a long Speed
 * effect, can show a join title, and can replace the default join message with a broadcast. Each
 * handler reads the config when its event fires, so config edits apply to the next event. Several
 * handlers react to the same join event independently, and each one checks its own feature switch.
 */
package org.rallania.mc.rallania;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EventListener implements Listener {
    /**
     * Plugin instance used for config reads and as the owner of scheduled tasks.
     */
    private RallaNia plugin;

    public EventListener(RallaNia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        final Player player = event.getPlayer();

        // Skip when no spawn has been set
        if (plugin.getConfig().getString("spawn.x") == null) {
            return;
        }
        if (plugin.getConfig().getString("spawn.y") == null) {
            return;
        }
        if (plugin.getConfig().getString("spawn.z") == null) {
            return;
        }
        if (plugin.getConfig().getString("spawn.yaw") == null) {
            return;
        }
        if (plugin.getConfig().getString("spawn.pitch") == null) {
            return;
        }

        final double x = plugin.getConfig().getDouble("spawn.x");
        final double y = plugin.getConfig().getDouble("spawn.y");
        final double z = plugin.getConfig().getDouble("spawn.z");
        // Yaw and pitch are stored as numbers in the config but cast to float, because Location
        // takes them as floats.
        final float yaw = (float) plugin.getConfig().getDouble("spawn.yaw");
        final float pitch = (float) plugin.getConfig().getDouble("spawn.pitch");

        final Location location = new Location(Bukkit.getWorld("world"), x, y, z, yaw, pitch);
        player.teleport(location);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {

        // Skip when no spawn has been set
        if (plugin.getConfig().getString("spawn.x") == null) {
            return;
        }
        if (plugin.getConfig().getString("spawn.y") == null) {
            return;
        }
        if (plugin.getConfig().getString("spawn.z") == null) {
            return;
        }
        if (plugin.getConfig().getString("spawn.yaw") == null) {
            return;
        }
        if (plugin.getConfig().getString("spawn.pitch") == null) {
            return;
        }

        final double x = plugin.getConfig().getDouble("spawn.x");
        final double y = plugin.getConfig().getDouble("spawn.y");
        final double z = plugin.getConfig().getDouble("spawn.z");
        final float yaw = (float) plugin.getConfig().getDouble("spawn.yaw");
        final float pitch = (float) plugin.getConfig().getDouble("spawn.pitch");

        final Location location = new Location(Bukkit.getWorld("world"), x, y, z, yaw, pitch);
        // Setting the respawn location lets the server place the player there, rather than
        // teleporting the player afterwards.
        event.setRespawnLocation(location);
    }

    @EventHandler
    public void onJoinSpeed(PlayerJoinEvent e) {
        if (plugin.getConfig().getBoolean("hubspeed.turn")) {
            final Player player = e.getPlayer();
            // Duration is in ticks: 9999999 / 20 ≈ 500000 seconds, about 5.8 days. Amplifier 2 is
            // the third level of Speed.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 9999999, 2));
        } else if (!plugin.getConfig().getBoolean("hubspeed.turn")) {
            return;
        }
    }

    @EventHandler
    public void onJoinSpeedClear(PlayerJoinEvent e) {
        // When the speed feature is off, any Speed effect is stripped on join, including one given
        // while the feature was on in an earlier session.
        if (!plugin.getConfig().getBoolean("hubspeed.turn")) {
            final Player player = e.getPlayer();
            player.hasPotionEffect(PotionEffectType.SPEED);
            player.removePotionEffect(PotionEffectType.SPEED);
        }
    }

    @EventHandler
    public void onRespawnSpeed(PlayerRespawnEvent e) {
        if (plugin.getConfig().getBoolean("hubspeed.turn")) {
            final Player player = e.getPlayer();
            // The server clears the player's effects as the respawn completes, so the speed is
            // given on the next tick.
            Bukkit.getScheduler().runTask(plugin, () -> player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 9999999, 2)));
        } else if (!plugin.getConfig().getBoolean("hubspeed.turn")) {
            return;
        }
    }

    @EventHandler
    public void onJoinTitle(PlayerJoinEvent e) {
        if (plugin.getConfig().getBoolean("jointitle.turn")) {
            final Player player = e.getPlayer();

            // Timings are in ticks: 8 to fade in, 40 to stay and 8 to fade out, which is 0.4 s, 2
            // s and 0.4 s.
            player.sendTitle(plugin.getConfig().getString("messages.jointitle.jointitle-title.title"), plugin.getConfig().getString("messages.jointitle.jointitle-title.subtitle"), 8, 40, 8);
        } else if (!plugin.getConfig().getBoolean("jointitle.turn")) {
            return;
        }
    }

    @EventHandler
    public void onJoinMessage(final PlayerJoinEvent e) {
        if (plugin.getConfig().getBoolean("joinmessage.turn")) {
            // A null join message suppresses the server's default line, so only the broadcast
            // below is shown.
            e.setJoinMessage(null);
            final String playerName = e.getPlayer().getName();
            // The text is the nick-color value, then the name, a space and the message. For
            // example, with name Steve and message "joined", the result is the color prefix
            // followed by "Steve joined".
            Bukkit.broadcastMessage(plugin.getConfig().getString("messages.joinmessage.joinmessage-message.nick-color") + playerName + " " + plugin.getConfig().getString("messages.joinmessage.joinmessage-message.message"));
        } else if (!plugin.getConfig().getBoolean("joinmessage.turn")) {
            return;
        }
    }

}
