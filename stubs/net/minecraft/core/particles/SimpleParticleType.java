// Stand-in for Minecraft's SimpleParticleType (not the real game).
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public record SimpleParticleType(Identifier id) {}
