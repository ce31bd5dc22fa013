/*
 * Lets players approved by the console or an admin give themselves operator status or remove it.
 * Approvals live in the plugin config as booleans under "players.<uuid>". On join, onLogin turns
 * the stored value into an "opbot.use" permission attachment, and writes false for players with no
 * entry. The grantopme and revokeopme commands go through permset, which saves the config and then
 * calls permgrant. The opme and deopme commands check that permission, or "opbot.admin", before
 * changing op status.
 */
package ml.bluepcdev.koolmike9922;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class OpBot extends JavaPlugin implements Listener{
	/**
	 * These ANSI escape codes colour text bound for the console; messages to players use ChatColor
	 * instead.
	 */
	public static final String ANSI_CYAN = "\u001B[36m";	
	public static final String ANSI_RED = "\u001B[31m";	
	public static final String ANSI_WHITE = "\u001B[37m";
	
	@Override
	public void onEnable()
	{
		getLogger().info(ANSI_CYAN + "Enabled OpBot v3.1 by PluginAuthor" + ANSI_WHITE);
		// saveDefaultConfig writes the bundled config only when no file exists, and reloadConfig
		// then reads the file from disk.
		saveDefaultConfig();
		reloadConfig();
		// Without this registration, onLogin and onLogout would never be called.
		getServer().getPluginManager().registerEvents(this, this);
		File readme = new File(getDataFolder(), "ReadMe.txt");
		if(!readme.exists())
		{
			saveResource("ReadMe.txt", false);
		}
	}
	
	@Override
	public void onDisable()
	{
		getLogger().info(ANSI_CYAN + "OpBot Disabled!" + ANSI_WHITE);
		saveConfig();
	}
	
	@EventHandler
	public void onLogin(PlayerJoinEvent event)
	{
		Player p = event.getPlayer();
		String uuid = p.getUniqueId().toString();
		// contains separates a stored false from a missing entry, so only unknown players reach
		// permset and get a false entry written. Their next join then takes the first branch.
		if(getConfig().contains("players."+uuid))
		{
			permgrant(p, getConfig().getBoolean("players."+uuid));
		}
		else
		{
			permset(p, false);
		}
	}
	
	@EventHandler
	public void onLogout(PlayerQuitEvent event)
	{
		Player p = event.getPlayer();
		PermissionAttachment perm = p.addAttachment(Bukkit.getServer().getPluginManager().getPlugin(this.getName()));
		p.removeAttachment(perm);
		// Saving on quit writes out any config changes made since the last save.
		saveConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("opme"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage(ANSI_RED + "You must be a player to op/deop yourself!" + ANSI_WHITE);
				return true;
			}
			Player p = (Player) sender;
			// Holding either permission is enough, so "opbot.admin" holders need no grant.
			if(p.hasPermission("opbot.use") || p.hasPermission("opbot.admin"))
			{
				if(p.isOp())
				{
					sender.sendMessage(ChatColor.RED + "You are already an Op!");
					return true;
				}
				p.setOp(true);
				sender.sendMessage(ChatColor.GREEN + "You are now an Op.");
				return true;
			}
			else
			{
				sender.sendMessage(ChatColor.RED + "You don't have permission to Op/Deop yourself!");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("deopme"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage(ANSI_RED + "You must be a player to op/deop yourself!" + ANSI_WHITE);
				return true;
			}
			Player p = (Player) sender;
			if(p.hasPermission("opbot.use") || p.hasPermission("opbot.admin"))
			{
				if(p.isOp())
				{
					p.setOp(false);
					sender.sendMessage(ChatColor.GREEN + "You are no longer an Op!");
					return true;
				}
				else
				{
					sender.sendMessage(ChatColor.RED + "You aren't an Op!");
					return true;
				}
			}
			else
			{
				sender.sendMessage(ChatColor.RED + "You do not have permission to Op/Deop yourself!");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("grantopme"))
		{
			// The console always passes this check; a player needs "opbot.admin".
			if(sender instanceof Player && !sender.hasPermission("opbot.admin"))
			{
				sender.sendMessage("This is a console/admin command only.");
				return true;
			}
			if(args.length == 1)
			{
				// getPlayer matches only online players and returns null otherwise. The config key
				// comes from the Player's UUID, so offline names cannot be handled.
				if(Bukkit.getPlayer(args[0]) != null)
				{
					Player p = Bukkit.getPlayer(args[0]);
					permset(p, true);
					sender.sendMessage("Opme permission granted to " + p.getName());
					p.sendMessage(ChatColor.GREEN + "You may now op/deop yourself.");
					return true;
				}
				else
				{
					if(sender instanceof Player)
					{
						sender.sendMessage(ChatColor.RED + "Error: Player is not online. Cannot retreive UUID.");
						return true;
					}
					// A console sender gets the ANSI-coloured form of the same error.
					sender.sendMessage(ANSI_RED + "Error: Player is not online. Cannot retreive UUID." + ANSI_WHITE);
					return true;
				}
			}
			else
			{
				sender.sendMessage("Invalid argument length.");
				// Returning false makes Bukkit show the usage text defined for this command.
				return false;
			}
		}
		if(cmd.getName().equalsIgnoreCase("revokeopme"))
		{
			if(sender instanceof Player && !sender.hasPermission("opbot.admin"))
			{
				sender.sendMessage("This is a console/admin command only.");
				return true;
			}
			if(args.length == 1)
			{
				if(Bukkit.getPlayer(args[0]) != null)
				{
					Player p = Bukkit.getPlayer(args[0]);
					permset(p, false);
					sender.sendMessage("Opme permission revoked from " + p.getName());
					p.sendMessage(ChatColor.RED + "You may no longer op/deop yourself.");
					return true;
				}
				else
				{
					if(sender instanceof Player)
					{
						sender.sendMessage(ChatColor.RED + "Error: Player is not online. Cannot retreive UUID.");
						return true;
					}
					sender.sendMessage(ANSI_RED + "Error: Player is not online. Cannot retreive UUID." + ANSI_WHITE);
					return true;
				}
			}
			else
			{
				sender.sendMessage("Invalid argument length.");
				return false;
			}
		}
		if(cmd.getName().equalsIgnoreCase("opbot"))
		{
			// Runs "help OpBot" as the sender, which shows the plugin's help topic.
			Bukkit.getServer().dispatchCommand(sender, "help OpBot");
			return true;
		}
		// Command names not handled above return false.
		return false;
	}
	
	/**
	 * Adds a new attachment with "opbot.use" set to b on every call, and does not touch the
	 * config. It only logs a message if the player is offline.
	 */
	public void permgrant(Player p, Boolean b)
	{
		if(p.isOnline())
		{
			PermissionAttachment perm = p.addAttachment(Bukkit.getServer().getPluginManager().getPlugin(this.getName()));
			perm.setPermission("opbot.use", b);
		}
		else
		{
			getLogger().info("ERROR: Player offline. Cannot get UUID");
		}
	}
	
	/**
	 * Writes and saves the config before applying the permission, so the grant is still there when
	 * the player next joins.
	 */
	public void permset(Player p, Boolean b)
	{
		if(p.isOnline())
		{
			getConfig().set("players."+p.getUniqueId().toString(), b);
			saveConfig();
			permgrant(p, b);
		}
		else
		{
			getLogger().info("ERROR: Player offline. Cannot get UUID");
		}
	}
}
