// Stand-in for Minecraft's client start (not the real game): runs the mods' entrypoints through the
// stand-in loader, opens an integrated server with one level and one player standing on the
// ground, connects the client and ticks both 20 times a second. The player's actions come from
// standard input, one a line (see the README), and are applied before the next tick.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;

public final class Main {
    public final MinecraftServer server;
    public final Minecraft client;
    public final ServerPlayer player;
    private int mouseX, mouseY;

    public Main(PrintStream out) {
        FabricLoader.getInstance().start();
        server = new MinecraftServer();
        player = server.placeNewPlayer();
        client = new Minecraft(out);
        client.connect(new ClientPacketListener(client, player.connection), player);
    }

    /**
     * The arguments are ignored; Minecraft's own Main reads options such as the game directory and
     * user name from them.
     */
    public static void main(String[] args) throws InterruptedException {
        Main game = new Main(System.out);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
                // End of input as well.
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        for (boolean running = true; running; ) {
            // A tick runs only after 50 ms pass with no input, so a burst of actions holds ticks
            // back; the game keeps a fixed rate of 20 ticks a second and catches up on late ones.
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) game.tick();
            else running = game.act(line);
        }
    }

    /** One game tick: the server (level, entities, END_SERVER_TICK), then the client. */
    public void tick() {
        server.tick();
        client.tick();
    }

    /** Applies one of the player's actions; false once the game has stopped. */
    public boolean act(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> {}
                case "quit" -> { stop(); return false; }
                case "wait" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) { tick(); Thread.sleep(50); }
                }
                case "wear" -> player.setItemSlot(EquipmentSlot.CHEST, words[1].equals("elytra") ? new ItemStack(Items.ELYTRA) : ItemStack.EMPTY);
                case "damage" -> player.getItemBySlot(EquipmentSlot.CHEST).setDamageValue(Integer.parseInt(words[1]));
                // A jump here moves the player two blocks up at once; in the game it sets an
                // upward velocity.
                case "jump" -> player.setPos(player.position().add(new Vec3(0, 2, 0)));
                case "glide" -> {
                    if (player.onGround()) client.show("[game] Cannot glide on the ground");
                    else player.startFallFlying();
                }
                case "land" -> {
                    player.setPos(new Vec3(player.getX(), 0, player.getZ()));
                    player.setDeltaMovement(Vec3.ZERO);
                    player.stopFallFlying();
                    float before = player.getHealth();
                    // The number given is dealt as damage directly; the game works out fall damage
                    // from the fall distance.
                    player.hurtServer(player.level(), new DamageSource("fall", Set.of(DamageTypeTags.IS_FALL)), Float.parseFloat(words[1]));
                    client.show(String.format(Locale.ROOT, "[hurt] %.2f fall damage, health %.2f", before - player.getHealth(), player.getHealth()));
                }
                case "look" -> player.setLookAngle(new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
                case "hold", "release" -> KeyMapping.set(key(words[1]), words[0].equals("hold"));
                case "press" -> { act("hold " + words[1]); act("wait 1"); act("release " + words[1]); act("wait 1"); }
                case "orb" -> {
                    new ExperienceOrb(Integer.parseInt(words[1])).playerTouch(player);
                    client.show("[experience] " + player.totalExperience);
                }
                case "rocket" -> {
                    if (!player.isFallFlying()) client.show("[game] A rocket boosts only while gliding");
                    else player.level().addFreshEntity(new FireworkRocketEntity(player.level(), player));
                }
                case "click" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    if (client.screen != null) client.screen.mouseClicked(mouseX, mouseY);
                }
                case "screenshot" -> {
                    ImageIO.write(client.extractFrame(mouseX, mouseY).image(), "png", new File(words[1]));
                    client.show("[game] Saved " + words[1]);
                }
                case "state" -> {
                    ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
                    client.show(String.format(Locale.ROOT, "[state] position %s velocity %s %s, health %.1f, experience %d, chest %s",
                        player.position(), player.getDeltaMovement(), player.isFallFlying() ? "gliding" : player.onGround() ? "on the ground" : "in the air",
                        player.getHealth(), player.totalExperience, chest));
                    if (!chest.isEmpty()) client.show("[state] " + chest + " damage " + chest.getDamageValue() + "/" + chest.getMaxDamage()
                        + ", custom data " + chest.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY));
                }
                default -> {
                    if (line.startsWith("/")) client.getConnection().sendCommand(line.trim().substring(1));
                    else client.show("[game] Unknown action: " + line);
                }
            }
        } catch (RuntimeException | InterruptedException | IOException e) {
            client.show("[game] Cannot do \"" + line + "\": " + e);
        }
        return true;
    }

    /** A key by its letter, such as W (forward), S (back) or O; GLFW codes letter keys by their capitals. */
    private static int key(String letter) {
        if (letter.length() != 1 || !Character.isLetter(letter.charAt(0))) throw new IllegalArgumentException("Not a letter key: " + letter);
        return Character.toUpperCase(letter.charAt(0));
    }

    /** Quitting: the client and then the server drop the connection, and the server stops. */
    public void stop() {
        client.disconnect();
        server.disconnect(player);
        server.stop();
    }
}
