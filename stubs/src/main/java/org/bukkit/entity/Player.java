// Stand-in for a player on an offline-mode server.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {
	private final String name;
	private boolean op;
	private final List<PermissionAttachment> attachments = new ArrayList<>(); // newest first
	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
	public boolean isOnline() { return Bukkit.getPlayer(name) == this; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	/**
	 * The plugin argument is ignored here, whereas Bukkit ties each attachment to its plugin and
	 * rejects a disabled one.
	 */
	public PermissionAttachment addAttachment(JavaPlugin plugin) { attachments.add(0, new PermissionAttachment()); return attachments.get(0); }
	public void removeAttachment(PermissionAttachment attachment) { attachments.removeIf(a -> a == attachment); }
	public boolean hasPermission(String name) {
		for (PermissionAttachment a : attachments) if (a.containsKey(name)) return a.get(name);
		return op;
	}
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
