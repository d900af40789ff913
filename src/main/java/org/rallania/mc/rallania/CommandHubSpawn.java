/*
 * Teleports a player holding prhub.hubspawn to the hub spawn stored in the config under spawn.x,
 * y, z, yaw and pitch, which the sethubspawn subcommand writes, then shows a title. A call with
 * any arguments gets a warning title instead.
 */
package org.rallania.mc.rallania;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHubSpawn implements CommandExecutor {

    private RallaNia plugin;

    public CommandHubSpawn(RallaNia plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender , Command cmd , String label , String[] args) {
        // Guards against this executor being bound to another command; such calls end quietly with
        // true.
        if (!cmd.getName().equalsIgnoreCase("spawn")) {
            return true;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly Players!");
            return true;
        }

        Player player = ((Player) sender);

        if (!player.hasPermission("prhub.hubspawn")){
            player.sendTitle(plugin.getConfig().getString("messages.spawn.spawn-permission.title") , plugin.getConfig().getString("messages.spawn.spawn-permission.subtitle") , 8 , 10 , 8);
            return true;
        }

        if (args.length == 0){

            // Absent keys with no default read as 0.0, so an unset spawn sends the player to 0, 0,
            // 0 facing yaw 0 and pitch 0.
            double x = plugin.getConfig().getDouble("spawn.x");
            double y = plugin.getConfig().getDouble("spawn.y");
            double z = plugin.getConfig().getDouble("spawn.z");
            float yaw = (float)plugin.getConfig().getDouble("spawn.yaw");
            float pitch = (float)plugin.getConfig().getDouble("spawn.pitch");

            // The world is always the one named "world". Only coordinates and facing are stored,
            // so a spawn set in another world is rebuilt here.
            Location location = new Location(Bukkit.getWorld("world"), x, y, z, yaw, pitch);

            player.teleport(location);
            player.sendTitle(plugin.getConfig().getString("messages.spawn.spawn-teleport.title") , plugin.getConfig().getString("messages.spawn.spawn-teleport.subtitle") , 8 , 15, 8);
            return true;
        }else{
            player.sendTitle(plugin.getConfig().getString("messages.spawn.spawn-warning.title") , plugin.getConfig().getString("messages.spawn.spawn-warning.subtitle") , 8 , 10 , 8);
        }

        return true;
    }
}
