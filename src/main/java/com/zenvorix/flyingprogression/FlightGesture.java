/*
 * Detects a double tap: a press within 7 ticks of the last press reports true and clears the
 * memory, and ineligibility resets it.
 */
package com.zenvorix.flyingprogression;

public final class FlightGesture {
    private boolean wasDown; private long lastTap = -100L;
    public boolean tick(boolean down, boolean eligible, long tick) {
        if (!eligible) { wasDown = down; lastTap = -100L; return false; }
        boolean dash = false;
        if (down && !wasDown) { dash = tick - lastTap <= 7; lastTap = dash ? -100L : tick; }
        wasDown = down; return dash;
    }
}
