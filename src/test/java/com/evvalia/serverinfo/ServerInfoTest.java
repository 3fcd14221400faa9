/*
 * These tests build a GameServer in a fresh folder for each test, which reads plugin.yml, creates
 * the plug-in it names and enables it. Each test sends command lines through run, which returns
 * only what that call printed. A line starting with "/" comes from a player who holds no
 * permission, and that player's replies carry a "[to player] " prefix. Other lines come from the
 * console, which holds every permission. edit changes config.yml on disk, but the change only
 * counts after a "serverinfo reload".
 */
package com.evvalia.serverinfo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.GameServer;

// Runs ServerInfo as the server does: loaded through plugin.yml, with the default config.yml.
class ServerInfoTest {

    /**
     * JUnit gives each test its own empty folder, so a config edited in one test never reaches the
     * next.
     */
    @TempDir
    Path folder;
    private Path config;
    /**
     * The PrintStream over this buffer flushes on each println, so all output is in the buffer
     * when run reads it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private GameServer server;

    @BeforeEach
    void start() throws Exception {
        // The constructor already calls onEnable, so the config file may exist before any command
        // runs.
        server = new GameServer(folder.toFile(), new PrintStream(printed, true, UTF_8));
        config = folder.resolve("plugins/ServerInfo/config.yml");
    }

    // The printed lines, colour codes left out.
    private List<String> run(String... lines) {
        // Clearing first means the returned lines cover only this call's commands.
        printed.reset();
        for (String line : lines) {
            server.run(line);
        }
        // The regex drops each section sign together with the code character after it, the form
        // ChatColor.toString writes, so "§6My Server" becomes "My Server".
        return printed.toString(UTF_8).replaceAll("\u00a7.", "").lines().toList();
    }

    // Edits config.yml as an admin does; it takes effect on "serverinfo reload".
    private void edit(String from, String to) throws Exception {
        // If the text in from is absent, the file is written back unchanged and only a later
        // assertion fails.
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void enablingWritesDefaultConfig() {
        assertTrue(Files.exists(config));
    }

    @Test
    void infoShowsContactOnlyWhenEnabled() throws Exception {
        List<String> out = run("serverinfo");
        assertTrue(out.containsAll(List.of("My Server", "Version: 1.0", "Description: A friendly survival server",
                "Contact: admin@example.com")));
        edit("show-contact-info: true", "show-contact-info: false");
        out = run("serverinfo reload", "serverinfo");
        assertTrue(out.contains("My Server"));
        assertFalse(out.contains("Contact: admin@example.com"));
    }

    @Test
    void helpShowsReloadOnlyWithPermission() {
        assertTrue(run("serverinfo help").contains("/serverinfo reload - Reload configuration"));
        // The "/" prefix makes the sender a player without permissions, so the reload line must be
        // missing here.
        List<String> player = run("/serverinfo help");
        assertTrue(player.contains("[to player] /serverinfo rules - Display server rules"));
        assertFalse(player.contains("[to player] /serverinfo reload - Reload configuration"));
    }

    @Test
    void rulesAreNumberedFromOne() {
        // subList skips the first printed line and keeps the heading plus three rules.
        assertEquals(List.of("Server Rules", "1. Be respectful to other players", "2. No griefing or cheating",
                "3. No spamming in chat"), run("serverinfo rules").subList(1, 5));
    }

    @Test
    void commandsAreListedOnePerLine() {
        assertEquals(List.of("Important Commands", "/spawn - Return to spawn", "/help - Show the server help"),
                run("serverinfo commands").subList(1, 4));
    }

    @Test
    void versionShowsSupportedOnlyWhenEnabled() throws Exception {
        List<String> out = run("serverinfo version");
        assertTrue(out.containsAll(List.of("Server Version: 1.0", "Minecraft Version: 1.20.4",
                "Supported Client Versions: 1.19 - 1.20.4")));
        edit("show-supported-versions: true", "show-supported-versions: false");
        out = run("serverinfo reload", "serverinfo version");
        assertTrue(out.contains("Minecraft Version: 1.20.4"));
        assertFalse(out.contains("Supported Client Versions: 1.19 - 1.20.4"));
    }

    @Test
    void reloadNeedsPermissionAndReadsEditedConfig() throws Exception {
        edit("name: 'My Server'", "name: 'New Name'");
        // The player's reload is refused, so the next info call still shows the old name.
        List<String> out = run("/serverinfo reload", "serverinfo");
        assertTrue(out.contains("[to player] Unknown command. Try /serverinfo help"));
        assertTrue(out.contains("My Server"));
        out = run("serverinfo reload", "serverinfo");
        assertTrue(out.contains("ServerInfo configuration reloaded!"));
        assertTrue(out.contains("New Name"));
    }

    @Test
    void consoleIsRefusedWhenNotAllowed() throws Exception {
        edit("allow-console-usage: true", "allow-console-usage: false");
        // The reload is typed at the console while it is still allowed, so the edit applies to the
        // calls that follow.
        run("serverinfo reload");
        assertEquals(List.of("This command can only be used by players."), run("serverinfo"));
        assertTrue(run("/serverinfo").contains("[to player] My Server"));
    }

    @Test
    void unknownSubcommandsAreRefusedAndAliasWorks() {
        // An unknown word and an extra argument after a known word get the same reply.
        assertEquals(List.of("Unknown command. Try /serverinfo help", "Unknown command. Try /serverinfo help"),
                run("serverinfo foo", "serverinfo rules extra"));
        // The typed word is looked up in the alias map that GameServer builds from plugin.yml.
        assertTrue(run("sinfo").contains("My Server"));
    }
}
