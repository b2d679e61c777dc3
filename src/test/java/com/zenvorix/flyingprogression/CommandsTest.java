/*
 * Checks the /fp command and FlightData.buy against the worn Elytra's XP and tier levels,
 * including refusals without an Elytra, without enough XP and at the top tier.
 */
package com.zenvorix.flyingprogression;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class CommandsTest {
    @Test
    void fpPrintsTheHelp() {
        try (Play play = new Play()) {
            play.act("/fp");
            assertTrue(play.seen().contains("[chat] Flying Progression: equip an Elytra and open the menu."));
        }
    }

    @Test
    void upgradeBuysOneTierWithSoundsAndAnUnknownNameChangesNothing() {
        try (Play play = new Play()) {
            play.act("wear elytra");
            // 500 XP less the 400 cost of level 1 leaves the 100 checked below.
            FlightData.earn(play.wings(), 500);
            play.act("/fp upgrade wings");
            String seen = play.seen();
            assertTrue(seen.contains("[sound] minecraft:entity.player.levelup") && seen.contains("[sound] minecraft:block.amethyst_block.chime"), seen);
            assertTrue(seen.contains("[chat] Reinforced Wings upgraded!"), seen);
            assertEquals(2, FlightData.level(play.wings(), Upgrade.WINGS));
            assertEquals(100, FlightData.xp(play.wings()));
            // An unknown upgrade name prints nothing beyond the echoed command.
            play.act("/fp upgrade nosuch");
            assertEquals("[command] /fp upgrade nosuch\n", play.seen());
            // 100 XP is short of the 800 level-2 cost, so the refusal is sent and XP stays put.
            play.act("/fp upgrade wings");
            assertTrue(play.seen().contains("[chat] Equip an Elytra and earn enough Flying XP; maxed tiers cannot be bought."));
            assertEquals(100, FlightData.xp(play.wings()));
        }
    }

    @Test
    void buyRefusesWithoutAnElytraOrEnoughXpAndAtTheMaximumTier() {
        ItemStack feather = new ItemStack(Items.FEATHER), wings = new ItemStack(Items.ELYTRA);
        // Earning on a feather works, but buying on it is refused because it is not an Elytra.
        FlightData.earn(feather, 5000);
        assertFalse(FlightData.buy(feather, Upgrade.MENDING));
        // Earn adds up: 3999 is one short of Mending's 4000, the next 4001 brings the total to
        // 8000, and the purchase leaves 4000.
        FlightData.earn(wings, 3999);
        assertFalse(FlightData.buy(wings, Upgrade.MENDING));
        FlightData.earn(wings, 4001);
        assertTrue(FlightData.buy(wings, Upgrade.MENDING));
        // Mending has a single tier, so a second buy is refused and cost(1) returns -1.
        assertFalse(FlightData.buy(wings, Upgrade.MENDING));
        assertEquals(4000, FlightData.xp(wings));
        assertEquals(-1, Upgrade.MENDING.cost(1));
        assertEquals(800, Upgrade.XP_MULTIPLIER.cost(2));
        assertEquals(1600, Upgrade.WINGS.cost(4));
    }

    @Test
    void reinforcedWingsRaiseMaxDurabilityKeepingTheWornFractionRoundedUp() {
        ItemStack wings = new ItemStack(Items.ELYTRA);
        // The Elytra's 432 durability becomes 864 at level 2, keeping 100/432 worn as 200/864; at
        // 1296, one point scales to 1.5 and rounds up to 2. The 1200 earned covers exactly the 400
        // and 800 costs.
        wings.setDamageValue(100);
        FlightData.earn(wings, 400 + 800);
        assertTrue(FlightData.buy(wings, Upgrade.WINGS));
        assertEquals(864, wings.getMaxDamage());
        assertEquals(200, wings.getDamageValue());
        wings.setDamageValue(1);
        assertTrue(FlightData.buy(wings, Upgrade.WINGS));
        assertEquals(1296, wings.getMaxDamage());
        assertEquals(2, wings.getDamageValue());
    }
}
