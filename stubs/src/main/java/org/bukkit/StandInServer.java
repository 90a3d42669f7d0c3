// Stand-in for the host in this project: a server that loads the plug-in that plugin.yml names and runs it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: "<command> [args]" as the console, "join <name> [world] [permission ...]", "as <name> <command> [args]",
 * "stop". What a sender is told, each sound and effect and each log line is printed, colour codes stripped.
 */
public class StandInServer extends Server {

	private final PrintStream out;
	private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
	private final ExecutorService others = Executors.newCachedThreadPool();
	private final CommandSender console = new CommandSender("CONSOLE", null);
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final JavaPlugin plugin;

	/** Makes the worlds, then loads and enables the plug-in with the data folder plugins/<name>/ under folder. */
	@SuppressWarnings("unchecked")
	public StandInServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		worlds.add(new World("world"));
		worlds.add(new World("world_nether"));
		Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(command.get("permission"))));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(yml), new File(folder, "plugins/" + yml.get("name")), commands);
		thread.submit(plugin::onEnable).get();
	}

	/** Runs one console line on the server's thread. */
	public void line(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		thread.submit(() -> {
			if (words[0].equals("join")) {
				World world = words.length > 2 ? getWorld(words[2]) : null;
				int permissions = world == null ? 2 : 3;
				world = world == null ? worlds.get(0) : world;
				Player player = new Player(words[1], Arrays.asList(words).subList(permissions, words.length), world, new Location(world, 0.5, 64, 0.5));
				players.add(player);
				getPluginManager().callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("as")) {
				run(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
			} else {
				run(console, words);
			}
			return null;
		}).get();
	}

	private void run(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0]);
		if (sender == null || command == null) {
			print("Unknown player or command: " + String.join(" ", words));
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Lets the pending tasks run, then disables the plug-in. */
	public void stop() throws Exception {
		thread.shutdown();
		thread.awaitTermination(1, TimeUnit.MINUTES);
		others.shutdown();
		others.awaitTermination(1, TimeUnit.MINUTES);
		plugin.onDisable();
	}

	public static void print(String line) {
		((StandInServer) Bukkit.server).out.println(line.replaceAll("\u00a7.", ""));
	}

	public static void later(Runnable task, long ticks) {
		((StandInServer) Bukkit.server).thread.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				print("[SEVERE] Task failed: " + e);
			}
		}, ticks * 50, TimeUnit.MILLISECONDS);
	}

	public static void async(Runnable task) {
		((StandInServer) Bukkit.server).others.execute(task);
	}

	/** Runs in the folder the server is started in, with the plug-in's jar on the class path. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			try {
				server.line(line);
			} catch (Exception e) {
				print("[SEVERE] " + line + ": " + e.getCause());
			}
		}
		server.stop();
	}
}
