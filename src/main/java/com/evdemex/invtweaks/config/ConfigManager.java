package com.evdemex.invtweaks.config;

import com.evdemex.invtweaks.CoobInventoryTweaks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Loads the mod's settings from {@code invtweaks.json} in the config folder. */
public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The defaults until load runs. */
    private static ModConfig config = new ModConfig();

    private ConfigManager() {
    }

    /**
     * (Re)reads the settings. An absent file is written with the defaults; a malformed one is logged
     * and the defaults are used. Fields missing from the file keep their defaults.
     */
    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("invtweaks.json");
        ModConfig loaded = new ModConfig();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson returns null for an empty file, which keeps the defaults.
                ModConfig read = GSON.fromJson(reader, ModConfig.class);
                if (read != null) {
                    loaded = read;
                }
            } catch (IOException | RuntimeException e) {
                CoobInventoryTweaks.LOGGER.warn("Could not read {}, using defaults", path, e);
            }
        } else {
            try {
                Files.createDirectories(path.getParent());
                try (Writer writer = Files.newBufferedWriter(path)) {
                    GSON.toJson(loaded, writer);
                }
            } catch (IOException e) {
                CoobInventoryTweaks.LOGGER.warn("Could not write {}", path, e);
            }
        }
        config = loaded;
    }

    public static ModConfig get() {
        return config;
    }
}
