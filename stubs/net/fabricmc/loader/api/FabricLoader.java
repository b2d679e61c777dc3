// Stand-in for Fabric Loader (not the real loader): reads each fabric.mod.json on the classpath
// and runs its entrypoints; MixinAgent weaves the mixins that it lists.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();
    private boolean started;

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static FabricLoader getInstance() { return INSTANCE; }
    public boolean isModLoaded(String id) { return mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id)); }
    /** The game directory is the system property fabric.gameDir, "run" by default. */
    public Path getConfigDir() { return Path.of(System.getProperty("fabric.gameDir", "run"), "config"); }

    public List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        // Each entry must be a plain string here, because getAsString throws on anything else;
        // Fabric Loader also accepts an object with config and environment fields.
        for (JsonObject mod : mods) if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins")) configs.add(e.getAsString());
        return configs;
    }

    /** Runs every mod's main entrypoints, then its client ones, once per game process. */
    public synchronized void start() {
        if (started) return;
        started = true;
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    try {
                        // Only a class name works here; Fabric Loader also takes Class::member
                        // references and objects that name a language adapter.
                        Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                        if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                        else ((ClientModInitializer) entrypoint).onInitializeClient();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create entrypoint " + name.getAsString(), e);
                    }
                }
            }
        }
    }
}
