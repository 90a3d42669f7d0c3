/*
 * Handles /playeffect by playing a Bukkit Effect at typed coordinates. A player gives the effect
 * name and X, Y, Z, and the effect plays in that player's current world. Any other sender, such as
 * the console, must put a world name between the effect and the coordinates. An optional final
 * integer becomes the effect's data, otherwise 10 is used, and every parse or lookup failure is
 * caught and answered with a list of likely causes.
 */
package com.RalroFen.Sparticles;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayeffectExecutor implements CommandExecutor{

	@SuppressWarnings("unused")
	private Sparticles plugin;

	public PlayeffectExecutor(Sparticles plugin) {
	}
	 
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// /playeffect <effect> <X> <Y> <Z> [data]
		if (sender instanceof Player) {
			
			// Tested first so the later args[0] reads never run on an empty array.
			if(args.length == 0){
				
				sender.sendMessage(ChatColor.DARK_RED + "Not enough Arguments!" );
				sender.sendMessage(ChatColor.RED + "Do " + ChatColor.DARK_PURPLE + "/playeffect list" + ChatColor.RED + " for a list of effects and their possible data!" );
				sender.sendMessage(ChatColor.RED + "Usage: " + "/playeffect <effect> <X> <Y> <Z> [data]" );
				
			}
			
			else if(args[0].equalsIgnoreCase("list")){
				
				// Any first argument of list, whatever follows it, only sends the pointer to the
				// effects page and plays nothing.
				sender.sendMessage(ChatColor.RED + "Go to: " + ChatColor.DARK_PURPLE + "http://sparticles.example/tools/effects.html" );
				
			}
			
			else if(args.length < 4){
				
				// One to three arguments, none of them list, cannot hold an effect name plus three
				// coordinates.
				sender.sendMessage(ChatColor.DARK_RED + "Not enough Arguments!" );
				sender.sendMessage(ChatColor.RED + "Do " + ChatColor.DARK_PURPLE + "/playeffect list" + ChatColor.RED + " for a list of effects and their possible data!" );
				sender.sendMessage(ChatColor.RED + "Usage: " + "/playeffect <effect> <X> <Y> <Z> [data]" );
				
			}
			
			else if(args.length == 4){
				
				// Example: /playeffect smoke 10 64 -5 upper-cases the name to SMOKE, builds the
				// location (10.0, 64.0, -5.0) in the player's world and plays it with data 10.
				try{
				
				String inputeffect = args[0];
				
				// Effect.valueOf matches enum constant names exactly, so the typed name is
				// upper-cased first; an unknown name throws IllegalArgumentException.
				String InputEffect = inputeffect.toUpperCase();
				
				Player p = (Player)sender;
				// Float.valueOf throws NumberFormatException on a non-numeric coordinate; that and
				// the enum lookup both land in the catch below, so nothing plays.
				p.getWorld().playEffect(new Location(p.getWorld(), (Float.valueOf(args[1])), (Float.valueOf(args[2])), (Float.valueOf(args[3]))), Effect.valueOf(InputEffect), 10);
				
				}
				
				catch(Exception e){
					sender.sendMessage(ChatColor.DARK_RED + "You typed something wrong!" );
					sender.sendMessage(ChatColor.RED + "Mabey the sound " + args[0] + " does not exist!" );
					sender.sendMessage(ChatColor.RED + "Did you include co-ords?" );
					sender.sendMessage(ChatColor.RED + "/playeffect <effect> <X> <Y> <Z> [data]" );
					sender.sendMessage(ChatColor.DARK_RED + "[data]" + ChatColor.RED + " is optunal" );
					sender.sendMessage(ChatColor.RED + "do /playeffect help for more info!" );
				}
				
			}
			
			else if(args.length == 5){
				
				try{
				
					String inputeffect = args[0];
					
					String InputEffect = inputeffect.toUpperCase();
					
					
					// Parsed before anything is played, so a non-integer data value aborts through
					// the catch with no effect shown.
					int data = Integer.parseInt(args[4]);
					
					Player p = (Player)sender;
					
					World world = p.getWorld();
					
					p.getWorld().playEffect(new Location(world, (Float.valueOf(args[1])), (Float.valueOf(args[2])), (Float.valueOf(args[3]))), Effect.valueOf(InputEffect), data);
				
				}
				
				catch(Exception e){
					sender.sendMessage(ChatColor.DARK_RED + "You typed something wrong!" );
					sender.sendMessage(ChatColor.RED + "You did enter a data value! But is: " + args[4] + " A propper data value?" );
					sender.sendMessage(ChatColor.RED + "Mabey the effect:  " + args[0] + " does not exist!" );
					sender.sendMessage(ChatColor.RED + "Did you include co-ords?" );
					sender.sendMessage(ChatColor.RED + "/playeffect <effect> <X> <Y> <Z> [data]" );
					sender.sendMessage(ChatColor.DARK_RED + "[data]" + ChatColor.RED + " is optunal" );
					sender.sendMessage(ChatColor.RED + "do /playeffect help for more info!" );
				}
				
			}
			
			else{
				sender.sendMessage(ChatColor.DARK_RED + "Too many arguments!" );
				sender.sendMessage(ChatColor.RED + "Usage: " + "/playeffect <effect> <X> <Y> <Z> [data]" );
			}

		}
		
		else{
			
			// The console has no world or position of its own, so fewer than five arguments cannot
			// hold effect, world and three coordinates.
			if(args.length < 5){
				sender.sendMessage(ChatColor.DARK_RED + "Not enough arguments!" );
				sender.sendMessage(ChatColor.RED + "REMEMBER: As console you must include a world!" );
				sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.DARK_RED + "playeffect <EFFECT> <WORLD> <X> <Y> <Z> [data]");
			}
			
			else if(args.length == 5){
				try{
					String inputeffect = args[0];
					String InputEffect = inputeffect.toUpperCase();
					
					// Bukkit.getWorld returns null for an unknown world name, so the playEffect
					// call below then throws and the catch reports it, sharing one error path with
					// the coordinate parse.
					World w = Bukkit.getWorld(args[1]);
					
					w.playEffect(new Location(w, (Float.valueOf(args[2])), (Float.valueOf(args[3])), (Float.valueOf(args[4]))), Effect.valueOf(InputEffect), 10);
					
					// Unlike the player branch, the console gets a confirmation, sent only after
					// playEffect returns without throwing.
					sender.sendMessage("Playing effect: " + args[0] + " In world: " + args[1] + " At: " + "X=" + args[2] + " Y=" + args[3] + " Z=" + args[4]);
					
				}
				
				catch(Exception e){
					sender.sendMessage(ChatColor.DARK_RED + "An error has occured!" );
					sender.sendMessage(ChatColor.RED + "Does the world: " + args[1] + " Exist?" );
					sender.sendMessage(ChatColor.RED + "Does the effect: " + args[0] + " Exist?" );
					sender.sendMessage(ChatColor.RED + "Did you type propper co-ords?" );
					sender.sendMessage(ChatColor.RED + "Usage:" + ChatColor.DARK_RED + "playeffect <EFFECT> <WORLD> <X> <Y> <Z> [data]");
				}
				
				
			}
			
			else if(args.length == 6){
				try{
					String inputeffect = args[0];
					String InputEffect = inputeffect.toUpperCase();
					
					World w = Bukkit.getWorld(args[1]);
					
					// Example: playeffect smoke world 0 70 0 5 plays SMOKE at (0.0, 70.0, 0.0) in
					// the world named world with data 5 instead of the default 10.
					int cdata = Integer.parseInt(args[5]);
					
					
					
					w.playEffect(new Location(w, (Float.valueOf(args[2])), (Float.valueOf(args[3])), (Float.valueOf(args[4]))), Effect.valueOf(InputEffect), cdata);
					
					sender.sendMessage("Playing effect: " + args[0] + " with data value: " + args[5] + " In world: " + args[1] + " At: " + "X=" + args[2] + " Y=" + args[3] + " Z=" + args[4]);
					
				}
				
				catch(Exception e){
					sender.sendMessage(ChatColor.DARK_RED + "An error has occured!" );
					sender.sendMessage(ChatColor.RED + "Does the world: " + args[1] + " Exist?" );
					sender.sendMessage(ChatColor.RED + "Does the effect: " + args[0] + " Exist?" );
					sender.sendMessage(ChatColor.RED + "Is the data value: " + args[5] + " correct?" );
					sender.sendMessage(ChatColor.RED + "Did you type propper co-ords?" );
					sender.sendMessage(ChatColor.RED + "Usage:" + ChatColor.DARK_RED + "playeffect <EFFECT> <WORLD> <X> <Y> <Z> [data]");
				}
				
			}
			
			else{
				sender.sendMessage(ChatColor.DARK_RED + "Too many arguments!" );
				sender.sendMessage(ChatColor.RED + "REMEMBER: As console you must include a world!" );
				sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.DARK_RED + "playeffect <EFFECT> <WORLD> <X> <Y> <Z> [data]");
			}
			
		}
		
		
		
		return true;
		
		}
	

}
