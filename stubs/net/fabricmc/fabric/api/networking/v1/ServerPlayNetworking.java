// Stand-in for Fabric API's ServerPlayNetworking (not the real library): payloads go through their
// registered codec to the one client of the stand-in game.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) { return ClientPlayNetworking.canReceive(type); }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(ServerPlayer player, T payload) {
        CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        PayloadTypeRegistry.clientboundPlay().codec(type).encode(buffer, payload);
        ClientPlayNetworking.receive(type, buffer);
    }
}
