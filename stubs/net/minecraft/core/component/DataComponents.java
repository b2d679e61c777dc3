// Stand-in for Minecraft's DataComponents (not the real game).
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
}
