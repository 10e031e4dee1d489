/*
 * Integration tests for the packaged plugin: start runs stubs/target/stubs.jar in a new JVM on the
 * temporary folder, so both jars must be built first. run feeds a whole script to standard input
 * and returns all printed output, while read and edit reach files under plugins/StarJoin. A config
 * edit needs an earlier run to write config.yml, and later runs in the same test reuse the edited
 * file.
 */
package me.torrevan.starjoin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server with the packaged plugin and plays a script.
class StarJoinIT {
    @TempDir
    Path dir;

    Process start() throws IOException {
        // Arguments follow StandInServer.main: the plugin jar, then the server root.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar", "stubs/target/stubs.jar", "target/StarJoin.jar",
                dir.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }

    String run(String script) throws IOException {
        Process server = start();
        // Closing stdin ends the server's read loop and so the process, which readAllBytes waits
        // for.
        try(OutputStream in = server.getOutputStream()) {
            in.write(script.getBytes(UTF_8));
        }
        return new String(server.getInputStream().readAllBytes(), UTF_8);
    }

    String read(String file) throws IOException {
        return Files.readString(dir.resolve("plugins/StarJoin/" + file));
    }

    void edit(String from, String to) throws IOException {
        Files.writeString(dir.resolve("plugins/StarJoin/config.yml"), read("config.yml").replace(from, to));
    }

    @Test
    void startWritesTheDefaultConfig() throws IOException {
        run("");
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), read("config.yml"));
    }

    @Test
    void reloadReadsTheEditedFile() throws IOException {
        Process server = start();
        PrintWriter in = new PrintWriter(server.getOutputStream(), true, UTF_8);
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
        in.println("join A 0 0 0 0 0 starjoin.admin\nA /starjoin reload");
        assertEquals("[A] §aConfig reloaded.", out.lines().filter(line -> line.startsWith("[A] ")).findFirst().get());
        // The second reply changes only if reload rereads config.yml from disk.
        edit("Config reloaded.", "Edited.");
        in.println("A /starjoin reload");
        in.close();
        assertEquals("[A] §aEdited.", out.readLine());
    }

    @Test
    void helpAndCommandErrorPaths() throws IOException {
        // endsWith skips the join output; after B's refusal, the bare /starjoin and /starjoin
        // other together add just one Unknown argument line.
        assertTrue(run("join A 0 0 0 0 0 starjoin.admin\njoin B 0 0 0 0 0\nA /starjoin help\nconsole /starjoin help\nB /starjoin help\n"
                + "A /starjoin\nA /starjoin other\n").endsWith("[A] §6StarJoin help\n[A] §e/starjoin reload\n[A] §e/starjoin help\n"
                + "[console] Only players command.\n[B] §cNo permission.\n[A] §cUnknown argument.\n"));
    }

    @Test
    void joinMessageAndMotdOnFirstAndLaterJoin() throws IOException {
        // The server remembers names across quit, so A's second join counts as played before; B
        // lacks starjoin.motd and gets no private lines.
        String out = run("join A 0 0 0 0 0 starjoin.motd\nquit A\njoin A 0 0 0 0 0 starjoin.motd\njoin B 0 0 0 0 0\n");
        assertTrue(out.startsWith("[broadcast] §dA joined for the first time!\n[A] §7Welcome, A!\n[A] §7Read the rules.\n"), out);
        assertTrue(out.contains("[broadcast] §eA joined.\n[A] §7Welcome back, A!\n"), out);
        assertFalse(out.contains("joined the game") || out.contains("[B] "), out);
    }

    @Test
    void quitAndVipMessages() throws IOException {
        String out = run("join A 0 0 0 0 0 starjoin.vip.join starjoin.vip.leave\nquit A\njoin B 0 0 0 0 0\nquit B\n");
        assertTrue(out.contains("[broadcast] §6VIP A joined!\n") && out.contains("[broadcast] §6VIP A left.\n"), out);
        // B holds no VIP permission, so its quit gives the plain leave broadcast as the last line.
        assertTrue(out.endsWith("[broadcast] §eB left.\n") && !out.contains("left the game"), out);
    }

    @Test
    void notBroadcastedGoesToThePlayerAndDisabledSendsNothing() throws IOException {
        run("");
        // The section headers are part of the search text, so only FirstJoin's Broadcasted flag
        // changes.
        edit("FirstJoin:\n  Enabled: true\n  Broadcasted: true", "FirstJoin:\n  Enabled: true\n  Broadcasted: false");
        edit("Leave:\n  Enabled: true", "Leave:\n  Enabled: false");
        String out = run("join A 0 0 0 0 0\nquit A\n");
        assertTrue(out.contains("[A] §dA joined for the first time!\n") && !out.contains("broadcast"), out);
    }

    @Test
    void vanishedPlayersAreNotBroadcast() throws IOException {
        // A is hidden before joining, so neither the join nor the quit is announced.
        assertFalse(run("vanish A\njoin A 0 0 0 0 0\nquit A\n").contains("broadcast"));
    }

    @Test
    void titleForHoldersOnly() throws IOException {
        String out = run("join A 0 0 0 0 0 starjoin.title\njoin B 0 0 0 0 0\n");
        assertTrue(out.contains("[A title] §6Welcome | §eA\n") && !out.contains("[B title]"), out);
    }

    @Test
    void hologramInFrontOfThePlayerFor110Ticks() throws IOException {
        // Yaw -90 gives direction (1, 0, about 0), so the expected 12.0 66.0 5.0 is two blocks
        // ahead and two up; the hologram goes only when the clock reaches 110, after the quit.
        String out = run("join A 10 64 5 -90 0 starjoin.holo\nwait 109\nquit A\nwait 1\n");
        assertTrue(out.contains("[hologram 12.0 66.0 5.0] line 0: §6Welcome\n[hologram 12.0 66.0 5.0] line 1: §eA\n"), out);
        assertTrue(out.endsWith("A left.\n[hologram 12.0 66.0 5.0] deleted\n") && out.split("hologram").length == 8, out);
    }

    @Test
    void logHasEachJoinAndQuit() throws IOException {
        run("join A 0 0 0 0 0\nquit A\njoin A 0 0 0 0 0\n");
        // matches must cover the whole file, so a missing or extra line fails.
        String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d ";
        assertTrue(read("log.txt").matches(time + "login A\n" + time + "exit A\n" + time + "login A\n"));
    }

    @Test
    void soundAtThePlayerEmptyNoneUnknownWarns() throws IOException {
        // The sound plays at the join position itself, 10.0 64.0 5.0, and is not moved like the
        // hologram.
        assertTrue(run("join A 10 64 5 -90 0\n").contains("[A sound] ENTITY_PLAYER_LEVELUP at 10.0 64.0 5.0 volume 10.0 pitch 1.0\n"));
        // Later runs check an empty name, which plays nothing, and an unknown one, which prints a
        // warning.
        edit("Sound: ENTITY_PLAYER_LEVELUP", "Sound: ''");
        assertFalse(run("join A 0 0 0 0 0\n").contains("sound"));
        edit("Sound: ''", "Sound: NO_SUCH_SOUND");
        assertTrue(run("join A 0 0 0 0 0\n").contains("[StarJoin] The sound doesn't exist in your server version!\n"));
    }
}
