// Stand-in for Minecraft's ServerLevel (not the real game): game time and the entities it ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.world.entity.Entity;

public class ServerLevel {
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public long getGameTime() { return gameTime; }
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /** Sends the particles to every player in the level; returns how many players got them. */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        int sent = 0;
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && player.connection != null) {
                player.connection.send(new ClientboundLevelParticlesPacket(type, x, y, z, count, speed));
                sent++;
            }
        }
        return sent;
    }
}
