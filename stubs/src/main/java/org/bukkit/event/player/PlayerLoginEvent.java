// Stand-in for Bukkit's PlayerLoginEvent: a player logs in.
package org.bukkit.event.player;

public record PlayerLoginEvent(org.bukkit.entity.Player getPlayer) {}
