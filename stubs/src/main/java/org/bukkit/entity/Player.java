// Stand-in for the Bukkit API in this project: an online player, who stands at one place.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final World world;
	private final Location location;

	/**
	 * Fixed at join: unlike a Bukkit player, this one never moves or changes world.
	 */
	public Player(String name, Collection<String> permissions, World world, Location location) {
		super(name, permissions);
		this.world = world;
		this.location = location;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		StandInServer.print("[" + getName() + " hears] " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}
}
