// Stand-in for Minecraft's DamageSource (not the real game): a damage type and the tags it is in.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record DamageSource(String type, Set<TagKey<DamageSource>> tags) {
    public boolean is(TagKey<DamageSource> tag) { return tags.contains(tag); }
}
