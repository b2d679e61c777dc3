/*
 * Lets wings with the mending upgrade take experience before the vanilla item repair: at the start
 * of repairPlayerItems it spends points on the wings' damage, returns the unspent points as the
 * method's result and skips the vanilla body.
 */
package com.zenvorix.flyingprogression.mixin;

import com.zenvorix.flyingprogression.FlightData;
import com.zenvorix.flyingprogression.Upgrade;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbMixin {
    /** Flight Mending: damaged wings repair instead of the equipped item. */
    @Inject(method = "repairPlayerItems", at = @At("HEAD"), cancellable = true)
    private void flyingRepair(ServerPlayer player, int amount,
                              CallbackInfoReturnable<Integer> cir) {
        ItemStack wings = FlightData.equipped(player);
        // Any of these cases leaves the vanilla repair to run unchanged.
        if (!FlightData.valid(wings)
                || FlightData.level(wings, Upgrade.MENDING) == 0
                || amount <= 0 || wings.getDamageValue() == 0) {
            return;
        }
        /* Each experience point repairs four durability; the rest is returned. */
        int used = (int) Math.min(amount, (wings.getDamageValue() + 3L) / 4L);
        // Rounding up can overshoot, hence the clamp: damage 10 with 5 points uses 3, repairs 12
        // and leaves damage 0, so 2 points are returned.
        wings.setDamageValue((int) Math.max(0L, wings.getDamageValue() - used * 4L));
        cir.setReturnValue(amount - used);
    }
}
