// Stand-in for Minecraft's GuiGraphicsExtractor (not the real game): draws straight into an image
// with Java2D, two pixels a GUI unit, under the pose() transform; it also keeps the texts drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    public static final int PIXELS = 2;
    private static final java.awt.Font FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> texts = new ArrayList<>();
    private final int width, height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
        image = new BufferedImage(width * PIXELS, height * PIXELS, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(FONT);
    }

    public BufferedImage image() { return image; }
    public List<String> texts() { return texts; }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public Matrix3x2fStack pose() { return pose; }

    private Graphics2D paint(int color) {
        Matrix3x2f m = pose;
        AffineTransform transform = AffineTransform.getScaleInstance(PIXELS, PIXELS);
        transform.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21()));
        graphics.setTransform(transform);
        graphics.setColor(new Color(color, true));
        return graphics;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        paint(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        Graphics2D g = paint(top);
        g.setPaint(new GradientPaint(0, y1, new Color(top, true), 0, y2, new Color(bottom, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void text(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x, y, color, true); }
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { text(font, text.text(), x, y, color, shadow); }
    /** A shadow is the same text a unit lower right, at a quarter of the brightness. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        if (shadow) paint(color & 0xFF000000 | color >> 2 & 0x3F3F3F).drawString(text, x + 1, y + 8);
        paint(color).drawString(text, x, y + 8);
    }

    /** The stand-in has no item art: an item is a square in a colour of its own. */
    public void fakeItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) fill(x, y, x + 16, y + 16, 0xFF000000 | stack.getItem().name().hashCode() & 0xFFFFFF);
    }

    /** Draws the region (u, v, uWidth, vHeight) of a textureWidth x textureHeight texture into (x, y, width, height). */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // A missing texture throws here, while the game draws its checkered missing-texture
        // placeholder instead.
        BufferedImage source = TEXTURES.computeIfAbsent(texture, GuiGraphicsExtractor::load);
        float sx = source.getWidth() / (float) textureWidth, sy = source.getHeight() / (float) textureHeight;
        // The pipeline argument is ignored. In the game it selects the shader and blending, but
        // here every blit uses Java2D's default alpha compositing.
        paint(-1).drawImage(source, x, y, x + width, y + height, Math.round(u * sx), Math.round(v * sy),
            Math.round((u + uWidth) * sx), Math.round((v + vHeight) * sy), null);
    }

    private static BufferedImage load(Identifier texture) {
        String path = "/assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphicsExtractor.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing texture " + path);
            return ImageIO.read(in);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
