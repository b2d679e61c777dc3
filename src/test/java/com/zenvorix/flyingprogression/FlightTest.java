package com.zenvorix.flyingprogression;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

class FlightTest {
    private static final Vec3 EAST = new Vec3(1, 0, 0);

    /**
     * Runs fp dash as the player on the server; the assertions below show 1 when the dash happens
     * and 0 when it is refused.
     */
    private static int dash(Play play) throws CommandSyntaxException {
        return play.game.server.getCommands().execute("fp dash", new CommandSourceStack(play.game.player));
    }

    @Test
    void glidingEarnsXpAtItsIntervalAndLandingOrNewWingsRestartTheCount() {
        try (Play play = new Play()) {
            // With both XP tiers, fifteen ticks of gliding earn 2 XP, against 1 XP per 20 ticks
            // without them.
            play.equip(Upgrade.XP_MULTIPLIER, Upgrade.XP_FREQUENCY).act("jump", "glide").ticks(15);
            assertEquals(2, FlightData.xp(play.wings()));
            // Landing after 14 ticks drops the partial count, so the new glide needs its own 15
            // ticks before XP goes from 2 to 4.
            play.ticks(14).act("land 0").ticks(1).act("jump", "glide").ticks(14);
            assertEquals(2, FlightData.xp(play.wings()));
            play.ticks(1);
            assertEquals(4, FlightData.xp(play.wings()));
            // A fresh Elytra starts at 0 XP with no tiers, and 19 ticks fall short of the base
            // 20-tick interval.
            play.ticks(10).act("wear elytra").ticks(19);
            assertEquals(0, FlightData.xp(play.wings()));
            // An Elytra one point short of its 432 durability earns nothing in 40 ticks.
            play.ticks(1).act("wear elytra", "damage 431").ticks(40);
            assertEquals(0, FlightData.xp(play.wings()));
        }
    }

    @Test
    void theSnapshotReachesTheClientAndDisconnectDropsTheState() {
        // Kept out of try-with-resources because the client state must be checked after close.
        Play play = new Play().equip(Upgrade.LANDING).act("jump", "glide").ticks(20);
        assertTrue(FlyingProgressionClient.earning());
        assertTrue(play.frameTexts().contains("+1"));
        play.close();
        assertFalse(FlyingProgressionClient.earning());
        // Although a Feather Landing tier was bought, a 10-point fall now comes back unchanged, so
        // the landing cut no longer applies after the game stops.
        assertEquals(10f, FlyingProgressionMod.landingDamage(play.game.player, 10f));
    }

    @Test
    void doubleTapForwardDashesFromTheGroundIntoGlidingForTwoDurability() {
        try (Play play = new Play()) {
            // Two forward presses on the ground trigger /fp dash, lift the player with motion (0,
            // 0.55, 1.5) into gliding and cost the Elytra 2 durability.
            play.equip(Upgrade.DASH).act("press W", "press W");
            String seen = play.seen();
            for (String line : new String[] {"[command] /fp dash", "[motion] (0.000, 0.550, 1.500)",
                    "[sound] minecraft:entity.firework_rocket.launch", "[sound] minecraft:item.trident.riptide_1", "[particles] minecraft:cloud x20"}) {
                assertTrue(seen.contains(line), line);
            }
            assertTrue(play.game.player.isFallFlying());
            assertEquals(2, play.wings().getDamageValue());
        }
    }

    @Test
    void dashIsRefusedWhenLockedCoolingDownWithoutWingsOrNearlyBroken() throws CommandSyntaxException {
        try (Play play = new Play()) {
            // The first refusal has no Elytra; the second has an Elytra without the Dash tier.
            assertEquals(0, dash(play));
            play.act("wear elytra");
            assertEquals(0, dash(play));
            play.equip(Upgrade.DASH);
            assertEquals(1, dash(play));
            // The cooldown is 120 ticks: the dash is refused after 119 and allowed after 120.
            play.ticks(119);
            assertEquals(0, dash(play));
            play.ticks(1);
            assertEquals(1, dash(play));
            // A new Dash Elytra at 430 damage is refused long after the cooldown, since the
            // 2-point dash would bring it to its 432 durability.
            play.equip(Upgrade.DASH).act("damage 430").ticks(200);
            assertEquals(0, dash(play));
        }
    }

    @Test
    void holdingBackWhileGlidingBrakesOnClientAndServer() {
        try (Play play = new Play()) {
            // Holding back while gliding for two ticks from a speed of 1 east leaves 0.975 cubed,
            // about 0.927.
            play.equip().act("jump", "glide", "hold S");
            play.game.player.setDeltaMovement(EAST);
            play.ticks(2);
            assertEquals(Math.pow(0.975, 3), play.game.player.getDeltaMovement().x, 1e-9);
            assertTrue(play.frameTexts().stream().anyMatch(text -> text.startsWith("Braking")));
        }
    }

    @Test
    void highSpeedFlightAndAgileWingsShapeTheGlide() {
        try (Play play = new Play()) {
            play.equip(Upgrade.SPEED).act("jump", "glide", "look 1 0 0");
            play.game.player.setDeltaMovement(EAST);
            // Six ticks with the Speed tier take a speed of 1 to 1.048, with end-rod particles
            // shown.
            play.ticks(6);
            assertEquals(1.048, play.game.player.getDeltaMovement().x, 1e-9);
            assertTrue(play.seen().contains("[particles] minecraft:end_rod"));
            // Looking along +z while moving east, one Steering tick keeps the speed at 1. It turns
            // the motion to 0.98 east plus 0.02 along z, rescaled, so z = 0.02 / hypot(0.98, 0.02)
            // ≈ 0.0204.
            play.equip(Upgrade.STEERING).act("look 0 0 1");
            play.game.player.setDeltaMovement(EAST);
            play.ticks(1);
            Vec3 v = play.game.player.getDeltaMovement();
            assertEquals(1, v.length(), 1e-9);
            assertEquals(0.02 / Math.hypot(0.98, 0.02), v.z, 1e-9);
        }
    }

    @Test
    void featherLandingCutsFallDamageOnlyWithinFortyTicksOfFlight() {
        try (Play play = new Play()) {
            // Two Landing tiers cut a 4-point fall to 2.80 (30% off) when it comes 40 ticks after
            // the flight ended; at 41 ticks, or with no tier, the full 4.00 applies.
            play.equip(Upgrade.LANDING, Upgrade.LANDING).act("jump", "glide").ticks(1).act("land 0").ticks(40).act("land 4");
            assertTrue(play.seen().contains("[hurt] 2.80 fall damage"));
            play.act("jump", "glide").ticks(1).act("land 0").ticks(41).act("land 4");
            assertTrue(play.seen().contains("[hurt] 4.00 fall damage"));
            play.equip().act("jump", "glide").ticks(1).act("land 4");
            assertTrue(play.seen().contains("[hurt] 4.00 fall damage"));
        }
    }

    @Test
    void advancedMendingRepairsFourDurabilityAPointAndReturnsTheRest() {
        try (Play play = new Play()) {
            // Mending repairs 4 durability per XP point. 10 damage takes 3 of the orb's 5 points
            // (2.5 rounded up), so 2 reach the player; later, 10 points repair 40 of 100 damage.
            // Without the tier, the whole orb becomes player experience (2 + 5 = 7) and the damage
            // stays.
            play.equip(Upgrade.MENDING).act("damage 10", "orb 5");
            assertEquals(0, play.wings().getDamageValue());
            assertEquals(2, play.game.player.totalExperience);
            play.act("damage 100", "orb 10");
            assertEquals(60, play.wings().getDamageValue());
            assertEquals(2, play.game.player.totalExperience);
            play.equip().act("damage 10", "orb 5");
            assertEquals(10, play.wings().getDamageValue());
            assertEquals(7, play.game.player.totalExperience);
        }
    }

    @Test
    void enhancedPropulsionReshapesTheRocketBoost() {
        try (Play play = new Play()) {
            // One tick after a rocket with the Propulsion tier, facing east, the x speed is 0.85 ×
            // 1.2 + 0.025 = 1.045.
            play.equip(Upgrade.PROPULSION).act("jump", "glide", "look 1 0 0", "rocket").ticks(1);
            assertEquals(0.85 * 1.2 + 0.025, play.game.player.getDeltaMovement().x, 1e-9);
        }
        Vec3 two = new Vec3(2, 0, 0);
        // With a fourth argument of 0, the first vector comes back unchanged. At 1, a second
        // vector slower along x gives the first plus 0.025 (2.025, 4.025). A faster one gives a
        // value between them: 3.5, or 3.8 when the last argument is 1.
        assertEquals(2, FlightSession.rocketVelocity(two, new Vec3(1.5, 0, 0), EAST, 0, 0).x, 1e-9);
        assertEquals(2.025, FlightSession.rocketVelocity(two, new Vec3(1.9, 0, 0), EAST, 1, 0).x, 1e-9);
        assertEquals(3.5, FlightSession.rocketVelocity(new Vec3(3, 0, 0), new Vec3(4, 0, 0), EAST, 1, 0).x, 1e-9);
        assertEquals(3.8, FlightSession.rocketVelocity(new Vec3(3, 0, 0), new Vec3(4, 0, 0), EAST, 1, 1).x, 1e-9);
        assertEquals(4.025, FlightSession.rocketVelocity(new Vec3(4, 0, 0), new Vec3(3, 0, 0), EAST, 1, 0).x, 1e-9);
    }
}
