// Stand-in for Minecraft's ServerPlayer (not the real game).
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;

/**
 * sendSystemMessage sends the bare Component as the packet, where Minecraft wraps it in a
 * system-chat packet.
 */
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    private Input lastClientInput = new Input(false);

    public ServerPlayer(ServerLevel level) { super(level, Vec3.ZERO); }

    public void sendSystemMessage(Component message) { connection.send(message); }
    public Input getLastClientInput() { return lastClientInput; }
    public void setLastClientInput(Input input) { lastClientInput = input; }
}
