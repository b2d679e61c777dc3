// Stand-in for Minecraft's client (not the real game): the player's view of the game, with a fixed
// GUI size; what the player would see or hear is printed as lines of text.
package net.minecraft.client;

import java.io.PrintStream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    public static final int GUI_WIDTH = 960, GUI_HEIGHT = 540;
    private static Minecraft instance;
    private final PrintStream out;
    private ClientPacketListener connection;
    public final Options options = new Options();
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public Player player;
    public Screen screen;

    public Minecraft(PrintStream out) {
        this.out = out;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public ClientPacketListener getConnection() { return connection; }
    public void show(String line) { out.println(line); }
    /** The stand-in runs everything on the game thread, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }

    public void connect(ClientPacketListener connection, Player player) {
        this.connection = connection;
        this.player = player;
    }

    public void disconnect() {
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) listener.onPlayDisconnect(connection, this);
        setScreenAndShow(null);
        connection = null;
        player = null;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void tick() {
        if (screen != null) screen.tick();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
        if (connection != null) connection.sendInput(new Input(options.keyDown.isDown()));
    }

    public GuiGraphicsExtractor extractFrame(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        graphics.fill(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF78A7FF); // The stand-in draws no world: a plain sky.
        gui.extractRenderState(graphics, mouseX, mouseY);
        return graphics;
    }
}
