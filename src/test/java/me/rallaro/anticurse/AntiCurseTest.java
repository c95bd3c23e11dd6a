/*
 * Runs the AntiCurse plug-in end to end through the stub server. Each test starts a server in a
 * fresh temporary folder, feeds it lines as a player would type them, and compares what that
 * player is sent. The `start` helper wraps the shared `out` buffer, so `typed` can clear it and
 * read back only the output of its own lines. A null permission set grants everything, and any
 * other set grants only its members. Config tests also read or write plugins/AntiCurse/config.yml
 * between lines to check saving and reloading.
 */
package me.rallaro.anticurse;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each job as a player drives it, through the stand-in server.
class AntiCurseTest {
    /**
     * A cancelled chat line gives two lines from the stub player: the red warning, then the
     * refusal sound.
     */
    static final String SOUND = "sound ENTITY_VILLAGER_NO\n", CHAT = "§cNo swearing in chat!\n" + SOUND;
    static final String REFUSED = "§cYou do not have permission to use this command!\n";

    @TempDir
    File dir;
    /**
     * Every server a test starts prints into this one buffer, because start always wraps it.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Bukkit start(Set<String> permissions) throws Exception {
        return new Bukkit(dir, new PrintStream(out, true, UTF_8), permissions);
    }

    // What the player is sent for these lines.
    String typed(Bukkit server, String... lines) {
        // Clearing first keeps text from onEnable or earlier calls out of the result.
        out.reset();
        for (String line : lines) server.handle(line);
        return out.toString(UTF_8);
    }

    /**
     * The stub server puts the data folder at plugins/ plus the plug-in name from plugin.yml.
     */
    Path config() { return dir.toPath().resolve("plugins/AntiCurse/config.yml"); }

    @Test
    void enableWritesTheBundledConfigOnlyWhenAbsent() throws Exception {
        // Building the server runs onEnable, and the temporary folder starts empty, so onEnable
        // must create the file.
        start(null);
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config()));
    }

    @Test
    void chatWithADecoratedBadWordIsCancelled() throws Exception {
        // The first line is cancelled despite mixed case, spaces and punctuation inside the word,
        // while "hi" passes and is echoed.
        assertEquals(CHAT + "<player> hi\n", typed(start(null), "You B a-D!w o r d", "hi"));
    }

    @Test
    void commandWithABadWordIsCancelledButAddRuns() throws Exception {
        assertEquals("§cNo swearing in commands!\n" + SOUND + "§aSuccessfully added 'darnit' to the list of bad words.\n",
                typed(start(null), "/msg bob DARN", "/anticurse add darnit"));
    }

    @Test
    void signWithABadWordOnAnyLineIsCancelled() throws Exception {
        // "a|b|c|d a r n" splits into four sign lines, and only the fourth holds the word, which
        // is enough to cancel the sign.
        assertEquals("§cNo swearing on signs!\n" + SOUND + "<player> sign hi|you\n", typed(start(null), "sign a|b|c|d a r n", "sign hi|you"));
    }

    @Test
    void helpListsTheCommands() throws Exception {
        String help = typed(start(null), "/anticurse");
        assertTrue(help.endsWith(" - /anticurse add <badword>\n§c - /anticurse remove <badword>\n"));
        assertEquals(help, typed(start(null), "/anticurse help"));
        // With an empty permission set, the bare command prints nothing at all.
        assertEquals("", typed(start(Set.of()), "/anticurse"));
    }

    @Test
    void reloadReadsAWordWrittenToTheFile() throws Exception {
        Bukkit server = start(null);
        // The file is written after start, so the first "meanie" passes until the reload reads the
        // new list.
        Files.writeString(config(), "badwords: [meanie]");
        assertEquals("<player> meanie\n§aAntiCurse config was successfully reloaded!\n" + CHAT, typed(server, "meanie", "/anticurse reload", "meanie"));
    }

    @Test
    void addSavesAndFiltersTheWord() throws Exception {
        assertEquals("§aSuccessfully added 'meanie' to the list of bad words.\n" + CHAT + "§cIncorrect Usage: /anticurse add <badword>\n§c'meanie' is already on the list of badwords!\n",
                typed(start(null), "/anticurse add meanie", "meanie", "/anticurse add", "/anticurse add meanie"));
        // Checks that add also writes the word to disk, not just to memory.
        assertTrue(Files.readString(config()).contains("meanie"));
    }

    @Test
    void removeSavesAndStopsFilteringTheWord() throws Exception {
        assertEquals("§aSuccessfully removed 'darn' from the list of bad words.\n<player> darn\n§cIncorrect Usage: /anticurse remove <badword>\n§c'darn' is not on the list of badwords!\n",
                typed(start(Set.of("anticurse.remove")), "/anticurse remove darn", "darn", "/anticurse remove", "/anticurse remove darn"));
        assertFalse(Files.readString(config()).contains("darn"));
        // Each subcommand needs its own permission, so holding only the other one gets the
        // refusal.
        assertEquals(REFUSED, typed(start(Set.of("anticurse.add")), "/anticurse remove x"));
        assertEquals(REFUSED, typed(start(Set.of("anticurse.remove")), "/anticurse add x"));
    }

    @Test
    void loadResourceCopiesOnlyWhenAbsent() throws Exception {
        var plugin = start(null).plugin;
        assertTrue(Files.readString(AntiCurse.loadResource(plugin, "plugin.yml").toPath()).contains("name: AntiCurse"));
        Files.writeString(config(), "kept");
        assertEquals("kept", Files.readString(AntiCurse.loadResource(plugin, "config.yml").toPath()));
        // Even for a name with no bundled resource, the returned file exists afterwards.
        assertTrue(AntiCurse.loadResource(plugin, "missing.yml").exists()); // its error is printed
    }

    @Test
    void disableKeepsAnEditedConfig() throws Exception {
        Bukkit server = start(null);
        Files.writeString(config(), "badwords: []");
        // An empty Scanner makes run go straight to onDisable, so this checks that disabling
        // leaves the edited file alone.
        server.run(new Scanner(""));
        assertEquals("badwords: []", Files.readString(config()));
    }
}
