// Stand-in for Minecraft's Items (not the real game): the items the mod names.
package net.minecraft.world.item;

import java.util.Set;

/**
 * Unregistered and tagged with nothing here; Minecraft's items come from a registry with
 * data-driven tags.
 */
public final class Items {
    public static final Item ELYTRA = new Item("elytra", 432, Set.of());
    public static final Item FISHING_ROD = new Item("fishing_rod", 64, Set.of());
    public static final Item NETHER_STAR = new Item("nether_star");
    public static final Item ANVIL = new Item("anvil");
    public static final Item EXPERIENCE_BOTTLE = new Item("experience_bottle");
    public static final Item FIREWORK_ROCKET = new Item("firework_rocket");
    public static final Item FEATHER = new Item("feather");
    public static final Item SLIME_BALL = new Item("slime_ball");
    public static final Item WIND_CHARGE = new Item("wind_charge");
    public static final Item PHANTOM_MEMBRANE = new Item("phantom_membrane");
    public static final Item CLOCK = new Item("clock");
    public static final Item SUGAR = new Item("sugar");
}
