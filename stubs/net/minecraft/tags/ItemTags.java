// Stand-in for Minecraft's ItemTags (not the real game).
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = TagKey.of("swords");
}
