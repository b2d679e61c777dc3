/*
 * Reshapes player flight each tick and softens fall damage. After every living-entity tick, a
 * fall-flying player with valid wings gets a velocity adjusted by the speed level and bent toward
 * the look direction by the steering level. While a server player holds backward, the velocity is
 * also slowed by the brake level. Fall damage to server players goes through landingDamage before
 * hurtServer uses it.
 */
package com.zenvorix.flyingprogression.mixin;

import com.zenvorix.flyingprogression.FlightData;
import com.zenvorix.flyingprogression.FlightSession;
import com.zenvorix.flyingprogression.FlyingProgressionMod;
import com.zenvorix.flyingprogression.Upgrade;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    /** The flight model: speed curve, steering and brake. */
    @Inject(method = "tick", at = @At("TAIL"))
    private void flightTick(CallbackInfo ci) {
        if (!((Object) this instanceof Player p) || !p.isFallFlying()) {
            return;
        }
        ItemStack w = FlightData.equipped(p);
        if (!FlightData.valid(w)) {
            return;
        }
        Vec3 v = p.getDeltaMovement();
        int steering = FlightData.level(w, Upgrade.STEERING);
        v = FlightSession.speedVelocity(v, p.getLookAngle(), FlightData.level(w, Upgrade.SPEED));
        if (steering > 0) {
            Vec3 target = p.getLookAngle().scale(v.length());
            // Each steering level blends in 2% of a look-aligned vector of equal speed: level 3
            // keeps 94% of v and adds 6% of target.
            Vec3 redirected = v.scale(1.0 - 0.02 * steering).add(target.scale(0.02 * steering));
            // Rescaling to the old length keeps the speed unchanged, so steering only turns; a
            // near-zero blend, when v and target nearly cancel, keeps v instead.
            v = redirected.lengthSqr() > 1.0E-8 ? redirected.normalize().scale(v.length()) : v;
        }
        // Backward input comes from the server's record of client input, so braking applies only
        // to server players.
        if (p instanceof ServerPlayer server && server.getLastClientInput().backward()) {
            v = FlyingProgressionMod.brake(v, FlightData.level(w, Upgrade.BRAKE));
        }
        p.setDeltaMovement(v);
    }

    /** Soften fall damage for players before the damage is applied. */
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float softenLanding(float amount, ServerLevel world, DamageSource source, float original) {
        return (Object) this instanceof ServerPlayer p && source.is(DamageTypeTags.IS_FALL)
                ? FlyingProgressionMod.landingDamage(p, amount)
                : amount;
    }
}
