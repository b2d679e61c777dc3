// Stand-in for Minecraft's SoundEvents (not the real game).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * Unregistered; the riptide holder is direct, not a registry reference.
 */
public final class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = of("entity.firework_rocket.launch");
    public static final Holder<SoundEvent> TRIDENT_RIPTIDE_1 = Holder.direct(of("item.trident.riptide_1"));

    private static SoundEvent of(String path) { return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", path)); }
}
