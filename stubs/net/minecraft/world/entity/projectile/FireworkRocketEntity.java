// Stand-in for Minecraft's FireworkRocketEntity (not the real game): a rocket attached to a glider.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class FireworkRocketEntity extends Entity {
    private LivingEntity attachedToEntity;
    private int life;
    /** A rocket of flight duration 1 lasts 20 ticks. */
    private final int lifetime = 20;

    public FireworkRocketEntity(ServerLevel level, LivingEntity attachedToEntity) {
        super(level, attachedToEntity.position());
        this.attachedToEntity = attachedToEntity;
    }

    /** Vanilla's boost: each tick the glider's motion is pulled halfway toward 1.5 along its look, plus 0.1 of it. */
    @Override public void tick() {
        if (attachedToEntity != null) {
            if (attachedToEntity.isFallFlying()) {
                Vec3 look = attachedToEntity.getLookAngle(), v = attachedToEntity.getDeltaMovement();
                attachedToEntity.setDeltaMovement(v.add(new Vec3(look.x * 0.1 + (look.x * 1.5 - v.x) * 0.5,
                    look.y * 0.1 + (look.y * 1.5 - v.y) * 0.5, look.z * 0.1 + (look.z * 1.5 - v.z) * 0.5)));
            }
            setPos(attachedToEntity.position());
        }
        if (++life > lifetime) discard();
    }
}
