// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private File configFile;
    private FileConfiguration config;

    public final void init(File dataFolder) {
        configFile = new File(dataFolder, "config.yml");
        reloadConfig();
    }

    public abstract void onEnable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public Server getServer() {
        return Bukkit.getServer();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Overlays only top-level keys on the bundled defaults and throws on a read error, unlike
     * Bukkit, which keeps defaults separate and logs load failures.
     */
    public void reloadConfig() {
        config = new FileConfiguration();
        config.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
        try {
            if (configFile.exists()) {
                config.putAll(new Yaml().load(Files.readString(configFile.toPath())));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
