/*
 * Exercises the plug-in end to end through a StandInServer: each test starts it in its own
 * temporary folder, feeds it console lines, stops it and then checks the lines it printed. The
 * update check is answered locally because the JVM's HTTP proxy settings point at a local
 * HttpServer, either the shared feed given stubs/feed.rss or one that a test starts for itself.
 * start() has to come before edit(), because config.yml only exists once the plug-in has been
 * enabled. run() starts the server lazily, and it reads the output only after stop() has let the
 * pending tasks finish.
 */
package com.RalroFen.Sparticles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Feed;

/** The plug-in as the stand-in server loads it from plugin.yml, driven by console lines. */
class SparticlesTest {

	/**
	 * Shared by every test: started once before all of them and stopped after all of them, while
	 * tests that need another answer start their own server and repoint the proxy.
	 */
	static HttpServer feed;

	@TempDir
	File folder;
	/**
	 * Written through an auto-flushing PrintStream in start(); everything the server prints, from
	 * the server thread or from async tasks, ends up here.
	 */
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;

	@BeforeAll
	static void startFeed() throws Exception {
		feed = Feed.start(Files.readAllBytes(Paths.get("stubs/feed.rss")));
	}

	@AfterAll
	static void stopFeed() {
		feed.stop(0);
	}

	/** The update check reaches the feed stand-in through the JVM's proxy settings. */
	@BeforeEach
	void proxy() {
		// Reset before each test because some tests repoint the proxy to another port, and system
		// properties are JVM-wide, so they would otherwise outlive the test that set them.
		proxy(feed.getAddress().getPort());
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	void start() throws Exception {
		// The constructor enables the plug-in before it returns, so config.yml already holds the
		// defaults when a test reads or edits it right after.
		server = new StandInServer(folder, new PrintStream(output, true));
	}

	/** Runs the lines at the console (starting the server if need be), stops it and gives what it printed. */
	String run(String... lines) throws Exception {
		if (server == null) {
			start();
		}
		for (String line : lines) {
			server.line(line);
		}
		// stop() waits for scheduled and async tasks (such as the update check) and then calls
		// onDisable, so their lines are in output before it is read.
		server.stop();
		return output.toString();
	}

	Path config() {
		return folder.toPath().resolve("plugins/Sparticles/config.yml");
	}

	/** Replaces text in config.yml: each pair is what is there, then what to put instead. */
	void edit(String... pairs) throws Exception {
		// A plain text replace of every occurrence; a pair whose first text is not in the file
		// changes nothing and raises no error.
		String yml = new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
		for (int i = 0; i < pairs.length; i += 2) {
			yml = yml.replace(pairs[i], pairs[i + 1]);
		}
		Files.write(config(), yml.getBytes(StandardCharsets.UTF_8));
	}

	static void printed(String out, String... lines) {
		// Split on any line break, so each expected line must match a whole printed line exactly,
		// colour codes already stripped by the server.
		List<String> printed = Arrays.asList(out.split("\\R"));
		for (String line : lines) {
			assertTrue(printed.contains(line), () -> "missing \"" + line + "\" in:\n" + out);
		}
	}

	@Test
	void enableWritesEveryDefaultAndRegistersTheCommands() throws Exception {
		start();
		// Key order follows the order in which the defaults were added, since save copies them in
		// that order and dumps in block style.
		assertEquals("Sparticles:\n  defalt_world: world\n  update_check: true\n  onlogin:\n    playsound:\n"
				+ "      Play_Sound_On_Login: false\n      Soundname: LEVEL_UP\n      pitch: 1\n    playeffect:\n"
				+ "      Play_Effect_On_Login: false\n      Effectname: ENDER_SIGNAL\n      location:\n"
				+ "        x: 10\n        y: 100\n        z: 10\n      data: 10\n",
				new String(Files.readAllBytes(config()), StandardCharsets.UTF_8));
		String out = run("playsound", "playeffect", "sparticles");
		// Each command run with no arguments answers with its own message, which shows that all
		// three were registered with an executor.
		printed(out, "[INFO] [Sparticles] Enabled Sparticles by Sample AKA SampleUser",
				"[to CONSOLE] Something Went Wrong!", "[to CONSOLE] Not enough arguments!", "[to CONSOLE] /sparticles update");
	}

	@Test
	void playsoundToYourself() throws Exception {
		// With no world named, the permissions start at the third word; Alex stands at 0.5 64 0.5,
		// hears volume 2.0, and "high" gives pitch 2.0 while no pitch gives 1.0.
		String out = run("join Alex anditsparticles.playsound.self", "as Alex playsound level_up high", "as Alex playsound burp",
				"as Alex playsound help", "as Alex playsound", "as Alex playsound burp low Alex now");
		printed(out, "[Alex hears] LEVEL_UP at 0.5 64.0 0.5 volume 2.0 pitch 2.0", "[to Alex] Now playing: LEVEL_UP at pitch: high",
				"[Alex hears] BURP at 0.5 64.0 0.5 volume 2.0 pitch 1.0", "[to Alex] Now playing: burp at normal pitch",
				"[to Alex] Syntax:  /playsound <sound> [pitch] [player]", "[to Alex] Not Enough Arguments", "[to Alex] Too Many Arguments");
	}

	@Test
	void playsoundToAnotherPlayer() throws Exception {
		// Only senders holding the others permission, or the console, may target another player;
		// the name is matched with case ignored, so "alex" finds Alex.
		String out = run("join Alex", "join Op anditsparticles.playsound.others", "join Self anditsparticles.playsound.self",
				"as Op playsound burp low alex", "playsound BURP normal Alex", "as Self playsound burp low Alex", "playsound BURP");
		// Pitch "low" is heard as 0.0 and "normal" as 1.0.
		printed(out, "[Alex hears] BURP at 0.5 64.0 0.5 volume 2.0 pitch 0.0", "[to Op] Now playing: BURP at pitch: low To Player: alex",
				"[Alex hears] BURP at 0.5 64.0 0.5 volume 2.0 pitch 1.0", "[to CONSOLE] Now playing: BURP at pitch: normal To Player: Alex",
				"[to Self] Nope", "[to CONSOLE] As the console you must specify a pitch and a player");
	}

	@Test
	void playeffectAsPlayer() throws Exception {
		// Nia's second word is a world, so her permissions start at the fourth word and her
		// effects print only in world_nether; with no data value, 10 is used.
		String out = run("join Alex anditsparticles.playeffect", "as Alex playeffect smoke 1 64.5 1", "as Alex playeffect smoke 1 64 1 3",
				"as Alex playeffect list", "as Alex playeffect smoke 1", "as Alex playeffect smoke 1 2 3 4 5",
				"join Nia world_nether anditsparticles.playeffect", "as Nia playeffect smoke 2 64 2 3");
		printed(out, "[world] effect SMOKE at 1.0 64.5 1.0 data 10", "[world] effect SMOKE at 1.0 64.0 1.0 data 3",
				"[world_nether] effect SMOKE at 2.0 64.0 2.0 data 3",
				"[to Alex] Go to: http://sparticles.example/tools/effects.html", "[to Alex] Not enough Arguments!", "[to Alex] Too many arguments!");
	}

	@Test
	void playeffectAsConsole() throws Exception {
		// The console form is effect, world, x, y, z and an optional data value.
		String out = run("playeffect ENDER_SIGNAL world_nether 1 2 3", "playeffect smoke world 1 2 3 7");
		printed(out, "[world_nether] effect ENDER_SIGNAL at 1.0 2.0 3.0 data 10",
				"[to CONSOLE] Playing effect: ENDER_SIGNAL In world: world_nether At: X=1 Y=2 Z=3",
				"[world] effect SMOKE at 1.0 2.0 3.0 data 7",
				"[to CONSOLE] Playing effect: smoke with data value: 7 In world: world At: X=1 Y=2 Z=3");
	}

	@Test
	void sparticlesHelpVersionAndCredits() throws Exception {
		String out = run("sparticles ?", "sparticles version", "sparticles credits", "join Op anditsparticles.admin",
				"as Op sparticles Version", "as Op sparticles credits");
		printed(out, "[to CONSOLE] /sparticles reload", "[to CONSOLE] /sparticles update", "[to CONSOLE] Sparticles - Version: 1.2",
				"[to CONSOLE] Sparticles By: [SampleUser]", "[to Op] Plugin - Version: 1.2", "[to Op] Plugin By: [SampleUser]");
	}

	@Test
	void reloadReadsTheEditedConfigSoUpdateCheckerIsDisabled() throws Exception {
		start();
		// The edit happens between enable and reload, so only the reload can make the plug-in see
		// update_check false.
		edit("update_check: true", "update_check: false");
		String out = run("sparticles reload", "sparticles update");
		printed(out, "[to CONSOLE] Reloaded sparticles", "[INFO] [Sparticles] Config for sparticles Reloaded!",
				"[to CONSOLE] Update Checker Disabled!");
	}

	@Test
	void updateFoundAtFirstStartByCommandAndOnAdminJoin() throws Exception {
		// No start() first, so the plug-in is enabled with default config and checks at startup;
		// Alex lacks the admin permission and is told nothing.
		String out = run("sparticles update", "join Op anditsparticles.admin", "join Alex");
		// A first start checks: update_check is true once the defaults are in.
		printed(out, "[INFO] [Sparticles] A new version is avaliable: 1.3",
				"[INFO] [Sparticles] Get it from: http://sparticles.example/files/sparticles-v1-3",
				"[to CONSOLE] A new version is avaliable: 1.3", "[to CONSOLE] Get it from: http://sparticles.example/files/sparticles-v1-3",
				"[to Op] A new version is avaliable: 1.3", "[to Op] Get it from: http://sparticles.example/files/sparticles-v1-3");
		assertFalse(out.contains("[to Alex]"));
	}

	@Test
	void theServerAnswersWhileTheFeedIsReadForAJoiningAdmin() throws Exception {
		start();
		// asked shows that the request has reached the slow server; answer holds its reply until
		// the console has been shown to respond meanwhile.
		CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			asked.countDown();
			try {
				answer.await();
			} catch (InterruptedException e) {
			}
			// A 404 makes reading the feed fail, which the checker logs and treats as no update,
			// hence "Up To Date!" for Op.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		slow.start();
		proxy(slow.getAddress().getPort());
		try {
			server.line("join Op anditsparticles.admin");
			assertTrue(asked.await(10, TimeUnit.SECONDS));
			// line() blocks until the server thread has run the command, so if the feed read
			// occupied that thread this would exceed 5 s and fail.
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> server.line("sparticles version"));
			answer.countDown();
			// run() with no lines only stops the server, waiting for the async check to finish
			// after answer is released.
			printed(run(), "[to CONSOLE] Sparticles - Version: 1.2", "[to Op] Up To Date!");
		} finally {
			// Released again in case an assertion failed first; otherwise the handler thread would
			// wait forever, and a second countDown does nothing.
			answer.countDown();
			slow.stop(0);
		}
	}

	@Test
	void upToDateWhenTheNewestIsTheRunningVersion() throws Exception {
		// The title ends in "v1.2"; with the "v" stripped, this equals the running version 1.2, so
		// no update is reported.
		HttpServer same = Feed.start(("<rss version=\"2.0\"><channel><item><title>Sparticles v1.2</title>"
				+ "<link>http://sparticles.example/files/sparticles-v1-2</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
		proxy(same.getAddress().getPort());
		try {
			printed(run("sparticles checkupdate"), "[INFO] [Sparticles] Up To Date!", "[to CONSOLE] Up To Date!");
		} finally {
			same.stop(0);
		}
	}

	@Test
	void unreachableFeedIsLoggedAndTheCommandStillAnswers() throws Exception {
		// The port is bound and then closed at once, so nothing listens there and connecting gives
		// ConnectException.
		try (ServerSocket closed = new ServerSocket(0)) {
			proxy(closed.getLocalPort());
		}
		String out = run("sparticles check");
		assertTrue(out.contains("[WARNING] [Sparticles] Could not check for updates: java.net.ConnectException"), out);
		// A failed check still yields false, so the command answers "Up To Date!" after the
		// warning.
		printed(out, "[to CONSOLE] Up To Date!");
	}

	@Test
	void loginSoundAndEffectAtTheConfiguredPointAndThePlayer() throws Exception {
		start();
		// Turns both login actions on and moves the point to 5 70 5, with pitch 2, effect SMOKE
		// and data 3.
		edit("Play_Sound_On_Login: false", "Play_Sound_On_Login: true", "Play_Effect_On_Login: false", "Play_Effect_On_Login: true",
				"pitch: 1", "pitch: 2", "x: 10", "x: 5", "y: 100", "y: 70", "z: 10", "z: 5", "ENDER_SIGNAL", "SMOKE", "data: 10", "data: 3");
		String out = run("sparticles reload", "join Alex");
		// The sound plays at the configured point and at the player, at volume 3.0; the effect
		// plays at the point, one block above it (y 71) and at the player.
		printed(out, "[world] sound LEVEL_UP at 5.0 70.0 5.0 volume 3.0 pitch 2.0", "[world] sound LEVEL_UP at 0.5 64.0 0.5 volume 3.0 pitch 2.0",
				"[world] effect SMOKE at 5.0 70.0 5.0 data 3", "[world] effect SMOKE at 5.0 71.0 5.0 data 3",
				"[world] effect SMOKE at 0.5 64.0 0.5 data 3");
	}

	@Test
	void loginPlaysNothingByDefault() throws Exception {
		String out = run("join Alex");
		// Both login actions default to false, so no sound or effect is printed in the world.
		assertFalse(out.contains("[world]"), out);
	}

	@Test
	void disableLogs() throws Exception {
		// run() with no lines starts and stops the server, and stopping calls onDisable.
		printed(run(), "[INFO] [Sparticles] Disabled by Sample AKA SampleUser");
	}

	@Test
	void withoutTheCommandsPermissionTheExecutorDoesNotRun() throws Exception {
		// Steve holds only the admin permission, which covers neither playsound nor playeffect;
		// Eve holds none, not even the one sparticles needs.
		String out = run("join Steve anditsparticles.admin", "as Steve playsound burp", "as Steve playeffect smoke 1 2 3",
				"join Eve", "as Eve sparticles version");
		printed(out, "[to Steve] Nope", "[to Eve] Nope");
		// With limit -1, trailing empty pieces are kept, so pieces minus one counts occurrences:
		// Steve's two refusals plus Eve's one.
		assertEquals(3, out.split("Nope", -1).length - 1, out);
		assertFalse(out.contains("hears") || out.contains("[world]") || out.contains("Version"), out);
	}

	@Test
	void unknownSoundAndOfflinePlayer() throws Exception {
		// The console runs the second and third lines, and Nobody never joined.
		String out = run("join Alex anditsparticles.playsound.self", "as Alex playsound nosuch", "playsound nosuch low Alex",
				"playsound BURP low Nobody");
		printed(out, "[to Alex] sound does not exist", "[to CONSOLE] sound does not exist", "[to CONSOLE] Player: Nobody is not online!");
		assertFalse(out.contains("hears"), out);
	}

	@Test
	void unknownEffectBadNumberAndUnknownWorld() throws Exception {
		// "two" fails to parse as a coordinate; with "x" as the data value the error names the
		// data instead.
		String out = run("join Alex anditsparticles.playeffect", "as Alex playeffect nosuch 1 2 3", "as Alex playeffect smoke 1 two 3 4",
				"playeffect smoke nowhere 1 2 3", "playeffect smoke world 1 2 3 x");
		printed(out, "[to Alex] Mabey the sound nosuch does not exist!", "[to Alex] You did enter a data value! But is: 4 A propper data value?",
				"[to CONSOLE] Does the world: nowhere Exist?", "[to CONSOLE] Is the data value: x correct?");
		// None of the four bad lines may play an effect or report one.
		assertFalse(out.contains("[world]") || out.contains("Playing effect"), out);
	}
}
