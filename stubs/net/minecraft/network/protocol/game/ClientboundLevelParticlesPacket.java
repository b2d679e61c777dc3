// Stand-in for Minecraft's ClientboundLevelParticlesPacket (not the real game).
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.SimpleParticleType;

public record ClientboundLevelParticlesPacket(SimpleParticleType particle, double x, double y, double z, int count, double speed) {}
