/*
 * Sends a private one-word message. With exactly two arguments, a target name and the text, it
 * echoes the line to the sender, delivers it to the target and shows the target a notice title for
 * 80 ticks (4 seconds). Senders without prhub.msg get a denial title, and a wrong argument count
 * returns false so Bukkit prints the usage.
 */
package org.rallania.mc.rallania;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandMSG implements CommandExecutor {

    private RallaNia plugin;

    public CommandMSG(RallaNia plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender , Command cmd , String label , String[] args) {

        if (!cmd.getName().equalsIgnoreCase("msg")) {
            return true;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players!");
            return true;
        }

        Player player = ((Player) sender);

        if (!(player.hasPermission("prhub.msg"))) {
            player.sendTitle(plugin.getConfig().getString("messages.msg.msg-permission.title") , plugin.getConfig().getString("messages.msg.msg-permission.subtitle") , 8 , 10 , 8);
        }
        else {

        if(args.length == 2){
            String senderName = sender.getName();
                // Only args[1] is sent, so a message of two or more words raises the count past
                // two and fails. args[0] is echoed as typed, not as the matched player's name.
                Player target = Bukkit.getPlayer(args[0]);
                // The isOnline test is on the sender. An unknown or offline target name gives null
                // here, which leads to the not-found title.
                if (target != null && player.isOnline()) {

                    sender.sendMessage("§6[" + plugin.getConfig().getString("messages.msg.msg-received.msg") + "§6]§6 -> [" + args[0] + "§6]: " + ChatColor.WHITE + args[1]);
                    target.sendMessage("§6[" + senderName + "§6]§6 -> [" + plugin.getConfig().getString("messages.msg.msg-received.msg") + "§6]: " + ChatColor.WHITE + args[1]);

                    target.sendTitle(plugin.getConfig().getString("messages.msg.msg-received.title") , plugin.getConfig().getString("messages.msg.msg-received.subtitle") , 8 , 80 , 8);

                    return true;
                }else{
                    player.sendTitle(plugin.getConfig().getString("messages.msg.msg-playernotfound.title") , plugin.getConfig().getString("messages.msg.msg-playernotfound.subtitle") , 8 , 15 , 8);
                    return true;
                }
            }else if (args.length != 2) {
                return false;
    }
}
        return true;
    }
}
