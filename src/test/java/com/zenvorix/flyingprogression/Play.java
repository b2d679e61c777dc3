package com.zenvorix.flyingprogression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

/** The stand-in game started for a test (each test class has a JVM and a game directory of its own). */
final class Play implements AutoCloseable {
    static {
        try { System.setProperty("fabric.gameDir", Files.createTempDirectory("flying-progression").toString()); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    final Main game = new Main(new PrintStream(seen, true, StandardCharsets.UTF_8));

    static Path configFile() { return FabricLoader.getInstance().getConfigDir().resolve("flying_progression.properties"); }

    /** Types each action as the player would. */
    Play act(String... actions) { for (String action : actions) game.act(action); return this; }
    /** Runs game ticks without waiting in real time. */
    Play ticks(int count) { for (int i = 0; i < count; i++) game.tick(); return this; }
    /** What the player has seen or heard since the last call. */
    String seen() { String text = seen.toString(StandardCharsets.UTF_8); seen.reset(); return text; }
    ItemStack wings() { return FlightData.equipped(game.player); }
    /** Puts on a new Elytra and buys these tiers on it, earning each one's cost first. */
    Play equip(Upgrade... tiers) {
        act("wear elytra");
        for (Upgrade tier : tiers) { FlightData.earn(wings(), tier.cost(FlightData.level(wings(), tier))); FlightData.buy(wings(), tier); }
        return this;
    }
    /** Clicks the design-canvas point (x, y) of the upgrade tree at the game's GUI size. */
    Play click(float x, float y) {
        FlightTreeLayout view = FlightTreeLayout.of(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        return act("click " + view.screenX(x) + " " + view.screenY(y));
    }
    List<String> frameTexts() { return game.client.extractFrame(0, 0).texts(); }
    @Override public void close() { game.stop(); }
}
