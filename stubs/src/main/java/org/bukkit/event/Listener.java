// Stand-in for the Bukkit API in this project: a class with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
