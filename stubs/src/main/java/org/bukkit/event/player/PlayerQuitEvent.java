// Stand-in for Bukkit's PlayerQuitEvent: a player leaves.
package org.bukkit.event.player;

public record PlayerQuitEvent(org.bukkit.entity.Player getPlayer) {}
