// Stand-in for Minecraft's ServerGamePacketListenerImpl (not the real game): the server's end of
// the one connection, which hands packets straight to the client of the stand-in game.
package net.minecraft.server.network;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Input;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
    }

    public void send(Object packet) {
        ClientPacketListener client = Minecraft.getInstance() == null ? null : Minecraft.getInstance().getConnection();
        if (client != null) client.handle(packet);
    }

    /** A command typed in chat, without its slash; a parse error goes back to the player's chat. */
    public void handleChatCommand(String command) {
        try {
            server.getCommands().execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()));
        }
    }

    public void handlePlayerInput(Input input) { player.setLastClientInput(input); }
}
