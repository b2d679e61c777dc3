// Stand-in for Minecraft's player Input (not the real game): only the key the mod reads.
package net.minecraft.world.entity.player;

public record Input(boolean backward) {}
