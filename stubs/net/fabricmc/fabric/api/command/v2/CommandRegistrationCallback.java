// Stand-in for Fabric API's CommandRegistrationCallback (not the real library).
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>();

    /** The stand-in has no registries or environments: both are passed as null. */
    void register(CommandDispatcher<CommandSourceStack> dispatcher, Object registryAccess, Object environment);
}
