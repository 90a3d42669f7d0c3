/*
 * Plugin entry point: on enable it registers default config values and writes any missing ones to
 * the config file, optionally runs an update check and logs the result, then creates the event
 * listener and binds the three command executors. The updateChecker field is shared with the
 * sparticles command executor, which replaces it on each manual check.
 */
package com.RalroFen.Sparticles;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class Sparticles extends JavaPlugin{
	
	Logger log = Logger.getLogger("Minecraft");
	
	protected UpdateChecker updateChecker;

	@Override
	public void onEnable(){
		getLogger().info("Enabled Sparticles by Sample AKA SampleUser");
		
		FileConfiguration config = this.getConfig();
		
		config.addDefault("Sparticles.defalt_world", "world");
		config.addDefault("Sparticles.update_check", true);

		//The on-login sound!
		config.addDefault("Sparticles.onlogin.playsound.Play_Sound_On_Login", false);
		config.addDefault("Sparticles.onlogin.playsound.Soundname", "LEVEL_UP");
		config.addDefault("Sparticles.onlogin.playsound.pitch", 1);
		
		//The on login effect!
		
		config.addDefault("Sparticles.onlogin.playeffect.Play_Effect_On_Login", false);
		config.addDefault("Sparticles.onlogin.playeffect.Effectname", "ENDER_SIGNAL");
		config.addDefault("Sparticles.onlogin.playeffect.location.x", 10);
		config.addDefault("Sparticles.onlogin.playeffect.location.y", 100);
		config.addDefault("Sparticles.onlogin.playeffect.location.z", 10);
		config.addDefault("Sparticles.onlogin.playeffect.data", 10);


		// copyDefaults fills in only keys not yet set, and saveConfig writes the result to disk,
		// so values already in the file are kept and only missing keys are added.
		config.options().copyDefaults(true);
		saveConfig();
		
		// Read after the save, so a value already set in the file, not the default true, decides
		// whether the check runs.
		if(getConfig().getBoolean("Sparticles.update_check") == true){
			updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/sparticles/files.rss");
			if(updateChecker.updateneeded()){
				
				getLogger().info("A new version is avaliable: " + updateChecker.getVersion());
				getLogger().info("Get it from: " + updateChecker.getLink());
				
			}	
			else{
				getLogger().info("Up To Date!");
			}
				
		}
		else{
				getLogger().info("Update Checker Disabled!");
		}
		

		new SparticlesListener(this);

		getCommand("playsound").setExecutor(new PlaysoundExecutor(this));
		getCommand("playeffect").setExecutor(new PlayeffectExecutor(this));
		getCommand("sparticles").setExecutor(new SparticlesExecutor(this));
		
		
		// Bukkit sends this instead of running the executor when a sender lacks the command's
		// permission.
		getCommand("playsound").setPermissionMessage(ChatColor.DARK_RED +"Nope");
		getCommand("playeffect").setPermissionMessage(ChatColor.DARK_RED +"Nope");
		getCommand("sparticles").setPermissionMessage(ChatColor.DARK_RED +"Nope");

		
	}
	
	@Override
	public void onDisable(){
		getLogger().info("Disabled by Sample AKA SampleUser");
	}
}
