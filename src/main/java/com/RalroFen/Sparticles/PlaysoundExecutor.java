/*
 * Handles /playsound by playing a named Bukkit Sound at a listener's location with volume 2 and a
 * pitch picked from a word. A player may target themself with one or two arguments (sound, pitch)
 * under the self permission, or name an online player as a third argument under the others
 * permission; the console must always give all three. The sound name is upper-cased and looked up
 * with Sound.valueOf, and any failure there is reported as an unknown sound.
 */
package com.RalroFen.Sparticles;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlaysoundExecutor implements CommandExecutor{
	
	public PlaysoundExecutor(Sparticles instance) {
	}
	
	@SuppressWarnings("null")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//sound pitch player sound is first arg, pitch is second arg and player is third arg.
				
				
				int DefPitch = 1;
				// Pitch used for the sound; starts at 1, and each branch that reads a pitch word
				// overwrites it before use.
				int PitchNo = 1;
				// /playsound <sound> [Pitch] [Player]
				if (sender instanceof Player) {
					if(args.length == 0){
						sender.sendMessage(ChatColor.RED + "Not Enough Arguments");
						sender.sendMessage(ChatColor.RED + "/playsound <sound> [pitch] [player]");
						sender.sendMessage(ChatColor.RED + "Also try: /playsound help");
						
						
					}
					
					else if(args[0].equalsIgnoreCase("help")){
						// help is matched before the length checks, so /playsound help with any
						// extra arguments shows this text and plays nothing.
						sender.sendMessage(ChatColor.RED + "Syntax:  /playsound <sound> [pitch] [player]");
						sender.sendMessage(ChatColor.RED + "Pitch and Player are optional!");
						sender.sendMessage(ChatColor.RED + "For a list of sounds go to: ");
						sender.sendMessage(ChatColor.RED + "http://sparticles.example/tools/sounds.html");
					}
					
					else if(args.length == 1){
						
						//SOUND
							
							if(sender.hasPermission("anditsparticles.playsound.self")){
								
								String inputsound = args[0];
								
								// Sound.valueOf matches the constant name exactly, so burp becomes
								// BURP; an unknown name throws IllegalArgumentException, caught
								// below.
								String InputSound = inputsound.toUpperCase();
								
								
								try{
								
								Player p = (Player)sender;
								// Heard only by the sender, at the sender's own location, with
								// volume 2 and pitch DefPitch (1).
								p.playSound(p.getLocation(), Sound.valueOf(InputSound), 2, DefPitch);
								sender.sendMessage(ChatColor.GREEN + "Now playing: " + inputsound + " at normal pitch");
								
								}
								
								catch(Exception e){
									sender.sendMessage(ChatColor.RED + "sound does not exist");
								}
								}
								
							else{
								sender.sendMessage(ChatColor.DARK_RED + "Nope");
							}
							
					}
						
						
					else if(args.length == 2){
						
						//Sound and pitch only
						
							if(sender.hasPermission("anditsparticles.playsound.self")){
								
								String inputsound = args[0];
								String InputSound = inputsound.toUpperCase();
								
								
								// Pitch words match ignoring case: low gives 0, normal 1, high 2,
								// and any other word, including a number, falls back to 1.
								// Example: /playsound burp high plays BURP at pitch 2.
								if(args[1].equalsIgnoreCase("low")){
									PitchNo = 0;
								}
								
								else if(args[1].equalsIgnoreCase("normal")){
									PitchNo = 1;
								}
								
								else if(args[1].equalsIgnoreCase("high")){
									PitchNo = 2;
								}
								
								else{
									PitchNo = 1;
								}
								
								try{
									
									Player p = (Player)sender;
									p.playSound(p.getLocation(), Sound.valueOf(InputSound), 2, PitchNo);
									// The reply echoes the typed pitch word, not the number used,
									// so an unrecognised word is shown even though pitch 1 was
									// played.
									sender.sendMessage(ChatColor.GREEN + "Now playing: " + InputSound + " at pitch: " + args[1]);
								}
								
								
								
								catch(Exception e){
									sender.sendMessage(ChatColor.RED + "sound does not exist");
								}
								
								
						
						
					
						
							} 
							
							
							else{
								sender.sendMessage(ChatColor.DARK_RED + "Nope");	
							}
						}
						
						
						
					else if(args.length == 3){
						
						//SOUND PITCH AND PLAYER
						
							if(sender.hasPermission("anditsparticles.playsound.others")){
								
								String inputsound = args[0];
								String InputSound = inputsound.toUpperCase();
								
								
								if(args[1].equalsIgnoreCase("low")){
									PitchNo = 0;
								}
								
								else if(args[1].equalsIgnoreCase("normal")){
									PitchNo = 1;
								}
								
								else if(args[1].equalsIgnoreCase("high")){
									PitchNo = 2;
								}
								
								else{
									PitchNo = 1;
								}
								
								// The target is looked up by name among online players; getPlayer
								// returns null when nobody matches, and that is reported before
								// any sound lookup.
								Player p = Bukkit.getPlayer(args[2]);
								
								if(Bukkit.getPlayer(args[2]) == null){
									sender.sendMessage(ChatColor.RED + "Player: " + args[2] + " is not online!");
								}
								
								else{
									
									try{
										// Plays at the target's location so the target hears it,
										// while the confirmation goes to the sender.
										p.playSound(p.getLocation(), Sound.valueOf(InputSound), 2, PitchNo);
										sender.sendMessage(ChatColor.GREEN + "Now playing: " + InputSound + " at pitch: " + args[1] + " To Player: " + args[2]);
									}
									
									
									
									catch(Exception e){	
										sender.sendMessage(ChatColor.RED + "sound does not exist");
									}
									
									}
							}
								
								else{
									sender.sendMessage(ChatColor.DARK_RED + "Nope");
								}
					}
					
					else{
						sender.sendMessage(ChatColor.RED + "Too Many Arguments");
						sender.sendMessage(ChatColor.RED + "/playsound <sound> [pitch] [player]");
					}
					
				} 
				 
									
				//As console
				
				else{
					//SOUND PITCH AND PLAYER ONLY 
					
					if(args.length ==3){
					
					// The console has no location of its own, so only the three-argument form with
					// an explicit player is accepted.
					String inputsound = args[0];
					String InputSound = inputsound.toUpperCase();
					
					
					if(args[1].equalsIgnoreCase("low")){
						PitchNo = 0;
					}
					
					else if(args[1].equalsIgnoreCase("normal")){
						PitchNo = 1;
					}
					
					else if(args[1].equalsIgnoreCase("high")){
						PitchNo = 2;
					}
					
					else{
						PitchNo = 1;
					}
					
					Player p = Bukkit.getPlayer(args[2]);
					
					if(Bukkit.getPlayer(args[2]) == null){
						sender.sendMessage(ChatColor.RED + "Player: " + args[2] + " is not online!");
					}
					
					else{
					
					try{
						p.playSound(p.getLocation(), Sound.valueOf(InputSound), 2, PitchNo);
						sender.sendMessage(ChatColor.GREEN + "Now playing: " + InputSound + " at pitch: " + args[1] + " To Player: " + args[2]);
					}
					
					catch(Exception e){	
						sender.sendMessage(ChatColor.RED + "sound does not exist");
					}
				}
				}
						else{
							// Any console argument count other than three, including zero, ends
							// here.
							sender.sendMessage(ChatColor.RED + "Something Went Wrong!");
							sender.sendMessage(ChatColor.RED + "As the console you must specify a pitch and a player");
							// In this example the pitch 1 is not a pitch word, so it takes the
							// fallback of 1.
							sender.sendMessage(ChatColor.RED + "EG: /playsound BURP 1 SampleUser");
						}
				}
				
				return true;
			}
		
}
