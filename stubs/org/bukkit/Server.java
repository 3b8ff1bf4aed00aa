// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Declares only getOnlinePlayers, unlike Bukkit's much larger Server.
 */
public interface Server {
    Collection<? extends Player> getOnlinePlayers();
}
