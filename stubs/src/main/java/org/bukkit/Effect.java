// Stand-in for the Bukkit API in this project: a handful of the effects a world can play.
package org.bukkit;

public enum Effect {
	CLICK1, SMOKE, ENDER_SIGNAL, MOBSPAWNER_FLAMES, POTION_BREAK
}
