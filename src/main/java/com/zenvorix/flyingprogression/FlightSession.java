/*
 * Tracks how long the player has been gliding, to time XP intervals. The static helpers shape
 * velocity for dashes, passive speed boosts and rocket boosts, and decide whether a dash is
 * allowed. All velocity caps keep the direction and shorten only the length.
 */
package com.zenvorix.flyingprogression;

import net.minecraft.world.phys.Vec3;

public final class FlightSession {
    private String wingId = ""; private Object dimension; private int progress;
    /**
     * When no interval is given, it defaults to 20 ticks.
     */
    public boolean tick(String wingId, Object dimension, boolean gliding) {
        return tick(wingId, dimension, gliding, 20);
    }
    /**
     * Counts consecutive gliding ticks and returns true once per interval; changing wing or
     * dimension (compared by identity) or landing restarts the count, and an interval below 1
     * counts as 1.
     */
    public boolean tick(String wingId, Object dimension, boolean gliding, int intervalTicks) {
        if (!this.wingId.equals(wingId) || this.dimension != dimension) progress = 0;
        this.wingId = wingId; this.dimension = dimension;
        if (!gliding) { progress = 0; return false; }
        // With an interval of 20, the 20th gliding tick in a row returns true and the count starts
        // again from zero.
        if (++progress >= Math.max(1, intervalTicks)) { progress = 0; return true; }
        return false;
    }
    public int progress() { return progress; }

    public static Vec3 dashVelocity(Vec3 current, Vec3 look, int tier, int speedTier) {
        // With tier 2 and speedTier 1, launch is 1.15 + 0.7 + 0.32 = 2.17 and the cap is 3.2.
        // Scaling the current velocity by 0.35 keeps part of the existing momentum.
        double launch = 1.15 + 0.35 * Math.clamp(tier, 1, 3)
                + 0.32 * Math.clamp(speedTier, 0, 5);
        double maximum = 2.8 + 0.4 * Math.clamp(speedTier, 0, 5);
        Vec3 result = current.scale(0.35).add(look.normalize().scale(launch));
        return result.lengthSqr() > maximum * maximum
                ? result.normalize().scale(maximum) : result;
    }

    public static Vec3 speedVelocity(Vec3 current, Vec3 look, int tier) {
        // A velocity that is almost zero is returned unchanged, so its direction is never
        // normalized.
        if (tier <= 0 || current.lengthSqr() < 1.0e-8) return current;
        // With tier 2 the cap is 1.5 * 1.4 = 2.1. The cap clamps the tier to 5, but the added push
        // of 0.008 * tier uses the tier as given.
        double maximum = 1.5 * (1.0 + 0.2 * Math.clamp(tier, 0, 5));
        if (current.length() >= maximum) return current;
        Vec3 boosted = current.add(look.normalize().scale(0.008 * tier));
        return boosted.length() > maximum ? boosted.normalize().scale(maximum) : boosted;
    }

    public static boolean dashEligible(boolean flying, boolean grounded, boolean spectator, int dashTier, double lookY) {
        // A dash is allowed while gliding or on the ground, or otherwise only when looking upward
        // more steeply than 0.2.
        return !spectator && dashTier > 0 && (flying || grounded || lookY > 0.2);
    }

    public static Vec3 rocketVelocity(Vec3 before, Vec3 vanillaAfter, Vec3 look, int propulsionTier, int speedTier) {
        // Without propulsion the rocket can never slow the player: if the vanilla result is
        // slower, the earlier velocity is kept.
        if (propulsionTier <= 0) return vanillaAfter.length() < before.length() ? before : vanillaAfter;
        Vec3 vanillaGain = vanillaAfter.subtract(before);
        // The vanilla gain grows by 20% per tier, and each tier also adds a push of 0.025 along
        // the look direction.
        Vec3 candidate = vanillaAfter.add(vanillaGain.scale(0.2 * propulsionTier))
                .add(look.normalize().scale(0.025 * propulsionTier));
        double minimum = before.length() + 0.025 * propulsionTier;
        // With tier 2 the result is at least 0.05 faster than before.
        if (candidate.lengthSqr() > 1.0e-8 && candidate.length() < minimum) candidate = candidate.normalize().scale(minimum);
        double maximum = 3.0 + 0.5 * propulsionTier + 0.3 * Math.clamp(speedTier, 0, 5);
        // If the player is already at or above the cap, speed is not clipped down; it is only kept
        // from falling.
        if (before.length() >= maximum) return candidate.length() < before.length() ? before : candidate;
        return candidate.length() > maximum ? candidate.normalize().scale(maximum) : candidate;
    }
}
