// Stand-in for Minecraft's Font (not the real game): every character is 6 units wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int width(String text) { return text.length() * 6; }

    /** Breaks the text between words into lines no wider than maxWidth, where the words allow. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && width(line + " " + word) > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            line.append(line.isEmpty() ? "" : " ").append(word);
        }
        if (!line.isEmpty()) lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }
}
