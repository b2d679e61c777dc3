/*
 * Keeps each elytra's flight progression in a compound stored under the ROOT key of the stack's
 * custom data component. read returns a copy of that compound, so a caller reads, changes the copy
 * and then calls write to store it again. Levels are clamped to their allowed range, XP never goes
 * below zero, and earn stops at Integer.MAX_VALUE instead of wrapping. buy spends XP to raise one
 * upgrade level; for WINGS it also rescales the maximum durability and keeps the same fraction of
 * damage.
 */
package com.zenvorix.flyingprogression;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public final class FlightData {
    private static final String ROOT = "FlyingProgression";

    public static boolean valid(ItemStack stack) {
        return stack.is(Items.ELYTRA);
    }
    public static ItemStack equipped(Player player) {
        return player.getItemBySlot(EquipmentSlot.CHEST);
    }
    public static CompoundTag read(ItemStack stack) {
        // copyTag returns a copy, so changes to the returned compound reach the stack only through
        // write.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompoundOrEmpty(ROOT);
    }
    public static void write(ItemStack stack, CompoundTag data) {
        // Other keys in the custom data are kept, and only the ROOT subtree is replaced.
        CompoundTag all = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        all.put(ROOT, data);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(all));
    }

    public static int level(ItemStack stack, Upgrade upgrade) {
        // A missing key gives the initial level, and a stored value outside the range initial..max
        // is pulled back inside it.
        return Math.clamp(read(stack).getIntOr(upgrade.name(), upgrade.initial()), upgrade.initial(), upgrade.max);
    }
    public static int xp(ItemStack stack) {
        return Math.max(0, read(stack).getIntOr("XP", 0));
    }
    public static String id(ItemStack stack) {
        return read(stack).getStringOr("WingId", "");
    }
    /**
     * The id is a random UUID created on first use and stored on the stack, so later calls return
     * the same value.
     */
    public static String ensureId(ItemStack stack) {
        String id = id(stack);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            CompoundTag data = read(stack);
            data.putString("WingId", id);
            write(stack, data);
        }
        return id;
    }
    public static int xpMultiplier(ItemStack stack) {
        return Upgrade.xpMultiplier(level(stack, Upgrade.XP_MULTIPLIER));
    }
    public static int xpIntervalTicks(ItemStack stack) {
        return Upgrade.xpIntervalTicks(level(stack, Upgrade.XP_FREQUENCY));
    }
    public static void earnFlightXp(ItemStack stack) { earn(stack, xpMultiplier(stack)); }

    public static int total(ItemStack stack) {
        // When no TotalXP has been stored, the spendable XP is used as the lifetime total.
        return Math.max(0, read(stack).getIntOr("TotalXP", xp(stack)));
    }
    public static void earn(ItemStack stack, int amount) {
        if (!valid(stack) || amount <= 0) return;
        CompoundTag data = read(stack);
        // The sum is done in long and then capped, so 2147483640 + 20 stays at Integer.MAX_VALUE
        // instead of turning negative.
        data.putInt("TotalXP", (int) Math.min(Integer.MAX_VALUE, (long) total(stack) + amount));
        data.putInt("XP", (int) Math.min(Integer.MAX_VALUE, (long) xp(stack) + amount));
        write(stack, data);
    }

    public static boolean buy(ItemStack stack, Upgrade upgrade) {
        if (!valid(stack)) return false;
        int level = level(stack, upgrade);
        int cost = upgrade.cost(level);
        // The purchase is refused when the cost is negative or when the spendable XP is below the
        // cost.
        if (cost < 0 || xp(stack) < cost) return false;

        CompoundTag data = read(stack);
        data.putInt("XP", xp(stack) - cost);
        data.putInt(upgrade.name(), level + 1);

        if (upgrade == Upgrade.WINGS) {
            // The per-level base durability is recorded on the first WINGS purchase, for example
            // max 432 at level 1 gives base 432, and level 2 then gets max 864.
            int base = data.getIntOr("BaseDurability", stack.getMaxDamage() / level);
            data.putInt("BaseDurability", base);
            int oldMax = stack.getMaxDamage(), oldDamage = stack.getDamageValue();
            stack.set(DataComponents.MAX_DAMAGE, base * (level + 1));
            // Damage is scaled by the same ratio and rounded up, so 100 of 432 becomes ceil(100 *
            // 864 / 432) = 200 and the worn fraction stays the same.
            stack.setDamageValue((int) Math.ceil(oldDamage * (double) stack.getMaxDamage() / oldMax));
        }
        write(stack, data);
        return true;
    }
}
