/*
 * Runs the plugin inside StandInServer over a temporary plugins folder, advancing ticks or running
 * command lines, then checks what each sender recorded. Each start builds a fresh server and
 * plugin, so a rewritten config.yml only takes effect after start runs again.
 */
package me.pelleza.autobroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class RelaAutoBroadcastTest {
    private static final String DENIED = "§4You do not have permission to perform this command.";

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private StandInServer server;
    private List<String> alice;
    private List<String> bob;

    /**
     * Alice gets the comma-separated permissions and bob none; alice and bob are rebound to the
     * new server's recorded lists.
     */
    private void start(String permissions) throws Exception {
        server = new StandInServer(plugins.getRoot(), "alice:" + permissions, "bob:");
        alice = server.players.get(0).received;
        bob = server.players.get(1).received;
    }

    private Path config() {
        return plugins.getRoot().toPath().resolve("RelaAutoBroadcast/config.yml");
    }

    @Test
    public void enableWritesConfigAndBroadcastsAtOnceWhilePlayersAreOnline() throws Exception {
        start("rab.receiveautobroadcast");
        server.tick(1);
        assertTrue(Files.exists(config()));
        assertEquals(List.of("§6[Auto] §eRead the rules."), alice);
        assertEquals(List.of(), bob);
        // With nobody online, 1200 further ticks add nothing beyond the console's first message.
        server.players.clear();
        server.tick(1200);
        assertEquals(1, server.console.received.size());
    }

    @Test
    public void autoBroadcastRotatesEveryInterval() throws Exception {
        start("");
        Files.writeString(config(), "interval: 2\nuse-auto-prefix: false\nbroadcast-while-empty: true\nbroadcasts: ['&ax', y, z]");
        start("");
        // 121 ticks give four broadcasts, starting from the second entry; nobody holds a receive
        // permission, so only the console records them.
        server.tick(121);
        assertEquals(List.of("y", "z", "§ax", "y"), server.console.received);
        Files.writeString(config(), "broadcasts: []");
        start("");
        // No assertion: an empty broadcast list must merely not throw during startup or the first
        // tick.
        server.tick(1);
    }

    @Test
    public void broadcastSendsJoinedArgumentsToReceivers() throws Exception {
        start("rab.broadcast,rab.receivebroadcast");
        server.run("alice: /broadcast &ahello &zworld");
        server.run("alice: broadcast");
        server.run("bob: broadcast hi");
        // server.run drops the leading slash; each word is followed by a space, and &z stays
        // because z is no color code.
        assertEquals(List.of("§c[Broadcast] §ahello &zworld ", "§cUsage: /broadcast <message>"), alice);
        assertEquals(List.of(DENIED), bob);
    }

    @Test
    public void rabShowsBannerOnlyWithPermission() throws Exception {
        start("rab.broadcast");
        server.run("alice: rab");
        server.run("bob: rab");
        assertEquals(List.of("§6--------§2Rela§bAutoBroadcast§6--------", "§3Made by exampleauthor"), alice);
        assertEquals(List.of(DENIED), bob);
    }

    @Test
    public void rabReloadRefreshesPrefixFlags() throws Exception {
        start("rab.broadcast");
        Files.writeString(config(), "use-auto-prefix: false\nuse-manual-prefix: false");
        server.run("alice: rab reload");
        server.tick(1);
        server.run("broadcast hi");
        // The file sets only two keys; reloadConfig layers them over the bundled defaults, so the
        // broadcast text survives while both prefixes vanish.
        assertEquals(List.of("§bConfig reloaded!"), alice);
        assertEquals(List.of("§eRead the rules.", "hi "), server.console.received);
    }
}
