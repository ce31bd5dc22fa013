// Stand-in for Bukkit's ChatColor: the colour codes of chat messages.
package org.bukkit;

public enum ChatColor {
	RED, GREEN;
	public String toString() { return this == RED ? "\u00A7c" : "\u00A7a"; }
}
