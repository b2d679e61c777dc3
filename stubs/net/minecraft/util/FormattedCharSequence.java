// Stand-in for Minecraft's FormattedCharSequence (not the real game): one line of plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
