/*
 * Client side of the flight progression: it loads display settings, registers the menu key, and
 * receives server snapshots of the equipped wing. Each client tick it handles the menu key,
 * double-tap dashes and braking, and it draws a HUD panel. The latest snapshot is held in static
 * fields stamped with System.nanoTime. Dash cooldown and XP progress are carried forward from that
 * stamp at 50 ms per tick until the next snapshot arrives. The snapshot's values are used only
 * while its wingId matches the id stored on the worn elytra.
 */
package com.zenvorix.flyingprogression;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

public final class FlyingProgressionClient implements ClientModInitializer {
    /**
     * The hud and animations toggles are written to the properties file whenever they change.
     */
    public static boolean hud = true;
    public static boolean animations = true;
    private static KeyMapping menu;
    private static FlightSnapshot snapshot;
    /**
     * receivedAt and gainAt are nanoTime stamps, ticks counts client ticks for the gesture timing,
     * and gained holds the last XP gain shown as floating text.
     */
    private static long receivedAt, gainAt, ticks; private static int gained;
    private static final FlightGesture gesture = new FlightGesture();

    @Override
    public void onInitializeClient() {
        loadSettings();
        KeyMapping.Category category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath("flying_progression", "keys"));
        menu = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.flying_progression.menu", InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_O, category));
        // Clearing the snapshot stops the previous server's state from being shown. Calling the
        // gesture with eligible false clears any half-finished double tap.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            snapshot = null; gained = 0; gesture.tick(false, false, 0);
        });
        ClientPlayNetworking.registerGlobalReceiver(FlightSnapshot.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // A gain is recorded only when the same wing's total goes up. Switching wings
                    // replaces the snapshot without showing a gain.
                    if (snapshot != null && snapshot.wingId().equals(payload.wingId())
                            && payload.total() > snapshot.total()) {
                        gained = payload.total() - snapshot.total(); gainAt = System.nanoTime();
                    }
                    snapshot = payload; receivedAt = System.nanoTime();
                }));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ticks++;
            if (client.player == null) {
                // While there is no player, the gesture is fed as ineligible so that stale taps
                // cannot combine later.
                gesture.tick(false, false, ticks); return;
            }
            boolean screen = client.gui.screen() != null;
            // Consume every queued key-press and open only one Screen.
            while (menu.consumeClick()) if (!screen) { client.setScreenAndShow(new FlyingProgressionScreen()); screen = true; }
            ItemStack wing = FlightData.equipped(client.player);
            // Flight input is ignored while any screen is open.
            boolean flight = !screen && FlightData.valid(wing) && client.player.isFallFlying();
            int dashTier = FlightData.level(wing, Upgrade.DASH);
            boolean dashEligible = !screen && FlightData.valid(wing) && FlightSession.dashEligible(
                    client.player.isFallFlying(), client.player.onGround(), client.player.isSpectator(),
                    dashTier, client.player.getLookAngle().y);
            // A forward-key double tap sends the dash command, but only when the locally estimated
            // cooldown has reached zero.
            if (gesture.tick(client.options.keyUp.isDown(), dashEligible, ticks)
                    && dashTicks() == 0) send("fp dash");
            // Holding back while gliding applies the brake to the local velocity on every tick.
            if (flight && client.options.keyDown.isDown()) {
                client.player.setDeltaMovement(FlyingProgressionMod.brake(client.player.getDeltaMovement(),
                        FlightData.level(wing, Upgrade.BRAKE)));
            }
        });
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath("flying_progression", "hud"),
                (graphics, tickCounter) -> drawHud(graphics));
    }

    public static int xp() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return 0;
        ItemStack wing = FlightData.equipped(client.player);
        // The server's XP is preferred when the snapshot belongs to the worn wing; otherwise the
        // stack's own data is used.
        return matches() ? snapshot.xp() : FlightData.xp(wing);
    }

    private static boolean matches() {
        Minecraft client = Minecraft.getInstance();
        // An empty id is excluded, so a wing that has not been given an id never matches a
        // snapshot.
        return snapshot != null && client.player != null
                && snapshot.wingId().equals(FlightData.id(FlightData.equipped(client.player)))
                && !snapshot.wingId().isEmpty();
    }

    public static boolean earning() { return matches() && snapshot.earning(); }
    /**
     * Real time since receipt is converted at 50 ms per tick, so a cooldown of 40 received one
     * second ago reads as 20.
     */
    public static int dashTicks() { return matches()
            ? Math.max(0, snapshot.dashTicks() - (int) ((System.nanoTime() - receivedAt) / 50_000_000L)) : 0; }
    public static float xpProgress() {
        Minecraft client = Minecraft.getInstance();
        ItemStack wing = client.player == null ? ItemStack.EMPTY : FlightData.equipped(client.player);
        // For example, progress 10 plus 0.25 s (5 ticks) over an interval of 20 gives 0.75. The
        // value is capped at 0.98, so the bar never shows full.
        return !earning() ? 0f : Math.min(0.98f,
                (snapshot.progress() + (System.nanoTime() - receivedAt) / 50_000_000f)
                        / FlightData.xpIntervalTicks(wing));
    }
    /**
     * The fallback "O" is used before the key mapping has been registered.
     */
    public static String menuKey() { return menu == null ? "O" : menu.getTranslatedKeyMessage().getString(); }
    public static String forwardKey() { return Minecraft.getInstance().options.keyUp.getTranslatedKeyMessage().getString(); }
    public static String backKey() { return Minecraft.getInstance().options.keyDown.getTranslatedKeyMessage().getString(); }

    private static void drawHud(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        if (!hud || client.player == null || client.gui.screen() != null) return;
        ItemStack wing = FlightData.equipped(client.player);
        if (!FlightData.valid(wing)) return;
        boolean rod = client.player.getMainHandItem().is(Items.FISHING_ROD)
                || client.player.getOffhandItem().is(Items.FISHING_ROD);
        // The panel moves down to y 60 when a fishing rod is held and the fishing_progression mod
        // is loaded.
        int x = 8, y = rod && FabricLoader.getInstance().isModLoaded("fishing_progression") ? 60 : 8;
        boolean sword = client.player.getMainHandItem().is(ItemTags.SWORDS);
        // A held sword together with fighting_progression overrides that offset and picks 144 or
        // 130 depending on the GUI size.
        if (sword && FabricLoader.getInstance().isModLoaded("fighting_progression")) {
            y = graphics.guiWidth() >= 520 && graphics.guiHeight() >= 300 ? 144 : 130;
        }
        // The width is at most 190 and keeps an 8-pixel margin on each side of narrow screens.
        int w = Math.min(190, graphics.guiWidth() - 16);
        float gainAge = (System.nanoTime() - gainAt) / 1_000_000_000f;
        hudCloud(graphics, x, y, w, 60);
        graphics.fakeItem(wing, x + 12, y + 12);
        graphics.text(client.font, Component.literal(xp() + " Flying XP"), x + 36, y + 9, 0xffffde8c);
        // The interval in ticks is divided by 20 to give seconds.
        float interval = FlightData.xpIntervalTicks(wing) / 20f;
        String cadence = String.format(Locale.ROOT, "+%d XP / %.2fs",
                FlightData.xpMultiplier(wing), interval);
        String state = earning() ? "Gliding  /  " + cadence : "Equip & glide to earn XP";
        // While earning and holding back, the braking label replaces the gliding label.
        if (earning() && client.options.keyDown.isDown()) state = "Braking  /  " + cadence;
        graphics.text(client.font, Component.literal(state), x + 36, y + 23, 0xffa5cdbe);
        graphics.fill(x + 18, y + 36, x + w - 18, y + 39, 0xff25483e);
        // The gold fill covers the track in proportion to xpProgress.
        graphics.fill(x + 18, y + 36, x + 18 + (int) ((w - 36) * xpProgress()), y + 39, 0xffe4b83f);
        int dash = dashTicks(); int unlocked = FlightData.level(wing, Upgrade.DASH);
        String dashState = unlocked <= 0 ? "LOCKED" : dash == 0 ? "READY"
                : String.format(Locale.ROOT, "%.1fs", dash / 20f);
        graphics.text(client.font, Component.literal("Aerial Dash: " + dashState),
                x + 36, y + 45, dash == 0 && unlocked > 0 ? 0xff9ef3b0 : 0xffa5cdbe);
        // The gain popup lasts 1.3 s. Alpha stays full until 0.8 s and then falls linearly to 0,
        // and with animations on the text rises 4 pixels per second.
        if (gained > 0 && gainAge < 1.3f) {
            int alpha = (int) (255 * Math.min(1f, (1.3f - gainAge) * 2f));
            graphics.text(client.font, Component.literal("+" + gained), x + w - 27,
                    y + 8 - (animations ? (int) (gainAge * 4) : 0), (alpha << 24) | 0x3aae66);
        }
    }
    private static void hudCloud(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        // The panel is built from overlapping rectangles in layers: shadow first, then edge, then
        // a base inset about 2 pixels inside the edge so an outline shows, then highlight strips
        // on top.
        int shadow = 0x77213a46, edge = 0xff78bed8, base = 0xf20b2526, light = 0xff173d3b;
        g.fill(x + 5, y + 10, x + w - 3, y + h + 3, shadow); g.fill(x + 1, y + 20, x + w + 2, y + h - 7, shadow);
        g.fill(x + 5, y + 8, x + w - 5, y + h, edge); g.fill(x, y + 20, x + w, y + h - 9, edge);
        g.fill(x + 12, y + 5, x + 58, y + h - 5, edge); g.fill(x + 40, y, x + 111, y + h - 4, edge); g.fill(x + 96, y + 6, x + w - 18, y + h - 3, edge);
        g.fill(x + 7, y + 10, x + w - 7, y + h - 3, base); g.fill(x + 3, y + 21, x + w - 3, y + h - 11, base);
        g.fill(x + 14, y + 7, x + 57, y + h - 7, base); g.fill(x + 42, y + 3, x + 109, y + h - 6, base); g.fill(x + 98, y + 8, x + w - 20, y + h - 5, base);
        g.fill(x + 15, y + 8, x + w - 15, y + 10, light); g.fill(x + 8, y + h - 5, x + w - 8, y + h - 3, 0xff4d8d8b);
    }

    public static void toggleHud() { hud = !hud; saveSettings(); }
    public static void toggleAnimations() { animations = !animations; saveSettings(); }
    private static Path config() { return FabricLoader.getInstance().getConfigDir().resolve("flying_progression.properties"); }
    private static void loadSettings() {
        // Without a file, both settings keep their default of true.
        if (!Files.exists(config())) return;
        try (InputStream in = Files.newInputStream(config())) {
            Properties p = new Properties(); p.load(in);
            // Any value other than "true" (ignoring case) reads as false.
            hud = Boolean.parseBoolean(p.getProperty("hud", "true"));
            animations = Boolean.parseBoolean(p.getProperty("animations", "true"));
        } catch (IOException e) { System.err.println("[Flying Progression] Cannot load settings: " + e.getMessage()); }
    }
    private static void saveSettings() {
        // The config directory is created first, so the first save works even when the directory
        // does not exist yet.
        try { Files.createDirectories(config().getParent());
            try (OutputStream out = Files.newOutputStream(config())) {
                Properties p = new Properties(); p.setProperty("hud", hud + ""); p.setProperty("animations", animations + "");
                p.store(out, "Flying Progression display settings");
            }
        } catch (IOException e) { System.err.println("[Flying Progression] Cannot save settings: " + e.getMessage()); }
    }
    public static void send(String text) {
        Minecraft client = Minecraft.getInstance();
        // The text is sent as a command without a leading slash, and nothing is sent when there is
        // no connection.
        if (client.getConnection() != null) client.getConnection().sendCommand(text);
    }
}
