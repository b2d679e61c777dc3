// Stand-in for Fabric API's HudElementRegistry (not the real library): the stand-in game has no
// vanilla HUD, so the elements simply draw in the order they were attached.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {}
    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) { ELEMENTS.add(element); }
    public static List<HudElement> elements() { return ELEMENTS; }

    @FunctionalInterface
    public interface HudElement { void extractRenderState(GuiGraphicsExtractor graphics, float tickDelta); }
}
