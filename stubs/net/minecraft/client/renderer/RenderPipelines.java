// Stand-in for Minecraft's RenderPipelines (not the real game): the stand-in renderer has one way
// to draw a texture, so a pipeline is only a name.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
