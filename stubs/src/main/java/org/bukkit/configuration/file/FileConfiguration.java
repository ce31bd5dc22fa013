// Stand-in for Bukkit's FileConfiguration: a map of values, each under its whole path.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {
	public boolean contains(String path) { return values.containsKey(path); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
	public void set(String path, Object value) { values.put(path, value); }
}
