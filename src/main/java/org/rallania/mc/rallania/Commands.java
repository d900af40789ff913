/*
 * Handles the prhub command and its subcommands. A call passes three stages in order:
 * per-subcommand permission checks that reply with a denial title, the help listing, and then a
 * chain of subcommand branches. Of those branches, five flip a boolean flag in the config and save
 * it, one stores the sender's position as the hub spawn, and one reloads the config. The spawn.*
 * keys written here are read back by the spawn command. Unknown subcommands fall through to return
 * true with no reply.
 */
package org.rallania.mc.rallania;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	private RallaNia plugin;

	public Commands(RallaNia plugin) {
		this.plugin = plugin;
	}

	/**
	 * Each branch below matches on both the argument count and the first argument. A later branch
	 * is reached only when every earlier one has failed to match or has fallen through without
	 * returning.
	 */
	@Override
	public boolean onCommand(CommandSender sender , Command cmd , String label , String[] args) {
		// null when the command comes from the console
		Player player = sender instanceof Player ? ((Player) sender) : null;

		// Returning false lets Bukkit print the usage if this executor is bound to another command
		// name.
		if (!cmd.getName().equalsIgnoreCase("prhub")) {
			return false;
		}
            // No arguments means the help listing. Lacking prhub.command.help stops the call here;
            // holders fall through to the listing below.
            if ((args.length == 0)) {
	            if (!sender.hasPermission("prhub.command.help")) {
		            ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
		            return true;
	            }
            }
		    // Each check below only denies. Passing one does not run the subcommand, which happens
		    // in the later branches. Both "help" and "reload" have no node check at this stage.
		    if ((args.length == 1) && (args[0].equalsIgnoreCase("rallania"))) {
			    if (!sender.hasPermission("prhub.command.rallania")) {
				    ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
				    return true;
			    }
		    }
		    if ((args.length == 1) && (args[0].equalsIgnoreCase("antidamage"))) {
			    if (!sender.hasPermission("prhub.command.antidamage")) {
				    ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
				    return true;
			    }
		    }
		    if ((args.length == 1) && (args[0].equalsIgnoreCase("sethubspawn"))) {
			    if (!sender.hasPermission("prhub.command.sethubspawn")) {
				    ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
				    return true;
			    }
		    }

		    if ((args.length == 1) && (args[0].equalsIgnoreCase("joinmessage"))) {
			    if (!sender.hasPermission("prhub.command.joinmessage")) {
				    ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
				    return true;
			    }
		    }
		    if ((args.length == 1) && (args[0].equalsIgnoreCase("jointitle"))) {
			    if (!sender.hasPermission("prhub.command.jointitle")) {
				    ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
				    return true;
			    }
		    }
		    if ((args.length == 1) && (args[0].equalsIgnoreCase("hubspeed"))) {
			    if (!sender.hasPermission("prhub.command.hubspeed")) {
				    ((Player) sender).sendTitle(plugin.getConfig().getString("messages.permission.title") , plugin.getConfig().getString("messages.permission.title") , 8 , 15 , 8);
				    return true;
			    }
		    }
		// Both "/prhub" and "/prhub help" print the list. This branch does not return, and since
		// neither form matches a later branch, the call ends at the final return true.
		if ((args.length == 0) || (args.length == 1 && args[0].equalsIgnoreCase("help"))) {
			sender.sendMessage(ChatColor.GREEN + "");
			sender.sendMessage(ChatColor.GREEN + "[PrHub] Commands");
			sender.sendMessage(ChatColor.GREEN + "");
			sender.sendMessage(ChatColor.GREEN + "/prhub antidamage - Disabling damage taking. ");
			sender.sendMessage(ChatColor.GREEN + "/prhub rallania - Disabling hunger. ");
			sender.sendMessage(ChatColor.GREEN + "/prhub - Command info. ");
			sender.sendMessage(ChatColor.GREEN + "/prhub sethubspawn - Create hub spawn. ");
			sender.sendMessage(ChatColor.GREEN + "/spawn - Teleport to hub spawn. ");
			sender.sendMessage(ChatColor.GREEN + "/prhub hubspeed - Effect speed Level 3");
			sender.sendMessage(ChatColor.GREEN + "/prhub jointitle - Title on join");
			sender.sendMessage(ChatColor.GREEN + "/prhub joinmessage - Message on join");
			sender.sendMessage(ChatColor.GREEN + "/msg - Send message to the player");
			sender.sendMessage(ChatColor.GREEN + "/prhub reload - Reload Config");
			sender.sendMessage(ChatColor.GREEN + "/gm <0 , 1 , 2 , 3> - Gamemode");

			sender.sendMessage(ChatColor.GREEN + "");
			sender.sendMessage(ChatColor.GREEN + "Version - 1.23");
			sender.sendMessage(ChatColor.GREEN + "Author - PluginDev");
			sender.sendMessage(ChatColor.GREEN + "");

		}
		// This toggle pattern is shared by the five flags: read the flag, store its negation, save
		// to disk and show the matching title. A missing key with no default reads as false, so
		// the first use turns the flag on.
		if ((args.length == 1 && args[0].equalsIgnoreCase("rallania"))) {
            // Past this check, player is non-null, which the config and title calls below rely on;
            // the same guard opens each player-only branch.
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cOnly Players!");
                return true;
            }if (plugin.getConfig().getBoolean("rallania.turn") == false) {
				plugin.getConfig().set("rallania.turn"  , true);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.rallania.rallania-enable.title") , plugin.getConfig().getString("messages.rallania.rallania-enable.subtitle") , 8 , 15 , 8);
				return true;
			}
			// This is only reached when the flag was true, because the false branch returns; the
			// two ifs act as an if/else.
			if (plugin.getConfig().getBoolean("rallania.turn") == true) {
				plugin.getConfig().set("rallania.turn"  , false);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.rallania.rallania-disable.title") , plugin.getConfig().getString("messages.rallania.rallania-disable.subtitle") , 8 , 15 , 8);
				return true;
			}
		}


		// Only position and facing are stored, not the world name, and the spawn command rebuilds
		// the location in the world named "world".
		if (((args.length == 1) && (args[0].equalsIgnoreCase("sethubspawn")))) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cOnly Players!");
                return true;
            }
				
				// x, y and z are stored as doubles and yaw and pitch as floats. The spawn command
				// reads all five with getDouble and casts yaw and pitch back to float.
				plugin.getConfig().set("spawn.x" , player.getLocation().getX());
				plugin.getConfig().set("spawn.y" , player.getLocation().getY());
				plugin.getConfig().set("spawn.z" , player.getLocation().getZ());
				plugin.getConfig().set("spawn.yaw" , player.getLocation().getYaw());
				plugin.getConfig().set("spawn.pitch"  , player.getLocation().getPitch());
				// saveConfig writes the in-memory config to disk, so the spawn survives a restart
				// or a later reload.
				plugin.saveConfig();


				// Coordinates are cast to int, which truncates toward zero: x = -12.7 shows as -12
				// and yaw 179.9 as 179. The stored values keep full precision.
				player.sendMessage(plugin.getConfig().getString("messages.sethubspawn.sethubspawn-coordinates.coordinates-X") + (int)player.getLocation().getX() + plugin.getConfig().getString("messages.sethubspawn.sethubspawn-coordinates.coordinates-Y") + (int)player.getLocation().getY() + plugin.getConfig().getString("messages.sethubspawn.sethubspawn-coordinates.coordinates-Z") + (int) player.getLocation().getZ() + plugin.getConfig().getString("messages.sethubspawn.sethubspawn-coordinates.coordinates-Yaw") + (int)player.getLocation().getYaw() + plugin.getConfig().getString("messages.sethubspawn.sethubspawn-coordinates.coordinates-Pitch") + (int)player.getLocation().getPitch());
				player.sendTitle(plugin.getConfig().getString("messages.sethubspawn.sethubspawn-coordinates.title") ,  plugin.getConfig().getString("messages.sethubspawn.sethubspawn-coordinates.subtitle") , 8 , 15 , 8);

            return true;
		}

		// This is the same flip as the rallania branch, on hubspeed.turn.
		if (((args.length == 1) && (args[0].equalsIgnoreCase("hubspeed")))) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cOnly Players!");
                return true;
            }
			if (plugin.getConfig().getBoolean("hubspeed.turn") == false) {
				plugin.getConfig().set("hubspeed.turn"  , true);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.hubspeed.hubspeed-enable.title") , plugin.getConfig().getString("messages.hubspeed.hubspeed-enable.subtitle") , 8 , 15 , 8);
				// Among the toggles, only hubspeed also sends a chat line, and only when enabling.
				player.sendMessage(plugin.getConfig().getString("messages.hubspeed.hubspeed-enable.message"));
				return true;
			}
			if (plugin.getConfig().getBoolean("hubspeed.turn") == true) {
				plugin.getConfig().set("hubspeed.turn"  , false);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.hubspeed.hubspeed-disable.title") , plugin.getConfig().getString("messages.hubspeed.hubspeed-disable.subtitle") , 8 , 15 , 8);
				return true;
			}
		}

		if (((args.length == 1) && (args[0].equalsIgnoreCase("antidamage")))) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cOnly Players!");
                return true;
            }
			// The antidamage.turn flag flips the same way; the next two branches do the same for
			// joinmessage.turn and jointitle.turn.
			if (plugin.getConfig().getBoolean("antidamage.turn") == false) {
				plugin.getConfig().set("antidamage.turn"  , true);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.antidamage.antidamage-enable.title") , plugin.getConfig().getString("messages.antidamage.antidamage-enable.subtitle") , 8 , 15 , 8);
				return true;
			}
			if (plugin.getConfig().getBoolean("antidamage.turn") == true) {
				plugin.getConfig().set("antidamage.turn"  , false);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.antidamage.antidamage-disable.title") , plugin.getConfig().getString("messages.antidamage.antidamage-disable.subtitle") , 8 , 15 , 8);
				return true;
			}
		}
		
		if (((args.length == 1) && (args[0].equalsIgnoreCase("joinmessage")))) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cOnly Players!");
                return true;
            }
			if (plugin.getConfig().getBoolean("joinmessage.turn") == false) {
				plugin.getConfig().set("joinmessage.turn"  , true);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.joinmessage.joinmessage-enable.title") , plugin.getConfig().getString("messages.joinmessage.joinmessage-enable.subtitle") , 8 , 15 , 8);
				return true;
			}
			if (plugin.getConfig().getBoolean("joinmessage.turn") == true) {
				plugin.getConfig().set("joinmessage.turn"  , false);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.joinmessage.joinmessage-disable.title") , plugin.getConfig().getString("messages.joinmessage.joinmessage-disable.subtitle") , 8 , 15 , 8);
				return true;
			}
		}
		
		if (((args.length == 1) && (args[0].equalsIgnoreCase("jointitle")))) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cOnly Players!");
                return true;
            }
			if (plugin.getConfig().getBoolean("jointitle.turn") == false) {
				plugin.getConfig().set("jointitle.turn"  , true);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.jointitle.jointitle-enable.title") , plugin.getConfig().getString("messages.jointitle.jointitle-enable.subtitle") , 8 , 15 , 8);
				return true;
			}
			if (plugin.getConfig().getBoolean("jointitle.turn") == true) {
				plugin.getConfig().set("jointitle.turn"  , false);
				plugin.saveConfig();
				player.sendTitle(plugin.getConfig().getString("messages.jointitle.jointitle-disable.title") , plugin.getConfig().getString("messages.jointitle.jointitle-disable.subtitle") , 8 , 15 , 8);
				return true;
			}
		}

        // This is the only subcommand the console can complete. reloadConfig rereads config.yml
        // from disk, replacing in-memory values, and the title is sent only when a player ran the
        // command.
        if (((args.length == 1) && (args[0].equalsIgnoreCase("reload")))) {
				plugin.reloadConfig();
				if (player != null) {
					player.sendTitle(plugin.getConfig().getString("messages.reload.reload-succesful.title") , plugin.getConfig().getString("messages.reload.reload-succesful.subtitle") , 8 , 15 , 8);
				}
		}


		// Reached after help, after reload, and for any unmatched subcommand or argument count, so
		// none of these cases shows usage text.
		return true;



	}
}
