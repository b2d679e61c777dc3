// Stand-in for Brigadier's LiteralArgumentBuilder (not the real library).
package com.mojang.brigadier.builder;

import java.util.Map;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Public here, while Brigadier's constructor is protected and reached through the static
     * literal method.
     */
    public LiteralArgumentBuilder(String literal) { this.literal = literal; }
    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    @Override public boolean parse(String word, Map<String, Object> values) { return word.equals(literal); }
}
