package com.evdemex.invtweaks;

import com.evdemex.invtweaks.config.ConfigManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;

/** Plays the stand-in game the way a player does: settings written to the config folder, then typed commands. */
final class Play {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir();

    private Play() {
    }

    /** A new world with these settings in invtweaks.json (the mod itself loads once per process). */
    static Main start(String settings) {
        write("invtweaks.json", settings);
        ConfigManager.load();
        return new Main();
    }

    static void write(String file, String text) {
        try {
            Files.writeString(CONFIG.resolve(file), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the commands; returns what the last one printed. */
    static String run(Main game, String... commands) {
        String printed = "";
        for (String command : commands) {
            printed = game.run(command);
        }
        return printed;
    }
}
