/*
 * Greets each joining player, after a short delay, with optional login effects read from the
 * plugin config. Players holding the admin permission may first get an update check, which reads a
 * release feed on a background task and messages them the result. A configured sound and particle
 * effect then play at a fixed point in the configured world and again at the joining player's own
 * location. Config values are re-read at every step rather than cached, so config changes made in
 * memory apply to later joins.
 */
package com.RalroFen.Sparticles;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class SparticlesListener implements Listener {
    private final Sparticles plugin;
    protected UpdateChecker updateChecker;

    /**
     * Registering here means building one instance is enough to receive joins; each extra instance
     * would be registered too and run every handler again.
     */
    public SparticlesListener(final Sparticles plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler

    public void onJoin(PlayerJoinEvent event) {

        // Final so the delayed and background tasks below can capture the player.
        final Player p = event.getPlayer();

        // The world is looked up once per join and used for both the sound and the effect at the configured point.
        final World w = Bukkit.getWorld(plugin.getConfig().getString("Sparticles.defalt_world"));

        // Runs 10 ticks after the join
        new BukkitRunnable() {

            public void run() {

                if (p.hasPermission("anditsparticles.admin")) {
                    if (plugin.getConfig().getBoolean("Sparticles.update_check")) {
                        // The feed is read off the server thread, so the join does not stall the server.
                        new BukkitRunnable() {

                            public void run() {
                                // A new checker is built on each qualifying join and stored on the
                                // plugin, replacing any earlier one.
                                plugin.updateChecker = new UpdateChecker(plugin, "http://dev.bukkit.org/server-mods/sparticles/files.rss");
                                if (plugin.updateChecker.updateneeded()) {
                                    p.sendMessage("A new version is avaliable: " + plugin.updateChecker.getVersion());
                                    p.sendMessage("Get it from: " + plugin.updateChecker.getLink());
                                } else {
                                    p.sendMessage("Up To Date!");
                                }
                            }
                        }.runTaskAsynchronously(plugin);
                    }

                }

                if (plugin.getConfig().getBoolean("Sparticles.onlogin.playsound.Play_Sound_On_Login")) {


                    int spawnsoundpitch = plugin.getConfig().getInt("Sparticles.onlogin.playsound.pitch");

                    // The point's coordinates come from the playeffect.location keys, so the sound
                    // and the effect share one configured point. Volume is fixed at 3. The
                    // whole-number coordinates land on a block corner, e.g. x=10 gives 10.0.
                    // Sound.valueOf throws if Soundname matches no Sound constant.
                    w.playSound(new Location(Bukkit.getWorld(plugin.getConfig().getString("Sparticles.defalt_world")), (Float.valueOf(plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.x"))), (Float.valueOf(plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.y"))), (Float.valueOf(plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.z")))), Sound.valueOf(plugin.getConfig().getString("Sparticles.onlogin.playsound.Soundname")), 3, spawnsoundpitch);

                    // A second play at the player's own position, so they hear it wherever they
                    // spawn.
                    p.getWorld().playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("Sparticles.onlogin.playsound.Soundname")), 3, spawnsoundpitch);


                }
                if (plugin.getConfig().getBoolean("Sparticles.onlogin.playeffect.Play_Effect_On_Login")) {

                    // The same data value goes to all three effect plays.
                    int Data = plugin.getConfig().getInt("Sparticles.onlogin.playeffect.data");

                    int SingleEff = plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.y");

                    // The effect is stacked in two layers, e.g. y=64 plays at 64 and 65.
                    int DoubleEff = SingleEff + 1;

                    w.playEffect(new Location(Bukkit.getWorld(plugin.getConfig().getString("Sparticles.defalt_world")), (Float.valueOf(plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.x"))), (Float.valueOf(plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.y"))), (Float.valueOf(plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.z")))), Effect.valueOf(plugin.getConfig().getString("Sparticles.onlogin.playeffect.Effectname")), Data);

                    w.playEffect(new Location(Bukkit.getWorld(plugin.getConfig().getString("Sparticles.defalt_world")), (Float.valueOf(plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.x"))), (Float.valueOf(DoubleEff)), (Float.valueOf(plugin.getConfig().getInt("Sparticles.onlogin.playeffect.location.z")))), Effect.valueOf(plugin.getConfig().getString("Sparticles.onlogin.playeffect.Effectname")), Data);

                    // Mirrors the sound step: the effect also plays at the joining player's
                    // location.
                    p.getWorld().playEffect(p.getLocation(), Effect.valueOf(plugin.getConfig().getString("Sparticles.onlogin.playeffect.Effectname")), Data);

                }
            }
        }.runTaskLater(plugin, 10L);
    }
}
