// Stand-in for Minecraft's Player (not the real game): equipment, experience and gliding.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Random random = new Random();
    public int totalExperience;

    protected Player(ServerLevel level, Vec3 position) { super(level, position); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public void startFallFlying() { fallFlying = true; }
    public void stopFallFlying() { fallFlying = false; }
    /** The stand-in game has no spectator mode. */
    public boolean isSpectator() { return false; }
    public Random getRandom() { return random; }
    /**
     * Adds only to totalExperience; Minecraft also updates the level, the progress bar and the
     * score.
     */
    public void giveExperiencePoints(int amount) { totalExperience += amount; }
}
