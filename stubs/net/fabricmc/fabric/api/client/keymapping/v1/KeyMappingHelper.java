// Stand-in for Fabric API's KeyMappingHelper (not the real library): a mapping is live as soon as
// it is made, so registering hands it back.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {}
    public static KeyMapping registerKeyMapping(KeyMapping mapping) { return mapping; }
}
