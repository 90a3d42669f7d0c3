// Stand-in for the Bukkit API in this project: a handful of the sounds a player can hear.
package org.bukkit;

public enum Sound {
	BURP, CLICK, EXPLODE, LEVEL_UP, ORB_PICKUP
}
