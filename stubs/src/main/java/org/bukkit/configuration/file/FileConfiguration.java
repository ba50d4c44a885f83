// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> root) {
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = ((Map<?, ?>) value).get(key);
        return value;
    }

    public String getString(String path) { return (String) get(path); }

    /**
     * A missing key throws here, where Bukkit returns false.
     */
    public boolean getBoolean(String path) { return (Boolean) get(path); }

    public long getLong(String path) { return ((Number) get(path)).longValue(); }

    public int getInt(String path) { return ((Number) get(path)).intValue(); }
}
