/*
 * Each test builds a fresh ConsoleHost over its own temporary server folder, feeds it console
 * lines through play, and checks the transcript with assertPrinted. assertPrinted matches whole
 * lines in order and allows other lines between them. Because printed keeps growing for the whole
 * test, a later play returns the earlier output too, so a test either resets the stream or expects
 * lines that come after the earlier ones. Some tests also read the saved config.yml under
 * plugins/RallaNia to see what the plugin wrote to disk.
 */
package org.rallania.mc.rallania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ConsoleHost;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays console lines on the stand-in host, which loads the plugin from plugin.yml on the test
 * classpath as a server does, and reads what it prints.
 */
class RallaNiaTest {
    /**
     * JUnit gives each test a new empty folder, so a config.yml saved in one test never reaches
     * the next.
     */
    @TempDir
    File server;

    /**
     * Collects every line the host prints, with autoflush on, so play always returns the whole
     * transcript so far, not just the newest lines.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ConsoleHost host;

    @BeforeEach
    void start() throws Exception {
        // Building the host loads and enables the plugin at once, so every test starts with the
        // plugin already on.
        host = new ConsoleHost(getClass().getClassLoader(), server, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    // Plays the lines and returns everything printed since the host started.
    private String play(String... lines) {
        for (String line : lines) {
            host.line(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    // The expected lines must all have been printed, in this order.
    private static void assertPrinted(String text, String... expected) {
        // An expected string must equal a whole printed line; a line that only contains it does
        // not count.
        List<String> lines = Arrays.asList(text.split("\n"));
        int at = 0;
        for (String line : expected) {
            // The search starts just past the previous match. For printed lines A, B, A and
            // expected A, A: the first A is found at 0, so at becomes 1; the second search runs
            // over B, A, finds index 1, and at becomes 3.
            int found = lines.subList(at, lines.size()).indexOf(line);
            assertTrue(found >= 0, "not printed in order: " + line + "\n" + text);
            at += found + 1;
        }
    }

    private File dataConfig() {
        // The host puts the data folder at plugins/<name> under the server folder, using the name
        // from plugin.yml, so this path assumes that name is RallaNia.
        return new File(server, "plugins/RallaNia/config.yml");
    }

    @Test
    void startAndStopLeaveTheBundledConfig() throws Exception {
        // Enabling leaves no file; after stop, the file must equal the bundled /config.yml as
        // text.
        assertFalse(dataConfig().exists());
        assertPrinted(play("stop"), "[RallaNia] Succesful enabled.", "[RallaNia] Disabled");
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8),
                Files.readString(dataConfig().toPath()));
    }

    @Test
    void helpNeedsItsNodeOnlyWhenBare() {
        // Bob, not yet op, gets the command list from /prhub help but a no-permission title from a
        // bare /prhub; once he is op, the bare form also lists the commands.
        String text = play("join Bob", "Bob /prhub help", "Bob /prhub", "op Bob", "Bob /prhub");
        assertPrinted(text, "[Bob] §a[PrHub] Commands", "[Bob] §a/gm <0 , 1 , 2 , 3> - Gamemode",
                "[Bob] title: You have no permission | You have no permission", "[Bob] §a[PrHub] Commands");
    }

    @Test
    void togglesRefuseTheConsoleAndPlayersWithoutTheirNode() {
        for (String toggle : List.of("rallania", "antidamage", "sethubspawn", "hubspeed", "joinmessage", "jointitle")) {
            assertPrinted(play("join Bob", "/prhub " + toggle, "Bob /prhub " + toggle),
                    "[CONSOLE] §cOnly Players!", "[Bob] title: You have no permission | You have no permission");
            // Clears the transcript so that lines from an earlier round cannot satisfy the next
            // toggle's check.
            printed.reset();
        }
        // None of the refused toggles writes config.yml.
        assertFalse(dataConfig().exists());
    }

    @Test
    void hungerToggle() {
        // The same command flips the switch each time: the first call cancels hunger and the
        // second lets it through again, as the taken and cancelled reports show.
        assertPrinted(play("join Alice", "op Alice", "hunger Alice", "Alice /prhub rallania", "hunger Alice",
                "Alice /prhub rallania", "hunger Alice"),
                "[Alice] hunger: taken", "[Alice] title: Hunger off | Nobody gets hungry in the hub",
                "[Alice] hunger: cancelled", "[Alice] title: Hunger on | Hunger is back", "[Alice] hunger: taken");
    }

    @Test
    void damageToggle() {
        assertPrinted(play("join Alice", "op Alice", "damage Alice", "Alice /prhub antidamage", "damage Alice",
                "Alice /prhub antidamage", "damage Alice"),
                "[Alice] damage: taken", "[Alice] title: Damage off | Nobody takes damage in the hub",
                "[Alice] damage: cancelled", "[Alice] title: Damage on | Damage is back", "[Alice] damage: taken");
    }

    @Test
    void setHubSpawnStoresAndShowsTruncatedCoordinates() throws Exception {
        // The values 10.5, -3.7 and 90.9 are shown as 10, -3 and 90, so the message truncates
        // toward zero rather than flooring (which would give -4), while the saved file keeps the
        // full values.
        assertPrinted(play("join Alice", "op Alice", "move Alice 10.5 70 -3.7 90.9 10", "Alice /prhub sethubspawn"),
                "[Alice] Hub spawn set at X: 10 Y: 70 Z: -3 Yaw: 90 Pitch: 10",
                "[Alice] title: Hub spawn set | Players land here");
        String saved = Files.readString(dataConfig().toPath());
        assertTrue(saved.contains("x: 10.5") && saved.contains("z: -3.7") && saved.contains("yaw: 90.9"), saved);
    }

    @Test
    void spawnTeleportsToTheStoredSpawn() {
        // Bob is refused until he holds prhub.hubspawn; then /spawn takes him to the stored spot,
        // an extra word gives the wrong-use title, and the console is refused.
        String text = play("join Alice", "op Alice", "move Alice 10.5 70 -3.2 90 10", "Alice /prhub sethubspawn",
                "join Bob", "Bob /spawn", "perm Bob prhub.hubspawn", "Bob /spawn", "Bob /spawn now", "/spawn");
        assertPrinted(text, "[Bob] title: No permission | You may not use /spawn",
                "[Bob] teleported to world 10.5 70.0 -3.2 90.0 10.0", "[Bob] title: Hub | Welcome back to the hub",
                "[Bob] title: Wrong use | Type /spawn alone", "[CONSOLE] §cOnly Players!");
    }

    @Test
    void joinAndRespawnLandAtTheHubOnceItIsSet() {
        // Until a hub spawn is stored, neither join nor respawn sends Bob to it.
        String before = play("join Bob", "respawn Bob");
        assertFalse(before.contains("[Bob] teleported to world 10.5"), before);
        // Printed still holds the first play, so the first expected teleport is that earlier
        // respawn to the world spawn; after sethubspawn, the join and the respawn each land Bob at
        // 10.5 70 -3.2.
        assertPrinted(play("op Alice", "move Alice 10.5 70 -3.2 90 10", "Alice /prhub sethubspawn", "move Bob 1 2 3 0 0",
                "join Bob", "move Bob 1 2 3 0 0", "respawn Bob"),
                "[Bob] teleported to world 0.0 64.0 0.0 0.0 0.0",
                "[Bob] teleported to world 10.5 70.0 -3.2 90.0 10.0", "[Bob] teleported to world 10.5 70.0 -3.2 90.0 10.0");
    }

    @Test
    void hubSpeedOnJoinAndRespawn() {
        // The expected order puts the respawn's SPEED 2 after its teleport line; after the second
        // toggle, a join removes SPEED instead of adding it.
        String text = play("join Alice", "op Alice", "Alice /prhub hubspeed", "join Alice", "respawn Alice",
                "Alice /prhub hubspeed", "join Alice");
        assertPrinted(text, "[Alice] title: Hub speed on | Speed on join and respawn",
                "[Alice] Players get speed when they join or respawn.", "[Alice] effect: SPEED 2",
                "[Alice] teleported to world 0.0 64.0 0.0 0.0 0.0", "[Alice] effect: SPEED 2",
                "[Alice] title: Hub speed off | No speed on join", "[Alice] effect removed: SPEED");
    }

    @Test
    void joinMessageReplacesTheDefault() {
        // Alice's own join comes before the toggle and still broadcasts the default text; Bob's
        // later join uses the hub text, and the default text is checked to be absent for him.
        String text = play("join Alice", "op Alice", "Alice /prhub joinmessage", "join Bob");
        assertPrinted(text, "[broadcast] §eAlice joined the game",
                "[Alice] title: Join message on | Joins are announced by the hub", "[broadcast] §eBob joined the hub!");
        assertFalse(text.contains("Bob joined the game"), text);
    }

    @Test
    void joinTitle() {
        String before = play("join Bob");
        // Before any toggle, a join brings no welcome title.
        assertFalse(before.contains("[Bob] title: Welcome"), before);
        assertPrinted(play("join Alice", "op Alice", "Alice /prhub jointitle", "join Bob"), "[Alice] title: Join title on | Joining players get a title",
                "[Bob] title: Welcome | to the RallaNia hub");
    }

    @Test
    void reloadReadsTheDataFolderConfig() throws Exception {
        // Reload works even though no config.yml exists in the data folder yet.
        assertPrinted(play("join Alice", "op Alice", "Alice /prhub reload"),
                "[Alice] title: Config reloaded | The new texts are in use");
        Files.createDirectories(dataConfig().getParentFile().toPath());
        // The file sets only the enable title; the subtitle printed with it shows that keys
        // missing from the file still come from the bundled defaults.
        Files.writeString(dataConfig().toPath(), "messages:\n  rallania:\n    rallania-enable:\n      title: Fresh\n");
        // The console runs this reload, so reloading is not tied to a player.
        assertPrinted(play("/prhub reload", "Alice /prhub rallania"), "[Alice] title: Fresh | Nobody gets hungry in the hub");
    }

    @Test
    void privateMessage() {
        String text = play("join Alice", "join Bob", "perm Alice prhub.msg", "Alice /msg Bob hi", "Alice /msg Carol hi",
                "Alice /msg Bob hi there", "Bob /msg Alice hi");
        // The message with two words, hi there, gets the usage line, so only a single word after
        // the name is accepted; Bob, who lacks prhub.msg, is refused.
        assertPrinted(text, "[Alice] §6[me§6]§6 -> [Bob§6]: §fhi", "[Bob] §6[Alice§6]§6 -> [me§6]: §fhi",
                "[Bob] title: New message | Read it in the chat",
                "[Alice] title: Player not found | Nobody online has that name",
                "[Alice] /msg <player> <message>", "[Bob] title: No permission | You may not send messages");
    }

    @Test
    void gameModeOne() {
        // The prhub.gm1 node alone is enough for /gm 1, which sets CREATIVE.
        assertPrinted(play("join Alice", "perm Alice prhub.gm1", "Alice /gm 1"),
                "[Alice] game mode: CREATIVE", "[Alice] title: Creative | Game mode 1");
    }

    @Test
    void gameModeErrorsGiveTheUsage() {
        // Mode 4 is out of range, Alice holds only prhub.gm1 so 2 also fails, and gm is not a
        // number; each of these ends with the usage line.
        String text = play("join Alice", "perm Alice prhub.gm1", "Alice /gm 4", "Alice /gm 2", "Alice /gm gm", "/gm 1");
        assertPrinted(text, "[Alice] /gm <0|1|2|3>", "[Alice] /gm <0|1|2|3>", "[Alice] /gm <0|1|2|3>",
                "[CONSOLE] §cOnly Players!");
        // No internal error and no game mode line means a non-numeric argument raises no exception
        // and no mode is ever set.
        assertFalse(text.contains("internal error") || text.contains("game mode"), text);
    }
}
