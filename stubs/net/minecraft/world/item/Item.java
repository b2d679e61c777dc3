// Stand-in for Minecraft's Item (not the real game): a name, its durability (0: not damageable)
// and the item tags it is in.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record Item(String name, int maxDamage, Set<TagKey<Item>> tags) {
    public Item(String name) { this(name, 0, Set.of()); }
}
