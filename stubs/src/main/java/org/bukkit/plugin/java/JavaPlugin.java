// Stand-in for the Bukkit API, not the real one: only what RallaNia and the console host call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File configFile;
    private Map<String, PluginCommand> commands;
    private Logger logger;
    private FileConfiguration config;

    // Stand-in only: what the server hands a plugin that it loads, before onEnable.
    public final void init(String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Bukkit.out.println("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    // Null for a command that plugin.yml does not declare.
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // The data folder's config.yml, falling back to the one bundled in the plugin.
    public void reloadConfig() {
        try (InputStream bundled = getResource("config.yml")) {
            FileConfiguration defaults = bundled == null ? null
                    : new FileConfiguration(new String(bundled.readAllBytes(), StandardCharsets.UTF_8), null);
            config = new FileConfiguration(configFile.exists() ? Files.readString(configFile.toPath()) : "", defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.writeString(configFile.toPath(), getConfig().saveToString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Copies the bundled config.yml only when the data folder has none.
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream bundled = getResource("config.yml")) {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.copy(bundled, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
