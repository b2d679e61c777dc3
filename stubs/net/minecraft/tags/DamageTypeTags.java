// Stand-in for Minecraft's DamageTypeTags (not the real game).
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageSource;

public final class DamageTypeTags {
    public static final TagKey<DamageSource> IS_FALL = TagKey.of("is_fall");
}
