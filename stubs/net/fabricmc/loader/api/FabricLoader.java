// Stand-in for Fabric Loader: game/config directories and the mods found on the class path.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.impl.MixinAgent;

/**
 * The config directory sits under the game.dir system property (default run) and is created on
 * each call.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of(System.getProperty("game.dir", "run"), "config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<String> getModIds() {
        return MixinAgent.mods().stream().map(m -> m.get("id").getAsString()).toList();
    }
}
