package com.zenvorix.flyingprogression;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;

class LoadingTest {
    @Test
    void startRunsBothEntrypointsAndWeavesTheThreeMixins() throws Exception {
        try (Play play = new Play()) {
            assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(FlightSnapshot.TYPE));
            assertTrue(ClientPlayNetworking.canReceive(FlightSnapshot.TYPE));
            assertEquals(1, HudElementRegistry.elements().size());
            assertEquals(1, play.game.server.getCommands().execute("fp", new CommandSourceStack(play.game.player)));
            play.act("press O");
            assertInstanceOf(FlyingProgressionScreen.class, play.game.client.screen);
            // A mixin counts as woven when its target class declares a method carrying
            // @MixinMerged whose mixin() names that mixin's full class name.
            Map.of(LivingEntity.class, "LivingEntityMixin", ExperienceOrb.class, "ExperienceOrbMixin", FireworkRocketEntity.class, "FireworkMixin")
                .forEach((target, mixin) -> assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(method ->
                    method.isAnnotationPresent(MixinMerged.class)
                        && method.getAnnotation(MixinMerged.class).mixin().equals("com.zenvorix.flyingprogression.mixin." + mixin)), mixin));
        }
    }
}
