// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    // Runs the executor; when it returns false the sender gets the usage, as a server does.
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Skips Bukkit's permission and enabled checks.
        if (executor.onCommand(sender, this, commandLabel, args)) {
            return true;
        }
        for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
            sender.sendMessage(line);
        }
        return false;
    }
}
