// Stand-in for Minecraft's KeyMapping (not the real game): a name bound to a GLFW key code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
        ALL.add(this);
    }

    /** The player presses or releases a key: every mapping bound to it follows, and a press is a click. */
    public static void set(int key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key != key) continue;
            if (down && !mapping.down) mapping.clickCount++;
            mapping.down = down;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
    public boolean isDown() { return down; }
    /** Letter keys' GLFW codes are their capital letters. */
    public Component getTranslatedKeyMessage() { return Component.literal(String.valueOf((char) key)); }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
