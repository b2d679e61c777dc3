// Stand-in for Brigadier's RequiredArgumentBuilder (not the real library): a word argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

public final class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private final String name;

    public RequiredArgumentBuilder(String name, StringArgumentType type) { this.name = name; }
    @Override protected RequiredArgumentBuilder<S> getThis() { return this; }
    /**
     * Any word matches here; Brigadier's word() reads only letters, digits and _ - . +.
     */
    @Override public boolean parse(String word, Map<String, Object> values) { values.put(name, word); return true; }
}
