// Stand-in for Blaze3D's InputConstants (not the real library).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM }
}
