// Stand-in for Minecraft's ParticleTypes (not the real game).
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

/**
 * Unregistered here; Minecraft registers each particle type.
 */
public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = new SimpleParticleType(Identifier.fromNamespaceAndPath("minecraft", "end_rod"));
    public static final SimpleParticleType CLOUD = new SimpleParticleType(Identifier.fromNamespaceAndPath("minecraft", "cloud"));
}
