/*
 * Switches a player's game mode. One argument of 0, 1, 2 or 3 selects survival, creative,
 * adventure or spectator, but only if the sender holds the matching prhub.gmN node, and then shows
 * a title whose text is read from the plugin config on each call. A separate two-argument form,
 * "gm" followed by the digit, is checked against prhub.command.gm-N nodes and only ever answers
 * with the permission title.
 */
package org.rallania.mc.rallania;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandGM implements CommandExecutor {

    private RallaNia plugin;

    public CommandGM(RallaNia plugin) {
        this.plugin = plugin;
    }

    /**
     * Order matters here. The two-argument checks run before the player check, and none of them
     * return, so a player using that form goes on through the one-argument branches, matches none
     * of them and gets false.
     */
    @Override
    public boolean onCommand(CommandSender sender , Command cmd , String label , String[] args) {


        // Example: args {"gm", "1"} skips this block and matches the next one, so a sender without
        // prhub.command.gm-1 sees the permission title and execution continues.
        if ((args.length == 2) && (args[0].equalsIgnoreCase("gm")) && (args[1].equalsIgnoreCase("0"))) {
            if (!sender.hasPermission("prhub.command.gm-0")) {
                ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
            }
        }
        if ((args.length == 2) && (args[0].equalsIgnoreCase("gm")) && (args[1].equalsIgnoreCase("1"))) {
            if (!sender.hasPermission("prhub.command.gm-1")) {
                ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
            }
        }
        if ((args.length == 2) && (args[0].equalsIgnoreCase("gm")) && (args[1].equalsIgnoreCase("2"))) {
            if (!sender.hasPermission("prhub.command.gm-2")) {
                ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
            }
        }
        if ((args.length == 2) && (args[0].equalsIgnoreCase("gm")) && (args[1].equalsIgnoreCase("3"))) {
            if (!sender.hasPermission("prhub.command.gm-3")) {
                ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
            }
        }


        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly Players!");
            return true;
        }

        Player player = ((Player) sender);

                // Both the argument and the node must match. A player lacking prhub.gm0 gets no
                // denial message here and ends at return false.
                if ((args.length == 1) && (args[0].equalsIgnoreCase("0") && (player.hasPermission("prhub.gm0")))) {
                        player.setGameMode(GameMode.SURVIVAL);
                        // sendTitle takes ticks: 8 to fade in, 10 to stay and 8 to fade out, 26
                        // ticks in total, or about 1.3 seconds at 20 ticks per second.
                        player.sendTitle(plugin.getConfig().getString("messages.gm.gm-0.title") , plugin.getConfig().getString("messages.gm.gm-0.subtitle") , 8 , 10 , 8);
                    return true;
            }

                if ((args.length == 1) && (args[0].equalsIgnoreCase("1") && (player.hasPermission("prhub.gm1")))) {
                        player.setGameMode(GameMode.CREATIVE);
                        player.sendTitle(plugin.getConfig().getString("messages.gm.gm-1.title") , plugin.getConfig().getString("messages.gm.gm-1.subtitle") , 8 , 10 , 8);
                    return true;
                }

                if ((args.length == 1) && (args[0].equalsIgnoreCase("2") && (player.hasPermission("prhub.gm2")))) {
                        player.setGameMode(GameMode.ADVENTURE);
                        player.sendTitle(plugin.getConfig().getString("messages.gm.gm-2.title") , plugin.getConfig().getString("messages.gm.gm-2.subtitle") , 8 , 10 , 8);
                    return true;
                }

                if ((args.length == 1) && (args[0].equalsIgnoreCase("3") && (player.hasPermission("prhub.gm3")))) {
                        player.setGameMode(GameMode.SPECTATOR);
                        player.sendTitle(plugin.getConfig().getString("messages.gm.gm-3.title") , plugin.getConfig().getString("messages.gm.gm-3.subtitle") , 8 , 10 , 8);
                    return true;
                }
        // Returning false makes Bukkit send the usage text from the command's plugin.yml entry.
        return false;
    }
}
