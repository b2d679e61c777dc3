// Stand-in for Minecraft's AbstractContainerMenu (not the real game).
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    /** The stand-in client shares the server's player and its items, so there is nothing to send. */
    public void broadcastChanges() {}
}
