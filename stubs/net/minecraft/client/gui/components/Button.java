// Stand-in for Minecraft's Button (not the real game): a clickable rectangle with a label.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    /** The stand-in does not narrate. */
    protected static final Object DEFAULT_NARRATION = null;
    private final OnPress onPress;
    private int x, y, width, height;
    private Component message;
    public boolean active = true;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, Object narration) {
        this.x = x; this.y = y; this.width = width; this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setMessage(Component message) { this.message = message; }
    public boolean isMouseOver(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    /** The stand-in has no keyboard navigation, so no widget is ever focused. */
    public boolean isFocused() { return false; }

    /** An active button under the mouse runs its action. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!active || !isMouseOver(mouseX, mouseY)) return false;
        onPress.onPress(this);
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractContents(graphics, mouseX, mouseY, partialTick);
    }

    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF3A3A3A);
        graphics.text(Minecraft.getInstance().font, message, x + 4, y + (height - 8) / 2, -1);
    }

    @FunctionalInterface
    public interface OnPress { void onPress(Button button); }
}
