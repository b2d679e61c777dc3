// Stand-in for Minecraft's ClientPacketListener (not the real game): the client's end of the one
// connection; it shows the player what arrives, as lines of text.
package net.minecraft.client.multiplayer;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Input;

/**
 * Packets arrive and commands leave by direct calls rather than over a network, and each packet
 * becomes one line of text, where Minecraft gives every packet type its own handler.
 */
public class ClientPacketListener {
    private final Minecraft minecraft;
    private final ServerGamePacketListenerImpl server;

    public ClientPacketListener(Minecraft minecraft, ServerGamePacketListenerImpl server) {
        this.minecraft = minecraft;
        this.server = server;
    }

    public void sendCommand(String command) {
        minecraft.show("[command] /" + command);
        server.handleChatCommand(command);
    }

    public void sendInput(Input input) { server.handlePlayerInput(input); }

    public void handle(Object packet) {
        minecraft.show(switch (packet) {
            case Component message -> "[chat] " + message.getString();
            case ClientboundSoundPacket sound -> String.format(Locale.ROOT, "[sound] %s volume %.2f pitch %.2f",
                sound.sound().value().location(), sound.volume(), sound.pitch());
            case ClientboundLevelParticlesPacket particles -> String.format(Locale.ROOT, "[particles] %s x%d at (%.1f, %.1f, %.1f) speed %.3f",
                particles.particle().id(), particles.count(), particles.x(), particles.y(), particles.z(), particles.speed());
            case ClientboundSetEntityMotionPacket motion -> "[motion] " + motion.movement();
            default -> "[packet] " + packet;
        });
    }
}
