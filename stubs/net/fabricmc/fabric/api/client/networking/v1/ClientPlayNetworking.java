// Stand-in for Fabric API's ClientPlayNetworking (not the real library): decodes each payload
// with its registered codec and hands it to the receiver of its type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** True while connected with a receiver for the type. */
    public static boolean canReceive(CustomPacketPayload.Type<?> type) {
        return Minecraft.getInstance() != null && Minecraft.getInstance().getConnection() != null && RECEIVERS.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(CustomPacketPayload.Type<T> type, RegistryFriendlyByteBuf buffer) {
        T payload = PayloadTypeRegistry.clientboundPlay().codec(type).decode(buffer);
        ((PlayPayloadHandler<T>) RECEIVERS.get(type)).receive(payload, Minecraft::getInstance);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }

    @FunctionalInterface
    public interface Context { Minecraft client(); }
}
