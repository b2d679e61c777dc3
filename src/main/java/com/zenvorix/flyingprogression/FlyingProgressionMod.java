/*
 * Tracks each player's elytra flight on the server and turns it into progression. Every server
 * tick runs tick for each online player. tick finishes a pending dash takeoff and lets
 * FlightSession decide when the equipped wings earn Flying XP. It also spawns trail particles and
 * sends a FlightSnapshot to the client when something changes, or every fifth tick. The /fp
 * command prints help, buys upgrades through FlightData.buy, and triggers dash, which spends
 * durability and sets a cooldown kept in State. State is created lazily per UUID, dropped on
 * disconnect, cleared when the server stops, and read by landingDamage to soften landings shortly
 * after flight.
 */
package com.zenvorix.flyingprogression;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Server-side progression: elytra damage and XP mutations happen here. */
public final class FlyingProgressionMod implements ModInitializer {
    /**
     * Only state() creates entries; landingDamage uses get, so a player never seen by tick gets no
     * softening.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    private static final class State {
        final FlightSession session = new FlightSession();
        /**
         * Holds the level object from the last tick; landingDamage compares it by identity, so a
         * dimension change cancels softening.
         */
        Object dimension;
        String wingId = "";
        /**
         * Game time at which the dash cooldown ends; dash is refused while now is below it.
         */
        long dash;
        /**
         * Starting far in the past keeps a fresh state outside landingDamage's 40-tick window: at
         * game time 0 the gap is already 1000.
         */
        long lastFlight = -1000L;
        boolean earning;
        /**
         * Counts down after a dash started off the glide, during which tick keeps trying to start
         * fall-flying.
         */
        int takeoffTicks;
    }

    @Override public void onInitialize() {
        // FlightSnapshot must be registered as a clientbound payload before sync can send it.
        PayloadTypeRegistry.clientboundPlay().register(FlightSnapshot.TYPE, FlightSnapshot.CODEC);
        ServerLifecycleEvents.SERVER_STOPPED.register(s -> STATES.clear());
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> STATES.remove(h.player.getUUID()));
        ServerTickEvents.END_SERVER_TICK.register(server -> { for (var p : server.getPlayerList().getPlayers()) tick(p); });
        CommandRegistrationCallback.EVENT.register((d, r, e) -> d.register(Commands.literal("fp").executes(c -> {
            c.getSource().getPlayerOrException().sendSystemMessage(
                Component.literal("Flying Progression: equip an Elytra and open the menu. Double-tap forward to dash; hold backward to brake."));
            return 1;
        }).then(Commands.literal("upgrade").then(Commands.argument("upgrade", StringArgumentType.word()).executes(c -> {
            ServerPlayer p = c.getSource().getPlayerOrException();
            try {
                // An unknown name makes valueOf throw IllegalArgumentException, which is caught
                // below so the command quietly returns 0.
                Upgrade u = Upgrade.valueOf(StringArgumentType.getString(c, "upgrade").toUpperCase(Locale.ROOT));
                boolean ok = FlightData.buy(FlightData.equipped(p), u);
                if (ok) {
                    p.connection.send(new ClientboundSoundPacket(Holder.direct(SoundEvents.PLAYER_LEVELUP), SoundSource.PLAYERS, p.getX(), p.getY(), p.getZ(), 0.55f, 1.35f, p.getRandom().nextLong()));
                    p.connection.send(new ClientboundSoundPacket(Holder.direct(SoundEvents.AMETHYST_BLOCK_CHIME), SoundSource.PLAYERS, p.getX(), p.getY(), p.getZ(), 0.8f, 1.15f, p.getRandom().nextLong()));
                }
                p.sendSystemMessage(Component.literal(ok ? u.title + " upgraded!" : "Equip an Elytra and earn enough Flying XP; maxed tiers cannot be bought."));
                // Pushes the changed wing stack to the client's open menu; sync then refreshes the
                // XP shown in the HUD.
                p.containerMenu.broadcastChanges();
                sync(p, state(p));
                return ok ? 1 : 0;
            } catch (IllegalArgumentException ignored) { return 0; }
        }))).then(Commands.literal("dash").executes(c -> dash(c.getSource().getPlayerOrException())))));
    }

    private static State state(ServerPlayer p) { return STATES.computeIfAbsent(p.getUUID(), ignored -> new State()); }
    /** Per-tick update: finishes a dash takeoff, earns flight XP, spawns trail particles and syncs the client. */
    private static void tick(ServerPlayer p) {
        State s = state(p);
        ItemStack wings = FlightData.equipped(p); long now = p.level().getGameTime();
        // An empty id marks "no valid wings" for the rest of tick and in the stored state.
        String id = FlightData.valid(wings) ? FlightData.ensureId(wings) : "";
        // The takeoff window stops early once the player is gliding, and at once if the wings
        // become invalid or the player is a spectator.
        if (s.takeoffTicks > 0) {
            --s.takeoffTicks;
            if (!id.isEmpty() && !p.isSpectator()) { if (!p.onGround() && !p.isFallFlying()) p.startFallFlying(); }
            else s.takeoffTicks = 0;
            if (p.isFallFlying()) s.takeoffTicks = 0;
        }
        // Flight needs more than one durability point left, e.g. with max damage 432 it counts
        // only while damage is at most 430.
        boolean flight = !id.isEmpty() && p.isFallFlying() && !p.isSpectator() && !p.onGround()
            && wings.getDamageValue() < wings.getMaxDamage() - 1;
        // session.tick returns true once per XP interval, and the interval length comes from the
        // wings.
        if (s.session.tick(id, p.level(), flight, FlightData.xpIntervalTicks(wings))) { FlightData.earnFlightXp(wings); p.containerMenu.broadcastChanges(); }
        if (flight) {
            s.lastFlight = now; int steering = FlightData.level(wings, Upgrade.STEERING), speed = FlightData.level(wings, Upgrade.SPEED);
            // The trail appears only with a Steering or Speed upgrade, every 6 ticks, and its
            // spread speed grows by 0.01 per Speed level.
            if (now % 6L == 0L && (steering > 0 || speed > 0)) {
                Vec3 rear = p.getLookAngle().scale(-0.8);
                p.level().sendParticles(ParticleTypes.END_ROD, p.getX() + rear.x, p.getY() + 0.4 + rear.y, p.getZ() + rear.z,
                    1, 0.12, 0.08, 0.12, 0.01 * speed);
            }
            // Holding backward while flying is the brake input, marked by clouds every 10 ticks.
            if (now % 10L == 0L && p.getLastClientInput().backward()) p.level().sendParticles(ParticleTypes.CLOUD, p.getX(),
                p.getY() + 0.35, p.getZ(), 2, 0.22, 0.08, 0.22, 0.01);
        }
        // changed is computed before the fields are overwritten, so swapping wings or starting or
        // stopping earning syncs immediately instead of waiting for the 5-tick cadence.
        boolean changed = !s.wingId.equals(id) || s.earning != flight; s.dimension = p.level(); s.wingId = id; s.earning = flight;
        if (changed || now % 5L == 0L) sync(p, s);
    }
    private static void sync(ServerPlayer p, State s) {
        // Skips clients that cannot receive the payload.
        if (!ServerPlayNetworking.canSend(p, FlightSnapshot.TYPE)) return; ItemStack w = FlightData.equipped(p);
        // The remaining cooldown is clamped at zero, e.g. dash 1060 at time 1050 sends 10, and at
        // time 1070 sends 0.
        ServerPlayNetworking.send(p, new FlightSnapshot(FlightData.valid(w) ? FlightData.id(w) : "", FlightData.xp(w), FlightData.total(w),
            s.session.progress(), (int) Math.max(0L, s.dash - p.level().getGameTime()), s.earning));
    }
    /**
     * Each Landing level removes 15% of the damage, so level 2 turns 10 damage into 7. It applies
     * only with the same level and wing id as the last tick, a flight within the past 40 ticks,
     * and valid wings.
     */
    public static float landingDamage(ServerPlayer p, float damage) {
        State s = STATES.get(p.getUUID()); ItemStack w = FlightData.equipped(p);
        boolean softened = s != null && s.dimension == p.level() && s.wingId.equals(FlightData.id(w))
            && p.level().getGameTime() - s.lastFlight <= 40 && FlightData.valid(w) && FlightData.level(w, Upgrade.LANDING) > 0;
        if (softened) p.level().sendParticles(ParticleTypes.CLOUD, p.getX(), p.getY() + 0.1, p.getZ(), 10, 0.45, 0.03, 0.45, 0.035);
        return softened ? damage * (1.0f - 0.15f * FlightData.level(w, Upgrade.LANDING)) : damage;
    }
    private static int dash(ServerPlayer p) {
        ItemStack w = FlightData.equipped(p); int tier = FlightData.level(w, Upgrade.DASH), speedTier = FlightData.level(w, Upgrade.SPEED);
        // Captured before any velocity change so the lift clamp and takeoff window know whether
        // the player started off the glide.
        boolean takeoff = !p.isFallFlying();
        if (!FlightData.valid(w) || !FlightSession.dashEligible(p.isFallFlying(), p.onGround(), p.isSpectator(),
            tier, p.getLookAngle().y) || w.getDamageValue() >= w.getMaxDamage() - 2) return 0;
        State s = state(p); long now = p.level().getGameTime(); if (now < s.dash) return 0;
        s.dash = now + Upgrade.dashCooldownTicks(tier); Vec3 look = p.getLookAngle();
        Vec3 v = FlightSession.dashVelocity(p.getDeltaMovement(), look, tier, speedTier);
        // A dash started off the glide always gets at least 0.55 upward speed so the player leaves
        // the ground.
        if (takeoff && v.y < .55) v = new Vec3(v.x, .55, v.z);
        p.setDeltaMovement(v);
        if (takeoff) { s.takeoffTicks = 12; if (!p.onGround()) p.startFallFlying(); }
        // Clamped below max damage, so dashing never breaks the wings. With max 432, damage 428
        // becomes 430, and further dashes are refused.
        w.setDamageValue(Math.min(w.getMaxDamage() - 1, w.getDamageValue() + 2));
        // The client controls player movement, so the new velocity is sent explicitly.
        p.connection.send(new ClientboundSetEntityMotionPacket(p));
        p.connection.send(new ClientboundSoundPacket(Holder.direct(SoundEvents.FIREWORK_ROCKET_LAUNCH), SoundSource.PLAYERS, p.getX(), p.getY(), p.getZ(), .75f, 1.35f, p.getRandom().nextLong()));
        p.connection.send(new ClientboundSoundPacket(SoundEvents.TRIDENT_RIPTIDE_1, SoundSource.PLAYERS, p.getX(), p.getY(), p.getZ(), .6f, 1.15f, p.getRandom().nextLong()));
        Vec3 trail = look.scale(-.9);
        p.level().sendParticles(ParticleTypes.CLOUD, p.getX() + trail.x, p.getY() + .5 + trail.y, p.getZ() + trail.z,
            20, .35, .25, .35, .07);
        p.level().sendParticles(ParticleTypes.END_ROD, p.getX() + trail.x, p.getY() + .5 + trail.y, p.getZ() + trail.z,
            8 + speedTier * 2, .22, .18, .22, .12 + .02 * speedTier);
        p.containerMenu.broadcastChanges(); sync(p, s); return 1;
    }
    /**
     * Compares squared lengths to avoid a square root; (3,4,0) with max 2 becomes (1.2,1.6,0).
     */
    public static Vec3 cap(Vec3 v, double max) { return v.lengthSqr() > max * max ? v.normalize().scale(max) : v; }
    /**
     * Drag is 0.975 at tier 0 and 0.925 at tier 2. Only upward vertical speed is damped, so
     * braking never slows a descent.
     */
    public static Vec3 brake(Vec3 v, int tier) { double drag = 1.0 - (0.025 + 0.025 * tier); return new Vec3(v.x * drag, v.y > 0 ? v.y * drag : v.y, v.z * drag); }
}
