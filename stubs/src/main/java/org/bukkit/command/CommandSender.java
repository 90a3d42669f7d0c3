// Stand-in for the Bukkit API in this project: the console or a player; what it is told is printed.
package org.bukkit.command;

import java.util.Collection;

import org.bukkit.StandInServer;

public class CommandSender {

	private final String name;
	private final Collection<String> permissions;

	/** permissions null: every permission, as the console has. */
	public CommandSender(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		StandInServer.print("[to " + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public String getName() {
		return name;
	}
}
