// Stand-in for Minecraft's Gui (not the real game): the HUD elements, with the open screen over them.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Screen screen() { return minecraft.screen; }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        for (HudElementRegistry.HudElement element : HudElementRegistry.elements()) element.extractRenderState(graphics, 0);
        if (minecraft.screen != null) minecraft.screen.extractRenderState(graphics, mouseX, mouseY, 0);
    }
}
