// Stand-in for Fabric API's PayloadTypeRegistry (not the real library): the codec of each payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    /**
     * One registry only, for clientbound play; Fabric API keeps separate ones per direction and
     * phase.
     */
    private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND_PLAY; }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("Payload type registered twice: " + type.id());
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> StreamCodec<RegistryFriendlyByteBuf, T> codec(CustomPacketPayload.Type<T> type) {
        return (StreamCodec<RegistryFriendlyByteBuf, T>) codecs.get(type);
    }
}
