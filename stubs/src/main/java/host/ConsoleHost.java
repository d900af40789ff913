// Stand-in for a Bukkit server, not a real one: it loads one plugin, makes one world named
// "world" and plays console lines against the plugin, printing what players and the console see.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {
    private final PrintStream out;
    private final Location spawn;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, ConsolePlayer> players = new HashMap<>();
    private final JavaPlugin plugin;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[CONSOLE] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    // Loads the plugin that the class loader holds, as a server does, into <serverFolder>/plugins/<name>/.
    @SuppressWarnings("unchecked")
    public ConsoleHost(ClassLoader loader, File serverFolder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.out = out;
        Bukkit.online = new LinkedHashMap<>();
        Bukkit.pluginManager = new PluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        Bukkit.world = () -> "world";
        spawn = new Location(Bukkit.world, 0, 64, 0, 0, 0);

        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        declared.forEach((name, options) -> commands.put(name.toLowerCase(), new PluginCommand(name, options.get("usage"))));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(serverFolder, "plugins/" + name), commands);
        plugin.onEnable();
    }

    // Plays one console line, then a tick passes; false once the server has stopped.
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1]);
            case "op" -> player(words[1]).op = true;
            case "perm" -> player(words[1]).permissions.add(words[2]);
            case "move" -> player(words[1]).location = new Location(Bukkit.world, Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]));
            case "respawn" -> respawn(player(words[1]));
            case "hunger" -> fire(player(words[1]), "hunger", new FoodLevelChangeEvent(player(words[1])));
            case "damage" -> fire(player(words[1]), "damage", new EntityDamageEvent(player(words[1])));
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            default -> {
                if (words[0].startsWith("/")) {
                    command(console, words, 0);
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    command(player(words[0]), words, 1);
                } else {
                    out.println("Unknown line: " + line);
                }
            }
        }
        Bukkit.getScheduler().tick();
        return true;
    }

    private ConsolePlayer player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new ConsolePlayer(name));
    }

    private void join(String name) {
        ConsolePlayer player = player(name);
        Bukkit.online.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + player.name + " joined the game");
        Bukkit.getPluginManager().callEvent(event);
        if (event.getJoinMessage() != null) {
            Bukkit.broadcastMessage(event.getJoinMessage());
        }
    }

    private void respawn(ConsolePlayer player) {
        PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn);
        Bukkit.getPluginManager().callEvent(event);
        // The respawned player starts with no effects, as on a server.
        Set.copyOf(player.effects.keySet()).forEach(player::removePotionEffect);
        player.teleport(event.getRespawnLocation());
    }

    private void fire(ConsolePlayer player, String what, Event event) {
        Bukkit.getPluginManager().callEvent(event);
        player.sendMessage(what + ": " + (((Cancellable) event).isCancelled() ? "cancelled" : "taken"));
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    private class ConsolePlayer implements Player {
        private final String name;
        private final Set<String> permissions = new HashSet<>();
        private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
        private boolean op;
        private Location location = spawn;

        ConsolePlayer(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String name) {
            return op || permissions.contains(name);
        }

        @Override
        public boolean isOnline() {
            return Bukkit.online.containsValue(this);
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public boolean teleport(Location to) {
            location = to;
            // Prints a chat line for each teleport, whereas a real Bukkit teleport moves the
            // player without sending any message.
            sendMessage("teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ()
                    + " " + to.getYaw() + " " + to.getPitch());
            return true;
        }

        @Override
        public void setGameMode(GameMode mode) {
            // The mode is only printed, never stored, whereas a real server changes the player's
            // mode and sends no such line.
            sendMessage("game mode: " + mode);
        }

        @Override
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            // Prints the title as a chat line and ignores the fade and stay times, whereas Bukkit
            // shows it on screen for those ticks.
            sendMessage("title: " + title + " | " + subtitle);
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            effects.put(effect.getType(), effect);
            // A real addPotionEffect applies the effect without a chat line; here the line is how
            // tests see it.
            sendMessage("effect: " + effect.getType() + " " + effect.getAmplifier());
            return true;
        }

        @Override
        public boolean hasPotionEffect(PotionEffectType type) {
            return effects.containsKey(type);
        }

        @Override
        public void removePotionEffect(PotionEffectType type) {
            if (effects.remove(type) != null) {
                sendMessage("effect removed: " + type);
            }
        }
    }

    // Loads the plugin jar named on the command line and reads console lines from standard input.
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, ConsoleHost.class.getClassLoader());
        ConsoleHost host = new ConsoleHost(loader, new File("."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!host.line(line)) {
                return;
            }
        }
        host.line("stop");
    }
}
