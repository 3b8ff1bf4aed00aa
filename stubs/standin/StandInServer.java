// Minecraft server stand-in.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin that plugin.yml names, then enables it and runs each stdin line as a command. A
 * leading "name: " makes that player the sender; otherwise the console sends it. The main loop
 * ticks every 50 ms and runs each registered timer. Each message is printed and also stored in the
 * receiver's received list.
 */
public class StandInServer implements Server, BukkitScheduler {
    public final Sender console = new Sender("CONSOLE");
    public final List<OnlinePlayer> players = new ArrayList<>();
    private final List<Runnable> timers = new ArrayList<>();
    private final Map<?, ?> commands;
    private final JavaPlugin plugin;
    private long tick;

    public StandInServer(File pluginsFolder, String... players) throws Exception {
        for (String player : players) {
            this.players.add(new OnlinePlayer(player.split(":", 2)));
        }
        Bukkit.setServer(this);
        Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), args);
        Thread input = new Thread(() -> new Scanner(System.in).useDelimiter("\\R").forEachRemaining(server::run));
        input.start();
        while (input.isAlive()) {
            server.tick(1);
            Thread.sleep(50);
        }
    }

    public synchronized void run(String line) {
        CommandSender sender = console;
        for (OnlinePlayer player : players) {
            if (line.startsWith(player.name + ": ")) {
                sender = player;
                line = line.substring(player.name.length() + 2);
                break;
            }
        }
        String[] words = line.replaceFirst("^/", "").split(" ");
        if (commands.containsKey(words[0])) {
            plugin.onCommand(sender, new Command(words[0]) {}, words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command.");
        }
    }

    public synchronized void tick(int ticks) {
        for (; ticks > 0; ticks--, tick++) {
            timers.forEach(Runnable::run);
        }
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        long start = tick + delay;
        timers.add(() -> {
            if (tick >= start && (tick - start) % period == 0) {
                task.run();
            }
        });
        // The returned task is tied to nothing, so the timer cannot be stopped through it, unlike
        // Bukkit, where cancel stops it.
        return new BukkitTask() {};
    }

    public List<OnlinePlayer> getOnlinePlayers() {
        return players;
    }

    public int broadcast(String message, String permission) {
        List<CommandSender> receivers = new ArrayList<>(List.of(console));
        players.stream().filter(player -> player.hasPermission(permission)).forEach(receivers::add);
        receivers.forEach(receiver -> receiver.sendMessage(message));
        return receivers.size();
    }

    public static class Sender implements CommandSender {
        public final String name;
        public final List<String> received = new ArrayList<>();

        Sender(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            received.add(message);
            System.out.println("[" + name + "] " + message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    }

    public static class OnlinePlayer extends Sender implements Player {
        private final List<String> permissions;

        OnlinePlayer(String[] nameAndPermissions) {
            super(nameAndPermissions[0]);
            permissions = List.of(nameAndPermissions[1].split(","));
        }

        public boolean hasPermission(String name) {
            return permissions.contains(name);
        }
    }
}
