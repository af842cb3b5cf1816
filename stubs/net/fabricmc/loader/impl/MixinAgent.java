// Stand-in for Fabric Loader: Java agent that applies the mods' mixins, and the entrypoint runner.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Runs as a Java agent, registering each mod's mixin config not marked for the server and moving
 * Mixin through INIT to DEFAULT by reflection. It then hands every class outside the skipped
 * packages to the mixin transformer. Entrypoints run later, once, when startEntrypoints is called.
 */
public final class MixinAgent {
    private static final Pattern SKIP = Pattern.compile(
            "(java|javax|jdk|sun|com/sun|org/spongepowered|org/objectweb|com/google/(common|gson)|net/fabricmc/loader/impl)/.*");
    private static boolean started;

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : mods()) {
            for (JsonElement e : array(mod, "mixins")) {
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
                if (o == null) {
                    Mixins.addConfiguration(e.getAsString());
                } else if (!o.has("environment") || !o.get("environment").getAsString().equals("server")) {
                    Mixins.addConfiguration(o.get("config").getAsString());
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        IMixinTransformer transformer = MixinServiceImpl.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader l, String name, Class<?> c, ProtectionDomain d, byte[] bytes) {
                if (name == null || SKIP.matcher(name).matches()) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Runs every mod's "main" entrypoints, then every "client" one (once per process). */
    public static synchronized void startEntrypoints() {
        if (started) {
            return;
        }
        started = true;
        List<JsonObject> mods = mods();
        for (JsonObject mod : mods) {
            // Each entry must be a plain class name; Fabric's object form and Class::member
            // references are not handled.
            for (JsonElement e : array(mod, "entrypoints", "main")) {
                ((ModInitializer) create(e.getAsString())).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement e : array(mod, "entrypoints", "client")) {
                ((ClientModInitializer) create(e.getAsString())).onInitializeClient();
            }
        }
    }

    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return mods;
    }

    private static JsonArray array(JsonObject o, String... path) {
        for (int i = 0; i < path.length - 1 && o != null; i++) {
            o = o.getAsJsonObject(path[i]);
        }
        return o != null && o.has(path[path.length - 1]) ? o.getAsJsonArray(path[path.length - 1]) : new JsonArray();
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
