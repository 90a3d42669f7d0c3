// Stand-in for the Bukkit API in this project: a world, which prints the effects and sounds played in it.
// An effect at a location in another world is seen by no one, so it is not printed.
package org.bukkit;

public class World {

	private final String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void playEffect(Location location, Effect effect, int data) {
		if (location.world == this) {
			StandInServer.print("[" + name + "] effect " + effect + " at " + location + " data " + data);
		}
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		StandInServer.print("[" + name + "] sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}
}
