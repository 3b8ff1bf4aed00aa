// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileConfiguration extends HashMap<String, Object> {
    public FileConfigurationOptions options() {
        return new FileConfigurationOptions();
    }

    public String getString(String path) {
        return (String) get(path);
    }

    /**
     * A missing key throws here and below; Bukkit returns a default.
     */
    public int getInt(String path) {
        return (Integer) get(path);
    }

    public boolean getBoolean(String path) {
        return (Boolean) get(path);
    }

    public List<String> getStringList(String path) {
        return new ArrayList<>((List<String>) get(path));
    }
}
