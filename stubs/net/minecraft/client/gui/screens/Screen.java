// Stand-in for Minecraft's Screen (not the real game).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<Button> widgets = new ArrayList<>();
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) {}

    /** Opens the screen at the window's GUI size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {}
    public void tick() {}
    public boolean isPauseScreen() { return true; }
    protected <T extends Button> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** A click goes to the first widget that takes it. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Only widgets added through addRenderableWidget get clicks, and the clicked one is not
        // focused; Minecraft's Screen also sets the clicked child as focused and starts dragging.
        for (Button widget : widgets) if (widget.mouseClicked(mouseX, mouseY)) return true;
        return false;
    }

    public void onClose() { minecraft.setScreenAndShow(null); }
}
