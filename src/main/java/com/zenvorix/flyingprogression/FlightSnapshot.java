package com.zenvorix.flyingprogression;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server-to-client view of the equipped wing; wingId is compared against the local stack's id.
 */
public record FlightSnapshot(String wingId, int xp, int total, int progress, int dashTicks, boolean earning)
        implements CustomPacketPayload {
    public static final Type<FlightSnapshot> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("flying_progression", "flight_state"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FlightSnapshot> CODEC =
            StreamCodec.ofMember(FlightSnapshot::write, FlightSnapshot::read);
    /**
     * Field order here must match read exactly; wingId is limited to 64 characters on both sides.
     */
    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(wingId, 64); buf.writeVarInt(xp); buf.writeVarInt(total);
        buf.writeVarInt(progress); buf.writeVarInt(dashTicks); buf.writeBoolean(earning);
    }
    private static FlightSnapshot read(RegistryFriendlyByteBuf buf) {
        return new FlightSnapshot(buf.readUtf(64), buf.readVarInt(), buf.readVarInt(),
                buf.readVarInt(), buf.readVarInt(), buf.readBoolean());
    }
    @Override public Type<FlightSnapshot> type() { return TYPE; }
}
