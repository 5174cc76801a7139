/*
 * Before each test the oneline table is dropped and a temporary folder is made, so every run
 * starts without stats or config files. A test builds a script, often ARENA with more lines
 * appended by with, passes it to play, and checks the printed text with has. It counts a phrase by
 * splitting the text on it. It checks rows with stats, or presets them with store. play itself
 * fails any run whose output shows an error tag or an exception.
 */
package de.welsalor.oneline;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

/**
 * Each test starts the stand-in server's console with the plug-in in a fresh folder, types its
 * lines and reads what the server printed; stats are read from the MariaDB of MySQL.yml's defaults.
 */
public class OneLineTest {

	/** Arena point 1 at 10 70 0, point 2 at -10 70 0 and the lobby at 5 70 5, set by a player. */
	static final String[] ARENA = { "join Admin oneline.setup", "move Admin 10 70 0", "Admin /setarena 1", "move Admin -10 70 0",
			"Admin /setarena 2", "move Admin 5 70 5", "Admin /setlobby", "quit Admin" };

	/**
	 * Expected in runs that end with stop or with a finished game.
	 */
	static final String DISABLED = "[console] Oneline programmiert von MaxMuster";

	/**
	 * Working folder of the server for the current test, replaced before each one.
	 */
	File dir;

	@Before
	public void freshFolderAndTable() throws Exception {
		dir = Files.createTempDirectory("oneline").toFile();
		try (Connection con = db(); Statement st = con.createStatement()) {
			// After the drop there is no table until the server has run once, which is why
			// statsShowStoredValuesAndRank calls play("stop") before store.
			st.executeUpdate("DROP TABLE IF EXISTS oneline");
		}
	}

	static String play(File dir, String... lines) throws Exception {
		// The child JVM gets this test's class path, so it runs the classes built here, and its
		// error stream is merged into the one read below.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"org.bukkit.craftbukkit.Main").directory(dir).redirectErrorStream(true).start();
		try (OutputStream in = server.getOutputStream()) {
			// The final newline completes the last line; closing the stream at the end of the try
			// ends the server's input.
			in.write((String.join("\n", lines) + "\n").getBytes(UTF_8));
		} catch (IOException e) {
			// The server shut itself down before it read every line.
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream printed = server.getInputStream()) {
			byte[] b = new byte[8192];
			// Reads until read returns -1 at the end of the stream, so play returns only after the
			// server has closed its output.
			for (int n; (n = printed.read(b)) > 0;) {
				out.write(b, 0, n);
			}
		}
		// The output is drained before waitFor, so the child cannot block on a full pipe while the
		// test waits for it.
		server.waitFor();
		String text = out.toString("UTF-8");
		// The whole output is the failure message, so a failing run shows everything the server
		// printed.
		assertFalse(text, text.contains("[error]") || text.contains("Exception"));
		return text;
	}

	String play(String... lines) throws Exception {
		return play(dir, lines);
	}

	/**
	 * Copies instead of changing first; for example, with({a, b}, c) gives {a, b, c}.
	 */
	static String[] with(String[] first, String... then) {
		String[] all = Arrays.copyOf(first, first.length + then.length);
		System.arraycopy(then, 0, all, first.length, then.length);
		return all;
	}

	static void has(String out, String... expected) {
		for (String line : expected) {
			// A plain substring test, so one expected string may span several lines and thereby
			// check the order of two messages.
			assertTrue("missing: " + line + "\nin:\n" + out, out.contains(line));
		}
	}

	static Connection db() throws SQLException {
		// Same host, port, database and account as the defaults MySQL.registerMySQLConfig writes.
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/oneline", "oneline", "oneline");
	}

	/** Stores a row: KILLS, DEATHS, WINS, PLAYED, POINTS. */
	static void store(String name, int... values) throws SQLException {
		// Columns are not named, so the values follow the table's column order after UUID.
		try (Connection con = db(); PreparedStatement ps = con.prepareStatement("INSERT INTO oneline VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, uuid(name).toString());
			// Parameter 1 is the UUID, so values[i] goes to i + 2; store("Alice", 7, 2, 3, 4, 40)
			// sets KILLS 7 through POINTS 40.
			for (int i = 0; i < values.length; i++) {
				ps.setInt(i + 2, values[i]);
			}
			ps.executeUpdate();
		}
	}

	/** KILLS DEATHS WINS PLAYED POINTS of the player, or null without a row. */
	static String stats(String name) throws SQLException {
		try (Connection con = db(); PreparedStatement ps = con.prepareStatement("SELECT KILLS, DEATHS, WINS, PLAYED, POINTS FROM oneline WHERE UUID = ?")) {
			ps.setString(1, uuid(name).toString());
			ResultSet rs = ps.executeQuery();
			// For example, Alice's preset row reads "7 2 3 4 40".
			return rs.next() ? rs.getInt(1) + " " + rs.getInt(2) + " " + rs.getInt(3) + " " + rs.getInt(4) + " " + rs.getInt(5) : null;
		}
	}

	static UUID uuid(String name) {
		// The name-based UUID that Bukkit gives a player in offline mode.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
	}

	@Test
	public void bootsThroughPluginYml() throws Exception {
		File mysql = new File(dir, "plugins/OneLine/MySQL.yml");
		mysql.getParentFile().mkdirs();
		// Only host is set; after the run the missing defaults must be added while host keeps
		// 127.0.0.1.
		Files.write(mysql.toPath(), "host: 127.0.0.1\n".getBytes(UTF_8));
		String out = play("join Alice", "wait 60", "Alice /setarena 1", "Alice /setlobby", "Alice /build", "/stats", "stop");
		has(out, "[Alice actionbar] » Oneline ┃ Warten auf weitere Spieler...", "[console] » Oneline ┃ Du musst ein Spieler sein!", DISABLED);
		// Alice lacks the permissions, so /setarena, /setlobby and /build are each refused: three
		// occurrences split the text into four parts, since more output follows the last.
		assertEquals(3, out.split("Dazu hast du keine Rechte").length - 1);
		assertTrue(new File(dir, "plugins/OneLine/Spawns.yml").exists());
		has(new String(Files.readAllBytes(mysql.toPath()), UTF_8), "host: 127.0.0.1", "database: oneline", "port: 3306", "user: oneline");
		// A zero row exists for Alice after the run rather than no row.
		assertEquals("0 0 0 0 0", stats("Alice"));
	}

	@Test
	public void statsShowStoredValuesAndRank() throws Exception {
		play("stop");
		store("Alice", 7, 2, 3, 4, 40);
		store("Bob", 1, 1, 1, 1, 50);
		store("Carl", 0, 0, 0, 0, 10);
		// Points 50, 40, 10 and Dora's 0 give ranks 2, 3 and 4: Alice has one player above her,
		// Carl two and Dora three; K/D 3.5 is 7 kills over 2 deaths.
		String out = play("join Alice", "Alice /stats", "quit Alice", "join Carl", "Carl /stats", "quit Carl", "join Dora", "Dora /stats", "stop");
		has(out, "[Alice] » Oneline ┃ Spieler: Alice", "[Alice] » Oneline ┃ Position im Ranking: #2", "[Alice] » Oneline ┃ Kills: 7",
				"[Alice] » Oneline ┃ Tode: 2", "[Alice] » Oneline ┃ K/D: 3.5", "[Alice] » Oneline ┃ Gewonnene Spiele: 3", "[Alice] » Oneline ┃ Punkte: 40",
				"[Carl] » Oneline ┃ Position im Ranking: #3", "[Dora] » Oneline ┃ Position im Ranking: #4", "[Dora] » Oneline ┃ Kills: 0",
				"[Dora] » Oneline ┃ Punkte: 0");
		assertFalse(out, out.contains("Benutzung"));
		// Dora had no row; reading her stats created one with zeros.
		assertEquals("0 0 0 0 0", stats("Dora"));
	}

	@Test
	public void lobbyJoinAndQuit() throws Exception {
		String out = play(with(ARENA, "join Bob", "look Bob", "die Bob"));
		// Bob's rank is #1 because no stored player has more points than him.
		has(out, "[Admin] » Oneline ┃ Du hast die Lobby gesetzt!", "[broadcast] » Oneline ┃ Admin hat das Spiel verlassen.",
				"[broadcast] » Oneline ┃ Bob ist dem Spiel beigetreten.", "Bob: world 5.0 70.0 5.0",
				"sidebar: » Oneline ┃ | Spieler: | 1/2 |  | Map: | world |  | Rank: | #1");
	}

	@Test
	public void setarenaStoresBothPoints() throws Exception {
		// Of the two bad calls, /setarena 3 and /setarena without an argument, the output must
		// hold exactly one usage line.
		String out = play("join Admin oneline.setup", "move Admin 1 2 3", "Admin /setarena 1", "Admin /setarena 3", "Admin /setarena", "stop");
		has(out, "[Admin] » Oneline ┃ Du hast den Spawn 1 gesetzt!", "[Admin] » Oneline ┃ Benutzung: /setarena <1, 2>");
		assertEquals(1, out.split("Benutzung").length - 1);
		has(new String(Files.readAllBytes(new File(dir, "plugins/OneLine/Spawns.yml").toPath()), UTF_8), "X: 1.0", "Y: 2.0", "Z: 3.0", "Weltname: world");
	}

	@Test
	public void matchStartsWithCountdownAndItems() throws Exception {
		String out = play(with(ARENA, "join Alice", "join Bob", "look Bob", "move Alice 0 70 0", "look Alice", "wait 100", "look Alice", "move Alice 0 70 0",
				"look Alice", "stop"));
		has(out, "[Bob] » Oneline ┃ Du benötigst 5 gewonnene Runden, um das Spiel zu gewinnen!", "Bob: world 10.0 70.0 0.0", "Alice: world -10.0 70.0 0.0",
				"[Alice] 3\n[Bob] 3\n", "[Alice] 0\n[Bob] 0\n", "[Alice sound] NOTE_PLING",
				"inventory: 0 STICK x1 \"➥ Schlagstock\" lore [ ,  ] KNOCKBACK 1; 1 SANDSTONE x32 \"➥ Blöcke\";",
				"sidebar: » Oneline ┃ |  | Gewonnen: | ➥ 0 |  | Verloren: | ➥ 0", "Alice: world 0.0 70.0 0.0");
		// Two of the three looks find Alice at arena point 2: her move during the countdown is
		// undone, and the one after it is not.
		assertEquals(2, out.split("Alice: world -10.0 70.0 0.0").length - 1);
		// Each fighter has PLAYED 1 once the match starts, with no kills or points yet.
		assertEquals("0 0 0 1 0", stats("Alice"));
		assertEquals("0 0 0 1 0", stats("Bob"));
	}

	@Test
	public void roundsGoToKillerOrOpponent() throws Exception {
		String out = play(with(ARENA, "join Alice", "join Bob", "wait 100", "place Bob 0 71 0 SANDSTONE", "look 0 71 0", "die Alice Bob", "wait 4",
				"look Alice", "look Bob", "look 0 71 0", "wait 100", "die Bob", "wait 4", "look Bob", "stop"));
		// Either fighter respawns at arena point 2 with his items.
		String back = " -10.0 70.0 0.0 yaw 0.0 pitch 0.0, SURVIVAL, health 20.0, food 20, flying false speed 0.1\n inventory: 0 STICK";
		// Bob killed Alice and got 5 points while Alice lost 2; the block Bob placed is SANDSTONE
		// during the round and AIR after the next round starts.
		has(out, "block 0 71 0: SANDSTONE", "[Bob] » Oneline ┃ + 5 Punkte", "[Alice] » Oneline ┃ - 2 Punkte",
				"[Bob] » Oneline ┃ Du benötigst noch 4 gewonnene Runden!", "Alice: world" + back, "Bob: world" + back,
				"Verloren: | ➥ 1", "Gewonnen: | ➥ 1 |  | Verloren: | ➥ 0", "block 0 71 0: AIR", "[Alice] » Oneline ┃ Du benötigst noch 4 gewonene Runden!",
				"Gewonnen: | ➥ 1 |  | Verloren: | ➥ 1");
		assertFalse(out, out.contains("slain"));
		// Bob then died on his own, which gave Alice a kill and Bob a death but no points, so
		// Alice ends at -2 and Bob at 5.
		assertEquals("1 1 0 1 -2", stats("Alice"));
		assertEquals("1 1 0 1 5", stats("Bob"));
	}

	@Test
	public void fifthRoundEndsTheGame() throws Exception {
		String[] lines = ARENA;
		lines = with(lines, "join Alice", "join Bob");
		// Five rounds, each won by Bob killing Alice, each after a wait of 100.
		for (int round = 0; round < 5; round++) {
			lines = with(lines, "wait 100", "die Alice Bob");
		}
		String out = play(with(lines, "wait 5", "look Bob"));
		has(out, "[Bob] » Oneline ┃ Du benötigst noch 1 gewonene Runde!", "[Bob] » Oneline ┃ Du hast das Spiel gewonnen!",
				"[Alice] » Oneline ┃ Du hast das Spiel verloren!", "[Alice kicked]", "[Bob kicked]", DISABLED);
		assertFalse(out, out.contains("Bob: world"));
		// 5 kills at 5 points each make 25, with one win and one game played.
		assertEquals("5 0 1 1 25", stats("Bob"));
	}

	@Test
	public void quittingFighterLeavesTheWin() throws Exception {
		String out = play(with(ARENA, "join Alice", "join Bob", "quit Alice", "wait 5", "look Bob"));
		has(out, "[Bob] » Oneline ┃ Du hast das Spiel gewonnen!", DISABLED);
		assertFalse(out, out.contains("Bob: world"));
		// Bob wins without a kill, so only WINS and PLAYED are 1.
		assertEquals("0 0 1 1 0", stats("Bob"));
	}

	@Test
	public void spectatorFliesHiddenAndSeesRounds() throws Exception {
		String out = play(with(ARENA, "join Alice", "join Bob", "join Carl", "wait 41", "look Carl", "wait 59", "die Alice Bob", "wait 20", "look Carl",
				"look Alice", "stop"));
		// Carl, the third player, must be seen at arena point 1 twice: once in the countdown and
		// once after the round.
		assertEquals(2, out.split("Carl: world 10.0 70.0 0.0").length - 1);
		has(out, "flying true", "sidebar: » Oneline ┃ |  | Alice | ➥ 0 |  | Bob | ➥ 1", "list name: [➥] Carl",
				"list name: Alice, hidden: Carl");
	}

	@Test
	public void buildModeLetsPlaceAndBreak() throws Exception {
		// 1 1 1 stays AIR before build mode, then holds STONE in build mode while 2 1 1 is placed
		// and broken, and keeps STONE when the break is refused after leaving.
		String out = play("join Admin oneline.build", "place Admin 1 1 1 STONE", "look 1 1 1", "Admin /build", "place Admin 1 1 1 STONE", "place Admin 2 1 1 STONE",
				"break Admin 2 1 1", "look 1 1 1", "look 2 1 1", "look Admin", "Admin /build", "break Admin 1 1 1", "look 1 1 1", "look Admin", "stop");
		has(out, "block 1 1 1: AIR\n[Admin] » Oneline ┃ Du bist nun im Build Modus", "block 1 1 1: STONE\nblock 2 1 1: AIR\nAdmin: world 0.0 0.0 0.0 yaw 0.0 pitch 0.0, CREATIVE",
				"[Admin] » Oneline ┃ Du bist nicht mehr Build Modus\nblock 1 1 1: STONE\nAdmin: world 0.0 0.0 0.0 yaw 0.0 pitch 0.0, SURVIVAL");
		assertFalse(out, out.contains("Benutzung"));
	}
}
