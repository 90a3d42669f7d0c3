// Stand-in for the Bukkit API in this project: a command that plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {

	private final String permission;
	private CommandExecutor executor;
	private String permissionMessage;

	/** permission: the one plugin.yml declares; several are split by ";" and any one will do. */
	public PluginCommand(String permission) {
		this.permission = permission;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setPermissionMessage(String permissionMessage) {
		this.permissionMessage = permissionMessage;
	}

	/** Runs the executor if the sender has the permission, else sends the permission message. */
	public void execute(CommandSender sender, String label, String[] args) {
		for (String name : permission.split(";")) {
			if (sender.hasPermission(name)) {
				executor.onCommand(sender, this, label, args);
				return;
			}
		}
		sender.sendMessage(permissionMessage);
	}
}
