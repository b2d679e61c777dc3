// Stand-in for Minecraft's RegistryFriendlyByteBuf (not the real game): a growable byte buffer with
// the game's VarInt and length-prefixed UTF-8 encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A plain byte array that doubles when full, with no registry access and no Netty buffer
 * underneath, unlike Minecraft's.
 */
public final class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex, readerIndex;

    private void writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) value;
    }
    private byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return bytes[readerIndex++];
    }

    /** Seven bits a byte, lowest first; a set high bit means another byte follows. */
    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) { writeByte(value & 0x7F | 0x80); value >>>= 7; }
        writeByte(value);
    }
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }
    public void writeBoolean(boolean value) { writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public void writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        for (byte b : utf8) writeByte(b);
    }
    public String readUtf(int maxLength) {
        int length = readVarInt();
        if (length < 0 || length > maxLength * 3 || length > writerIndex - readerIndex) throw new IllegalStateException("Bad string length " + length);
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (text.length() > maxLength) throw new IllegalStateException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        return text;
    }
}
