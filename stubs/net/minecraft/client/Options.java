// Stand-in for Minecraft's Options (not the real game): the movement keys the mod reads.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class Options {
    private static final KeyMapping.Category MOVEMENT = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "movement"));
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_W, MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_S, MOVEMENT);
}
