/*
 * Paints a rounded rectangle as one-pixel rows with a top-to-bottom colour gradient, and builds a
 * cloud from four overlapping rounded shapes. round uses mix to blend the two ARGB colours by row
 * position.
 */
package com.zenvorix.flyingprogression;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class SkyShapes {
    private SkyShapes() {}
    public static void round(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, int top, int bottom) {
        // Caps the radius at half the shorter side so opposite corners never overlap.
        int r = Math.min(radius, Math.min(w, h) / 2);
        for (int row = 0; row < h; row++) {
            // The straight middle band is filled with one gradient, then the loop jumps to the
            // first bottom-corner row.
            if (row == r && h > 2 * r) {
                g.fillGradient(x, y + r, x + w, y + h - r, mix(top, bottom, r / (float) Math.max(1, h - 1)),
                    mix(top, bottom, (h - r - 1) / (float) Math.max(1, h - 1)));
                row = h - r - 1;
                continue;
            }
            double dy = row < r ? r - row - .5 : row >= h - r ? row - (h - r) + .5 : 0;
            // Inset comes from the circle equation at the row's centre (hence the .5). For
            // example, r=4 and dy=3.5 gives ceil(4-√3.75)=3.
            int inset = dy == 0 ? 0 : (int) Math.ceil(r - Math.sqrt(Math.max(0, r * r - dy * dy)));
            g.fill(x + inset, y + row, x + w - inset, y + row + 1,
                mix(top, bottom, h <= 1 ? 0 : row / (float) (h - 1)));
        }
    }
    /**
     * Interpolates each 8-bit ARGB channel on its own, alpha included. The >>> shift avoids sign
     * spill, so mixing 0 and 255 at t=0.5 gives 127.
     */
    private static int mix(int a, int b, float t) {
        int result = 0;
        for (int s = 0; s <= 24; s += 8) {
            int av = a >>> s & 255, bv = b >>> s & 255;
            result |= (int) (av + (bv - av) * t) << s;
        }
        return result;
    }
    public static void cloud(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        round(g, x, y + h / 3, w, h * 2 / 3, h / 3, -353108737, -858722822);
        round(g, x + w / 7, y + h / 6, w / 3, h * 3 / 4, h / 3, -268894721, -723914243);
        round(g, x + w / 3, y, w / 3, h, h / 2, -184549377, -723914243);
        round(g, x + w * 3 / 5, y + h / 5, w / 3, h * 3 / 4, h / 3, -268435457, -723914243);
    }
}
