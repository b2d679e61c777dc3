// Stand-in for Fabric Loader's launcher (not the real loader): a java agent that weaves the mixins
// listed by each fabric.mod.json into the game's classes with the real Mixin library.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String arguments, Instrumentation instrumentation) {
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        FabricLoader.getInstance().mixinConfigs().forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    String className = name.replace('/', '.');
                    return service.transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unwoven, so a failed mixin stops the game.
                    System.err.println("[Mixin] Cannot weave " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
