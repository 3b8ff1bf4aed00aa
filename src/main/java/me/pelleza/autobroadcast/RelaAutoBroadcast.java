/*
 * Rotating chat announcer: onEnable reads messages, prefixes and flags from config.yml and starts
 * a repeating task that calls broadcast, which cycles through the message list and sends each
 * entry to holders of rab.receiveautobroadcast. onCommand handles /broadcast for one-off messages
 * and /rab for a config reload or an info banner. The message list, prefixes and empty-server flag
 * are cached once at enable. The use-auto-prefix and use-manual-prefix flags are read from the
 * live config on each send.
 */
package me.pelleza.autobroadcast;

import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class RelaAutoBroadcast extends JavaPlugin implements Listener {

    /**
     * Color-translated auto messages, fixed at enable; broadcast reads them by index.
     */
    private List<String> broadcasts;

    private String autoprefix;
    private String manualprefix;
    private Boolean broadcastWhileEmpty;

    /**
     * Index of the last auto message sent; broadcast advances it before sending, so the first send
     * shows entry 1, not entry 0.
     */
    private int line = 0;
    public void onEnable() {

        // Fills keys missing from the server's file with the bundled defaults, so the reads below
        // find values, including the two prefixes that requireNonNull would otherwise reject.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        List<String> messages = getConfig().getStringList("broadcasts");
        messages.replaceAll(s -> ChatColor.translateAlternateColorCodes('&', s));
        broadcasts = messages;

        int interval = getConfig().getInt("interval");
        // Prefixes swap every & for the section sign directly, unlike the messages, which go
        // through translateAlternateColorCodes.
        autoprefix = Objects.requireNonNull(getConfig().getString("auto-prefix")).replace('&', '§');
        manualprefix = Objects.requireNonNull(getConfig().getString("manual-prefix")).replace('&', '§');
        broadcastWhileEmpty = getConfig().getBoolean("broadcast-while-empty");

        // interval is given in seconds, the scheduler counts ticks (20 per second)
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            // With broadcastWhileEmpty false, a tick is skipped while nobody is online; with it
            // true, every tick sends.
            if (!broadcastWhileEmpty && getServer().getOnlinePlayers().size() != 0) {
                broadcast();
            } else if (broadcastWhileEmpty) {
                broadcast();
            }
        }, 0, interval*20);
    }



    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        // Every path returns true, so Bukkit never shows the plugin.yml usage text.
        if(command.getName().equalsIgnoreCase("broadcast"))
        {
            // Players need rab.broadcast; other senders, such as the console, skip the check and
            // take the same logic below.
            if (sender instanceof Player)
            {
                if (sender.hasPermission("rab.broadcast"))
                {
                    if(args.length == 0)
                    {
                        sender.sendMessage(ChatColor.RED + "Usage: /broadcast <message>");
                    }
                    else
                    {
                        // Each argument is followed by a space, so "/broadcast hi all" becomes "hi
                        // all " with a trailing space before & codes are translated.
                        StringBuilder msg = new StringBuilder();
                        for (String arg : args) {
                            msg.append(arg).append(" ");
                        }
                        String construct = ChatColor.translateAlternateColorCodes('&', msg.toString());
                        // The flag comes from the live config, but manualprefix is the value
                        // cached in onEnable.
                        if(getConfig().getBoolean("use-manual-prefix"))
                        {
                            Bukkit.broadcast(manualprefix + construct, "rab.receivebroadcast");
                        }
                        else
                        {
                            Bukkit.broadcast(construct, "rab.receivebroadcast");
                        }
                    }
                }
                else
                {
                    sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to perform this command.");
                }
            }
            else
            {
                if(args.length == 0)
                {
                    sender.sendMessage(ChatColor.RED + "Usage: /broadcast <message>");
                }
                else
                {
                    StringBuilder msg = new StringBuilder();
                    for (String arg : args) {
                        msg.append(arg).append(" ");
                    }
                    String construct = ChatColor.translateAlternateColorCodes('&', msg.toString());
                    if(getConfig().getBoolean("use-manual-prefix"))
                    {
                        Bukkit.broadcast(manualprefix + construct, "rab.receivebroadcast");
                    }
                    else
                    {
                        Bukkit.broadcast(construct, "rab.receivebroadcast");
                    }
                }
            }
        }
        else if(command.getName().equalsIgnoreCase("rab"))
        {
            if (sender instanceof Player)
            {
                if (sender.hasPermission("rab.broadcast"))
                {
                    // "reload" must match case-sensitively and be the only argument; anything
                    // else, including no arguments, shows the banner.
                    if(args.length == 1 && args[0].equals("reload"))
                    {
                        // Only the per-send prefix flags pick up the reloaded file; messages,
                        // prefixes, interval and broadcast-while-empty stay as onEnable read them.
                        reloadConfig();
                        sender.sendMessage(ChatColor.AQUA + "Config reloaded!");
                    }
                    else
                    {
                        sender.sendMessage(ChatColor.GOLD + "--------" + ChatColor.DARK_GREEN + "Rela" + ChatColor.AQUA + "AutoBroadcast" + ChatColor.GOLD + "--------");
                        sender.sendMessage(ChatColor.DARK_AQUA + "Made by exampleauthor");
                    }
                }
                else
                {
                    sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to perform this command.");
                }

            }
            else
            {
                if(args.length == 1 && args[0].equals("reload"))
                {
                    reloadConfig();
                    sender.sendMessage(ChatColor.AQUA + "Config reloaded!");
                }
                else
                {
                    sender.sendMessage(ChatColor.GOLD + "--------" + ChatColor.DARK_GREEN + "Rela" + ChatColor.AQUA + "AutoBroadcast" + ChatColor.GOLD + "--------");
                    sender.sendMessage(ChatColor.DARK_AQUA + "Made by exampleauthor");
                }
            }
        }
        return true;
    }

    private void broadcast()
    {
        // Returns early so get(line) is never called on an empty list.
        if (broadcasts.isEmpty()) {
            return;
        }
        line ++;
        // Wraps past the last index: with 3 messages, line runs 1, 2, 0, 1, and so on; with one
        // message it stays 0.
        if (line > broadcasts.size() - 1) {
            line = 0;
        }
        if(getConfig().getBoolean("use-auto-prefix"))
        {
            Bukkit.broadcast(autoprefix + broadcasts.get(line), "rab.receiveautobroadcast");
        }
        else
        {
            Bukkit.broadcast(broadcasts.get(line), "rab.receiveautobroadcast");
        }
    }
}
