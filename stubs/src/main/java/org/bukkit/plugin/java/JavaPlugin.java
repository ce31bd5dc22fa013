// Stand-in for Bukkit's JavaPlugin: a plugin's name, logger, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public String name;
	private FileConfiguration config;
	public String getName() { return name; }
	public Server getServer() { return Bukkit.getServer(); }
	public Logger getLogger() { return Logger.getLogger(name); }
	public File getDataFolder() { return new File("plugins", name); }
	/**
	 * Here this gives null until reloadConfig runs, whereas Bukkit's getConfig loads config.yml on
	 * its first call.
	 */
	public FileConfiguration getConfig() { return config; }
	public void saveDefaultConfig() { saveResource("config.yml", false); }
	public void reloadConfig() {
		try { config = new FileConfiguration(new Yaml().load(Files.readString(getDataFolder().toPath().resolve("config.yml")))); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public void saveConfig() {
		try { Files.writeString(getDataFolder().toPath().resolve("config.yml"), new Yaml().dump(config.values())); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public void saveResource(String path, boolean replace) {
		File file = new File(getDataFolder(), path);
		getDataFolder().mkdirs();
		try { if (replace || !file.exists()) Files.copy(getClass().getResourceAsStream("/" + path), file.toPath(), StandardCopyOption.REPLACE_EXISTING); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
