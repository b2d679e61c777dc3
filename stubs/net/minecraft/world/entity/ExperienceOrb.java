// Stand-in for Minecraft's ExperienceOrb (not the real game).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;

public class ExperienceOrb {
    private final int value;

    public ExperienceOrb(int value) { this.value = value; }

    /** A player touching the orb: what the repairs leave becomes the player's experience. */
    public void playerTouch(ServerPlayer player) {
        int left = repairPlayerItems(player, value);
        if (left > 0) player.giveExperiencePoints(left);
    }

    /** Vanilla repairs Mending gear here; the stand-in has no enchantments, so all of it is left. */
    private int repairPlayerItems(ServerPlayer player, int amount) { return amount; }
}
