/*
 * Plugin entry point. On enable it stores itself in a static field, binds the four command
 * executors (each given this instance for config access) and registers two event listeners owned
 * by this plugin. On disable it writes the bundled default config if no config file exists yet.
 */
package org.rallania.mc.rallania;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class RallaNia extends JavaPlugin {

    private static RallaNia Instance;

    @Override
    public void onEnable() {
	    Instance = this;
	    getLogger().info("Succesful enabled.");

	    getCommand("spawn").setExecutor(new CommandHubSpawn(this));
	    getCommand("msg").setExecutor(new CommandMSG(this));
	    getCommand("prhub").setExecutor(new Commands(this));
	    getCommand("gm").setExecutor(new CommandGM(this));

	    Bukkit.getPluginManager().registerEvents(new EventHunger(this) , this);
	    Bukkit.getPluginManager().registerEvents(new EventListener(this) , this);



    }

    @Override
    public void onDisable() {
	    saveDefaultConfig();

        getLogger().info("Disabled");
    }


    /**
     * Returns null until onEnable has run.
     */
    public static RallaNia getInstance() {
	    return Instance;
    }
}
