// Stand-in for Brigadier's CommandDispatcher (not the real library): parses a typed line through
// the literal/argument tree and runs the command of the node where it ends.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> values = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            node = options.stream().filter(option -> option.parse(word, values)).findFirst().orElse(null);
            if (node == null) break;
            options = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, values));
    }
}
