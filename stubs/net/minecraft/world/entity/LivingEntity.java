// Stand-in for Minecraft's LivingEntity (not the real game): health, a look direction and gliding.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private Vec3 lookAngle = new Vec3(0, 0, 1);
    private float health = 20;
    protected boolean fallFlying;

    protected LivingEntity(ServerLevel level, Vec3 position) { super(level, position); }

    public Vec3 getLookAngle() { return lookAngle; }
    public void setLookAngle(Vec3 look) { lookAngle = look.normalize(); }
    public boolean isFallFlying() { return fallFlying; }
    public float getHealth() { return health; }

    /** Gliding ends on the ground. */
    @Override public void tick() {
        super.tick();
        if (onGround()) fallFlying = false;
    }

    /**
     * Subtracts the raw amount, floored at 0, with no armor, invulnerability ticks or death,
     * unlike Minecraft.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (amount <= 0) return false;
        health = Math.max(0, health - amount);
        return true;
    }
}
