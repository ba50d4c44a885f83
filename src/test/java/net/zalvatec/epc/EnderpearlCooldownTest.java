package net.zalvatec.epc;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class EnderpearlCooldownTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final EnderpearlCooldown plugin = new EnderpearlCooldown();
    private final Server server = new Server();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Path enable(String config) throws IOException {
        Path file = folder.getRoot().toPath().resolve("config.yml");
        // A null config writes nothing, so the plugin must create config.yml itself; the first
        // test compares that file byte for byte with the jar's copy.
        if (config != null) Files.writeString(file, config);
        server.enable(plugin, folder.getRoot());
        // Redirected only after enabling, so out holds just what is printed while events run.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        return file;
    }

    private String run(String... lines) throws Exception {
        String answers = "";
        // Answers are space-joined and trimmed, so two cancelled lines give "cancelled cancelled".
        for (String line : lines) answers += " " + server.run(line);
        return answers.trim();
    }

    @Test public void bundledConfigBlocksSecondPearlOfSameName() throws Exception {
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(enable(null)));
        // "none" as shooter gives a pearl with no shooter, which the plugin lets through.
        assertEquals("allowed cancelled allowed allowed allowed", run("launch Steve ENDER_PEARL", "launch Steve ENDER_PEARL",
                "launch Alex ENDER_PEARL", "launch Steve SNOWBALL", "launch none ENDER_PEARL"));
        assertEquals("3.1", plugin.toDecimals(3.19));
    }

    @Test public void rightClickWithPearlIsCancelledWithSecondsLeft() throws Exception {
        enable(null);
        assertEquals("allowed allowed allowed allowed", run("launch Steve ENDER_PEARL", "click Steve LEFT_CLICK_AIR ENDER_PEARL",
                "click Steve RIGHT_CLICK_AIR none", "click Steve RIGHT_CLICK_BLOCK SNOWBALL"));
        assertEquals("cancelled", run("click Steve RIGHT_CLICK_AIR ENDER_PEARL"));
        // The message must carry the section-sign colour code and 13.x or 14.x seconds left.
        assertTrue(out.toString("UTF-8").matches("Steve <- \u00a7c\\D*1[34]\\.\\d seconds\\.\\R"));
    }

    @Test public void editedConfigIsKeptAndUsed() throws Exception {
        String edited = "cooldown: 1500\nmessage:\n  enabled: false\n  message: '{amount}'\nshow-decimals: false\namount: 1\n";
        assertEquals(edited, Files.readString(enable(edited)));
        assertEquals("11", plugin.toDecimals(10.2));
        assertEquals("allowed", run("launch Steve ENDER_PEARL"));
        // 700 ms is still inside the 1500 ms cooldown, and message.enabled is false, so both
        // events are cancelled with nothing printed.
        Thread.sleep(700);
        assertEquals("cancelled cancelled", run("click Steve RIGHT_CLICK_AIR ENDER_PEARL", "launch Steve ENDER_PEARL"));
        assertEquals(0, out.size());
        Thread.sleep(900); // cooldown ends 1500 ms after the first throw
        assertEquals("allowed allowed", run("click Steve RIGHT_CLICK_AIR ENDER_PEARL", "launch Steve ENDER_PEARL"));
    }
}
