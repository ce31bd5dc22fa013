/*
 * Drives the server's main loop with scripted console lines, captures everything it prints, and
 * checks that the expected messages appear in order and that plugins/OpBot holds the right files.
 * Each test begins with config.yml and ReadMe.txt deleted, and a test may start the server twice
 * to check what survives a restart.
 */
package ml.bluepcdev.koolmike9922;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;

public class OpBotTest {
	private static final Path DATA = Path.of("plugins", "OpBot");

	/**
	 * Runs before every test, so no grant or edited file carries over from an earlier test.
	 */
	@Before
	public void clean() throws IOException {
		Files.deleteIfExists(DATA.resolve("config.yml"));
		Files.deleteIfExists(DATA.resolve("ReadMe.txt"));
	}

	// Runs the stand-in server on these console lines; returns what it printed.
	private static String run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed, true));
		// Standard output is restored even if main throws; input needs no reset because the next
		// call replaces it, and main stops at the end of input.
		try { Server.main(null); } finally { System.setOut(console); }
		return printed.toString();
	}

	private static void assertInOrder(String printed, String... expected) {
		int at = 0;
		// Each search starts one past the start of the previous match, so "ab","ab" against "ab
		// ab" finds 0 and then 3; a miss gives -1+1=0 and fails with e as the message.
		for (String e : expected) assertTrue(e, (at = printed.indexOf(e, at) + 1) > 0);
	}

	@Test
	public void startWritesConfigAndKeepsReadMe() throws Exception {
		run();
		assertTrue(Files.exists(DATA.resolve("ReadMe.txt")));
		assertEquals("{}", Files.readString(DATA.resolve("config.yml")).trim());
		Files.writeString(DATA.resolve("ReadMe.txt"), "edited");
		run();
		assertEquals("edited", Files.readString(DATA.resolve("ReadMe.txt")));
	}

	@Test
	public void grantedPlayerOpsAndDeops() throws Exception {
		assertInOrder(run("join Ann", "Ann: /opme", "Ann: /deopme", "grantopme Ann", "Ann: /opme", "Ann: /opme", "Ann: /deopme", "Ann: /deopme", "revokeopme Ann", "Ann: /opme"),
			"don't have permission", "do not have permission", "may now", "now an Op.", "already an Op!", "no longer an Op!", "aren't an Op!", "may no longer", "don't have permission");
	}

	@Test
	public void consoleAndAdminGrantAndRevoke() throws Exception {
		assertInOrder(run("opme", "grantopme", "revokeopme Zed", "join Ann", "join Bob", "Bob: /grantopme Ann", "op Bob", "Bob: /grantopme Ann", "Bob: /revokeopme Ann", "Ann: /opme"),
			"You must be a player", "Invalid argument length.\n/grantopme <player>", "\u001B[31mError: Player is not online", "[Bob] This is a console/admin",
			"[Bob] Opme permission granted", "[Bob] Opme permission revoked", "You don't have permission");
	}

	@Test
	public void opbotListsTheCommands() throws Exception {
		assertInOrder(run("opbot"), "/opme: Op yourself.", "/revokeopme: ", "/opbot: ");
	}

	@Test
	public void loginKeepsGrantAcrossRestart() throws Exception {
		run("join Ann", "grantopme Ann", "quit Ann");
		assertInOrder(run("join Ann", "Ann: /opme", "join Bob", "quit Bob"), "You are now an Op.");
		// Bob never got a grant, so his join records false under his offline UUID.
		assertTrue(Files.readString(DATA.resolve("config.yml")).contains(new Player("Bob").getUniqueId() + ": false"));
	}
}
