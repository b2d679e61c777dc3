// Stand-in for Minecraft's StreamCodec (not the real game).
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);
    void encode(B buffer, V value);

    /** A codec from a member that writes the value and a function that reads it back. */
    static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buffer) { return decoder.apply(buffer); }
            @Override public void encode(B buffer, V value) { encoder.accept(value, buffer); }
        };
    }
}
