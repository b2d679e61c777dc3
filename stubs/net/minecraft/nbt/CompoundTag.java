// Stand-in for Minecraft's CompoundTag (not the real game): ints, strings and nested compounds.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores raw Java values rather than Tag objects, and getIntOr reads only ints, where Minecraft
 * converts any numeric tag.
 */
public final class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public CompoundTag getCompoundOrEmpty(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public int getIntOr(String key, int fallback) { return tags.get(key) instanceof Integer value ? value : fallback; }
    public String getStringOr(String key, String fallback) { return tags.get(key) instanceof String value ? value : fallback; }
    public void put(String key, CompoundTag tag) { tags.put(key, tag); }
    public void putInt(String key, int value) { tags.put(key, value); }
    public void putString(String key, String value) { tags.put(key, value); }

    /** A deep copy: nested compounds are copied too. */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
    @Override public String toString() { return tags.toString(); }
}
