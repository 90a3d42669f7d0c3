/*
 * Handles /sparticles with one subcommand: help, version, credits, reload or a manual update
 * check. Players and other senders take separate branches answering the same subcommands, but the
 * player branch matches version, credits and reload ignoring case while the console branch needs
 * them in lower case; update, check and checkupdate ignore case in both. Version and authors come
 * from the plugin description, and reload and the update check go through the plugin object given
 * at construction. Any other argument count or word prints the subcommand list, and every path
 * returns true.
 */
package com.RalroFen.Sparticles;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SparticlesExecutor implements CommandExecutor{
	
	/**
	 * Set once by the constructor; every subcommand except help reads through it.
	 */
	private Sparticles plugin;
	
	public SparticlesExecutor(Sparticles plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player){
		
			// Only exactly one argument selects a subcommand; zero, or two or more, fall to the
			// help text at the end of this branch.
			if(args.length == 1){
				
				
				if(args[0].equals("?")){ //Help - /sparticles ?
					
					// The player's ? help lists three subcommands, while the fallback help below
					// also lists update and its note.
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles version");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles credits");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles reload");
					
					return true;
				}
					
				else if(args[0].equalsIgnoreCase("version") || args[0].equalsIgnoreCase("ver")){ //Version /sparticles version
					
					// Taken from the plugin description, so it changes only with the packaged
					// plugin, not with the config.
					sender.sendMessage(ChatColor.DARK_RED + "Plugin - Version: " + ChatColor.DARK_BLUE + plugin.getDescription().getVersion());
					
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("credits")) { //Credits - /sparticles credits
					
					sender.sendMessage(ChatColor.DARK_RED + "Plugin By: " + plugin.getDescription().getAuthors() );

					return true;
				}
				
				else if(args[0].equalsIgnoreCase("reload")) { //Reload - /sparticles reload

					// reloadConfig rereads the config file from disk, so later reads such as the
					// update_check flag below see edits made since startup.
					plugin.reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "" +
						     ChatColor.BOLD + "Reloaded sparticles");
					// Logged to the server log with the sender's name; the console branch logs the
					// same line without a name.
					plugin.getLogger().info(ChatColor.GREEN + "Config for sparticles Reloaded! by " + sender.getName());
					return true;
					
				}
				
				
				
				else if(args[0].equalsIgnoreCase("update") || args[0].equalsIgnoreCase("check") || args[0].equalsIgnoreCase("checkupdate")){
					// A new UpdateChecker is built on every request and replaces the one stored by
					// onEnable, so the version and link printed come from this check; when the
					// flag is false nothing is fetched.
					if(plugin.getConfig().getBoolean("Sparticles.update_check") == true){
						plugin.updateChecker = new UpdateChecker(plugin, "http://dev.bukkit.org/server-mods/sparticles/files.rss");

						if(plugin.updateChecker.updateneeded()){
							
							sender.sendMessage("A new version is avaliable: " + plugin.updateChecker.getVersion());
							sender.sendMessage("Get it from: " + plugin.updateChecker.getLink());
							
						}	
						else{
							sender.sendMessage("Up To Date!");
						}
							
					}
					else{
						sender.sendMessage("Update Checker Disabled!");
					}
					return true;
				}
				
			
				else{ //Wrong Syntax - Display Help
					
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles version");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles credits");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles reload");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles update");
					sender.sendMessage(ChatColor.DARK_RED + "Sparticles update only checks for an update! It will not auto install it!");
					
					return true;
				}
			}
			else{ //Wrong Syntax - Display Help
				
				sender.sendMessage(ChatColor.DARK_RED + "/sparticles version");
				sender.sendMessage(ChatColor.DARK_RED + "/sparticles credits");
				sender.sendMessage(ChatColor.DARK_RED + "/sparticles reload");
				sender.sendMessage(ChatColor.DARK_RED + "/sparticles update");
				sender.sendMessage(ChatColor.DARK_RED + "Sparticles update only checks for an update! It will not auto install it!");
				
				return true;
			}
		}
	
		else{

			// Same structure as the player branch, but version, credits and reload here are
			// compared with equals, so VERSION from the console falls to the help text.
			if(args.length == 1){
				
				
				// Unlike the player branch, ? here shows the full help including update.
				if(args[0].equals("?")){ //Help - /sparticles ?
					
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles version");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles credits");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles reload");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles update");
					sender.sendMessage(ChatColor.DARK_RED + "Sparticles update only checks for an update! It will not auto install it!");
						
					return true;
				}
				
				else if(args[0].equals("version") || args[0].equals("ver")){ //Version /sparticles version
					
					sender.sendMessage(ChatColor.DARK_RED + "Sparticles - Version: " + ChatColor.DARK_BLUE + plugin.getDescription().getVersion());
					
					
					return true;
				}
				
				else if(args[0].equals("credits")) { //Credits - /sparticles credits
					
				
					sender.sendMessage(ChatColor.DARK_RED + "Sparticles By: " + plugin.getDescription().getAuthors() );
					
					return true;
				}
				
				else if(args[0].equals("reload")) { //Reload - /sparticles reload
					
					plugin.reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "" +
						     ChatColor.BOLD + "Reloaded sparticles");
					plugin.getLogger().info(ChatColor.GREEN + "Config for sparticles Reloaded!");
					return true;
				}
				

				
				else if(args[0].equalsIgnoreCase("update") || args[0].equalsIgnoreCase("check") || args[0].equalsIgnoreCase("checkupdate")){
					if(plugin.getConfig().getBoolean("Sparticles.update_check") == true){
						plugin.updateChecker = new UpdateChecker(plugin, "http://dev.bukkit.org/server-mods/sparticles/files.rss");

						if(plugin.updateChecker.updateneeded()){
							
							sender.sendMessage("A new version is avaliable: " + plugin.updateChecker.getVersion());
							sender.sendMessage("Get it from: " + plugin.updateChecker.getLink());
							
						}	
						else{
							sender.sendMessage("Up To Date!");
						}
							
					}
					else{
						sender.sendMessage("Update Checker Disabled!");
					}
					return true;
				}
				
				
				else{ //Wrong Syntax - Display Help
					
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles version");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles credits");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles reload");
					sender.sendMessage(ChatColor.DARK_RED + "/sparticles update");
					sender.sendMessage(ChatColor.DARK_RED + "Sparticles update only checks for an update! It will not auto install it!");
						
					return true;
				}
				
			}
			else{ //Wrong Syntax - Display Help
				
				// Reached with zero or several arguments from a non-player sender.
				sender.sendMessage(ChatColor.DARK_RED + "/sparticles version");
				sender.sendMessage(ChatColor.DARK_RED + "/sparticles credits");
				sender.sendMessage(ChatColor.DARK_RED + "/sparticles reload");
				sender.sendMessage(ChatColor.DARK_RED + "/sparticles update");
				sender.sendMessage(ChatColor.DARK_RED + "Sparticles update only checks for an update! It will not auto install it!");
					
				return true;
			}
		}
		
		
		
	}

}
