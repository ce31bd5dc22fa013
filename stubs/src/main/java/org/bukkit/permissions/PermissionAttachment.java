// Stand-in for Bukkit's PermissionAttachment: permissions set on a player.
package org.bukkit.permissions;

public class PermissionAttachment extends java.util.HashMap<String, Boolean> {
	public void setPermission(String name, boolean value) { put(name, value); }
}
