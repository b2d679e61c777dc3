// Stand-in for Minecraft's integrated server (not the real game): one level, its players and the
// command dispatcher, ticked by the stand-in game.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer() {
        // Callbacks get null for the registry context and the environment, where Fabric passes
        // real ones.
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) callback.register(commands, null, null);
    }

    public ServerLevel overworld() { return level; }
    public PlayerList getPlayerList() { return playerList; }
    public CommandDispatcher<CommandSourceStack> getCommands() { return commands; }

    /** A player joins, standing on the ground. */
    public ServerPlayer placeNewPlayer() {
        ServerPlayer player = new ServerPlayer(level);
        new ServerGamePacketListenerImpl(this, player);
        level.addFreshEntity(player);
        playerList.getPlayers().add(player);
        return player;
    }

    public void tick() {
        level.tick();
        // Only the end-of-tick event fires; Fabric also fires START_SERVER_TICK.
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
    }

    public void disconnect(ServerPlayer player) {
        for (ServerPlayConnectionEvents.Disconnect listener : ServerPlayConnectionEvents.DISCONNECT.listeners()) listener.onPlayDisconnect(player.connection, this);
        playerList.getPlayers().remove(player);
        player.discard();
    }

    public void stop() {
        // Only SERVER_STOPPED fires; Fabric fires SERVER_STOPPING first.
        for (ServerLifecycleEvents.ServerStopped listener : ServerLifecycleEvents.SERVER_STOPPED.listeners()) listener.onServerStopped(this);
    }
}
