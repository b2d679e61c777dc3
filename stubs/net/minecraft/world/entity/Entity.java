// Stand-in for Minecraft's Entity (not the real game): a position moved by its velocity each tick,
// with the ground at y 0 and no other physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final ServerLevel level;
    private Vec3 position, deltaMovement = Vec3.ZERO;
    private boolean onGround, removed;

    protected Entity(ServerLevel level, Vec3 position) {
        this.level = level;
        this.position = position;
        onGround = position.y <= 0;
    }

    public ServerLevel level() { return level; }
    public UUID getUUID() { return uuid; }
    public Vec3 position() { return position; }
    public void setPos(Vec3 position) { this.position = position; onGround = position.y <= 0; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public boolean onGround() { return onGround; }
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }

    /** Moves by the velocity; on reaching the ground the entity stops there. */
    public void tick() {
        setPos(position.add(deltaMovement));
        if (onGround) { position = new Vec3(position.x, 0, position.z); deltaMovement = Vec3.ZERO; }
    }
}
