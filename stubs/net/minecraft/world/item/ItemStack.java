// Stand-in for Minecraft's ItemStack (not the real game): an item, its data components and damage.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;

/**
 * No count, and EMPTY holds a null item rather than air; damage is a field here, where Minecraft
 * keeps it in a damage component.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
        if (item != null && item.maxDamage() > 0) components.put(DataComponents.MAX_DAMAGE, item.maxDamage());
    }

    public boolean isEmpty() { return item == null; }
    public Item getItem() { return item; }
    public boolean is(Item item) { return this.item != null && this.item == item; }
    public boolean is(TagKey<Item> tag) { return item != null && item.tags().contains(tag); }
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = Math.clamp(damage, 0, getMaxDamage()); }
    @Override public String toString() { return isEmpty() ? "nothing" : item.name(); }
}
