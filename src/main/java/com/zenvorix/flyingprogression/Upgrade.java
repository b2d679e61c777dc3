/*
 * Lists the ten upgrades, each with a title, maximum tier, base cost and description. It also
 * prices the next tier, maps tiers to XP multipliers, XP intervals and dash cooldowns, and formats
 * each tier's bonus text. A cost of -1 means the maximum tier.
 */
package com.zenvorix.flyingprogression;

import java.util.Locale;

public enum Upgrade {
    XP_MULTIPLIER("Flying XP Multiplier", 4, 100, "Earn 2x, 5x, 10x, then 20x Flying XP from gliding."),
    WINGS("Reinforced Wings", 5, 400, "Durability tiers 1–5: 1x to 5x. Tier 1 is free."),
    MENDING("Advanced Mending", 1, 4000, "Repairs 4 durability per orb XP before vanilla Mending."),
    PROPULSION("Enhanced Propulsion", 3, 600, "Adds 10% of vanilla rocket acceleration per tier; speed capped."),
    STEERING("Agile Wings", 3, 500, "Redirects 2% of momentum toward your aim per tick per tier."),
    LANDING("Feather Landing", 3, 500, "Reduces landing damage by 15% per tier after flight."),
    DASH("Aerial Dash", 3, 800, "Strong forward launch with a 6s, 4s, then 2s cooldown. High-Speed Flight further boosts it."),
    BRAKE("Air Brake", 3, 700, "Hold backward (S) to slow down. Adds 2.5% horizontal drag per tier; no cooldown."),
    XP_FREQUENCY("Rapid Flight Training", 3, 150, "Earn Flying XP every 0.75, 0.50, then 0.25 seconds while gliding."),
    SPEED("High-Speed Flight", 5, 500, "Raises powered glide speed by 20% per tier, up to 100% faster.");

    public final String title, description;
    public final int max, baseCost;
    Upgrade(String title, int max, int baseCost, String description) {
        this.title = title; this.max = max; this.baseCost = baseCost; this.description = description;
    }
    /**
     * Reinforced Wings starts at tier 1, so its first tier is free and linear pricing starts from
     * there.
     */
    public int initial() { return this == WINGS ? 1 : 0; }
    /**
     * Returns the price of moving from level to level+1. The max check comes first, so table
     * lookups never go past the table's end.
     */
    public int cost(int level) {
        if (level >= max) return -1;
        if (this == XP_MULTIPLIER) return new int[] {100, 300, 800, 2000}[Math.max(0, level)];
        if (this == XP_FREQUENCY) return new int[] {150, 400, 900}[Math.max(0, level)];
        // Linear pricing: DASH at level 2 costs 800×3=2400, and WINGS at level 1 costs 400×1=400.
        return baseCost * (level - initial() + 1);
    }
    public static int xpMultiplier(int level) { return new int[] {1, 2, 5, 10, 20}[Math.clamp(level, 0, 4)]; }
    public static int xpIntervalTicks(int level) { return new int[] {20, 15, 10, 5}[Math.clamp(level, 0, 3)]; }
    /**
     * Tiers 1 to 3 map to 120, 80 and 40 ticks, so tier 2 waits 4 seconds. Tier 0 gives 0.
     */
    public static int dashCooldownTicks(int level) { return level <= 0 ? 0 : new int[] {120, 80, 40}[Math.clamp(level, 1, 3) - 1]; }
    /**
     * Formats the bonus at a given tier. For example, DASH level 2 shows "1.85 launch speed" and
     * BRAKE level 1 shows "5.0% air drag".
     */
    public String value(int level) {
        return switch (this) {
            case XP_MULTIPLIER -> xpMultiplier(level) + "x Flying XP";
            case WINGS -> level + "x durability";
            case MENDING -> level == 0 ? "Locked" : "4 durability / XP";
            case PROPULSION -> "+" + (10 * level) + "% thrust";
            case STEERING -> (2 * level) + "% steering";
            case LANDING -> (15 * level) + "% reduction";
            case DASH -> level == 0 ? "Locked"
                : String.format(Locale.ROOT, "%.2f launch speed", 1.15 + 0.35 * level);
            case BRAKE -> String.format(Locale.ROOT, "%.1f%% air drag", 2.5 + 2.5 * level);
            case XP_FREQUENCY -> String.format(Locale.ROOT, "%.2fs XP interval", xpIntervalTicks(level) / 20f);
            case SPEED -> "+" + (20 * level) + "% max speed";
        };
    }
}
