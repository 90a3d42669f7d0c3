// Stand-in for the Bukkit API in this project: a task for the server's thread.
package org.bukkit.scheduler;

import org.bukkit.StandInServer;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	/** Runs the task on the server's thread after ticks x 50 ms. */
	public void runTaskLater(JavaPlugin plugin, long ticks) {
		StandInServer.later(this, ticks);
	}

	/** Runs the task on another thread at once. */
	public void runTaskAsynchronously(JavaPlugin plugin) {
		StandInServer.async(this);
	}
}
