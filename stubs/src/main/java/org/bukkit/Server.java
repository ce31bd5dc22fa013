// Stand-in for a Minecraft server, its plugin manager and console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	final Map<String, Player> players = new HashMap<>();
	private final Map<Method, Listener> handlers = new HashMap<>();
	private final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	private JavaPlugin plugin;

	/**
	 * Here getPluginManager gives back the server itself, while Bukkit returns a separate
	 * PluginManager object.
	 */
	public Server getPluginManager() { return this; }
	public JavaPlugin getPlugin(String name) { return plugin.getName().equals(name) ? plugin : null; }
	/**
	 * The owner argument is ignored here, whereas Bukkit records the plugin against each
	 * registered handler.
	 */
	public void registerEvents(Listener listener, JavaPlugin owner) {
		for (Method m : listener.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
	}
	void callEvent(Object event) throws Exception {
		for (var h : handlers.entrySet()) if (h.getKey().getParameterTypes()[0].isInstance(event)) h.getKey().invoke(h.getValue(), event);
	}
	/**
	 * This always returns true, whereas Bukkit returns false when no command matches the line.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] w = line.split(" ");
		Map<String, Map<String, String>> commands = (Map) description.get("commands");
		if (w[0].equals("help")) commands.forEach((name, c) -> sender.sendMessage("/" + name + ": " + c.get("description")));
		else if (!commands.containsKey(w[0])) sender.sendMessage("Unknown command.");
		else if (!plugin.onCommand(sender, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length)))
			sender.sendMessage(commands.get(w[0]).get("usage").replace("<command>", w[0]));
		return true;
	}
	public void sendMessage(String message) { System.out.println(message); }
	public boolean hasPermission(String name) { return true; }

	public static void main(String[] args) throws Exception {
		Server s = Bukkit.server = new Server();
		s.plugin = (JavaPlugin) Class.forName((String) s.description.get("main")).getConstructor().newInstance();
		s.plugin.name = (String) s.description.get("name");
		s.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
			String[] w = line.split(" ", 2);
			Player p = s.players.get(w[w.length - 1]);
			if (w[0].endsWith(":")) s.dispatchCommand(s.players.get(w[0].replace(":", "")), w[1].substring(1));
			else if (w[0].equals("join")) { s.players.put(w[1], p = new Player(w[1])); s.callEvent(new PlayerJoinEvent(p)); }
			else if (w[0].equals("quit")) { s.callEvent(new PlayerQuitEvent(p)); s.players.remove(w[1]); }
			else if (w[0].equals("op")) p.setOp(true);
			else s.dispatchCommand(s, line);
		}
		s.plugin.onDisable();
	}
}
