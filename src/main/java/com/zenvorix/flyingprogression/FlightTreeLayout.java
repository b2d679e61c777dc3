/*
 * Maps a fixed 900 by 510 design canvas onto a screen of any size, using one uniform scale and
 * centering the result. NODES are positions in design coordinates that screenX and screenY convert
 * to pixels.
 */
package com.zenvorix.flyingprogression;

public record FlightTreeLayout(float scale, float x, float y) {
    public static final int WIDTH = 900;
    public static final int HEIGHT = 510;

    public static final int[][] NODES = {
            {326, 334}, {435, 249}, {615, 169}, {258, 169}, {572, 270},
            {435, 386}, {218, 270}, {660, 358}, {220, 380}, {550, 390}
    };

    public static FlightTreeLayout of(int width, int height) {
        // A 450 by 510 screen gives scale 0.5, an x offset of 0 and a y offset of (510 - 255) / 2
        // = 127.5.
        float scale = Math.min(width / (float) WIDTH, height / (float) HEIGHT);
        return new FlightTreeLayout(scale,
                (width - WIDTH * scale) / 2f,
                (height - HEIGHT * scale) / 2f);
    }

    public static float bob(int index, double seconds, boolean enabled) {
        // Each index gets its own phase, so the nodes bob by up to 2.2 units without moving
        // together.
        return enabled ? (float) (Math.sin(seconds * 0.8 + index * 0.73) * 2.2) : 0f;
    }

    public int screenX(float x) { return Math.round(this.x + x * scale); }
    public int screenY(float y) { return Math.round(this.y + y * scale); }
    public int size(int value) { return Math.max(1, Math.round(value * scale)); }
}
