// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN, DARK_AQUA, DARK_RED, GOLD, AQUA, RED;

    public String toString() {
        return "§" + "2346bc".charAt(ordinal());
    }

    /**
     * Keeps the code letter's case, unlike Bukkit, which lowercases it.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
