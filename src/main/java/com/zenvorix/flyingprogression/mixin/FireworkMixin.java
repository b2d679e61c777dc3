/*
 * Routes a fall-flying player's firework boost through the mod's velocity rules. The head
 * injection on tick records the attached entity's velocity, vanilla then applies its boost, and
 * the tail injection overwrites the result with FlightSession.rocketVelocity. That call is built
 * from the old velocity, vanilla's boosted one, the look direction and the propulsion and speed
 * levels. The field carries the value between the two injections of one tick.
 */
package com.zenvorix.flyingprogression.mixin;

import com.zenvorix.flyingprogression.FlightData;
import com.zenvorix.flyingprogression.FlightSession;
import com.zenvorix.flyingprogression.Upgrade;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FireworkRocketEntity.class)
public abstract class FireworkMixin {
    @Shadow
    private LivingEntity attachedToEntity;

    @Unique
    private Vec3 flyingBefore;

    /** Capture the boosted entity's velocity before vanilla's boost runs. */
    @Inject(method = "tick", at = @At("HEAD"))
    private void before(CallbackInfo ci) {
        // Stored fresh each tick; it is null when no entity is attached, which makes after return
        // early.
        flyingBefore = attachedToEntity == null ? null : attachedToEntity.getDeltaMovement();
    }

    /** Vanilla just set the velocity; re-run it through our pipeline. */
    @Inject(method = "tick", at = @At("TAIL"))
    private void after(CallbackInfo ci) {
        if (flyingBefore == null || !(attachedToEntity instanceof Player p) || !p.isFallFlying()) {
            return;
        }
        ItemStack w = FlightData.equipped(p);
        if (!FlightData.valid(w)) {
            return;
        }
        int tier = FlightData.level(w, Upgrade.PROPULSION);
        p.setDeltaMovement(FlightSession.rocketVelocity(
                flyingBefore,
                p.getDeltaMovement(),
                p.getLookAngle(),
                tier,
                FlightData.level(w, Upgrade.SPEED)));
    }
}
