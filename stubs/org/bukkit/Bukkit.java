// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    /**
     * Overwrites any earlier server; Bukkit throws if one is already set.
     */
    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static int broadcast(String message, String permission) {
        return server.broadcast(message, permission);
    }
}
