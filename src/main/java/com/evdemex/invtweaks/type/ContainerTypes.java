/*
 * Keeps the registry of container types, keyed by id, that stored type ids are resolved against.
 * load rebuilds the map from the fixed presets followed by entries parsed from a JSON list in the
 * config folder. It then swaps the map in with a single assignment, so byId and all see either the
 * old map or the complete new one. Until load first runs the map is empty, so byId resolves every
 * id to NONE and all returns an empty list. When the file is absent an example is written, but it
 * is only read on the next load.
 */
package com.evdemex.invtweaks.type;

import com.evdemex.invtweaks.CoobInventoryTweaks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The built-in container types plus every type found in {@code invtweaks-types.json}
 * in the config folder.
 *
 * <p>Entries reference items either by item id ("minecraft:iron_ingot") or item tag
 * ("minecraft:planks"). User entries override presets with the same id. When the file
 * does not exist, an example file with one user type is written.
 */
public final class ContainerTypes {
    /** Untagged container - accepts every item. */
    public static final ContainerType NONE = ContainerType.of(ContainerType.NONE_ID, List.of(), List.of());

    /** Explicitly tagged "accepts anything". */
    public static final ContainerType GENERAL = ContainerType.of(ContainerType.GENERAL_ID, List.of(), List.of());

    /** Built-in types shipped with the mod. */
    private static final List<ContainerType> PRESETS = List.of(
            NONE,
            GENERAL,
            ContainerType.of("wood",
                    List.of("minecraft:logs", "minecraft:planks", "minecraft:saplings", "minecraft:leaves",
                            "minecraft:wooden_slabs", "minecraft:wooden_stairs", "minecraft:wooden_doors",
                            "minecraft:wooden_fences", "minecraft:wooden_trapdoors"),
                    List.of("minecraft:stick")),
            ContainerType.of("ores",
                    List.of("minecraft:coal_ores", "minecraft:iron_ores", "minecraft:gold_ores",
                            "minecraft:copper_ores", "minecraft:diamond_ores", "minecraft:emerald_ores",
                            "minecraft:lapis_ores", "minecraft:redstone_ores", "minecraft:coals"),
                    List.of("minecraft:raw_iron", "minecraft:raw_gold", "minecraft:raw_copper",
                            "minecraft:iron_ingot", "minecraft:gold_ingot", "minecraft:copper_ingot",
                            "minecraft:diamond", "minecraft:emerald", "minecraft:lapis_lazuli", "minecraft:redstone",
                            "minecraft:quartz", "minecraft:netherite_scrap", "minecraft:netherite_ingot",
                            "minecraft:ancient_debris", "minecraft:iron_block", "minecraft:gold_block",
                            "minecraft:copper_block", "minecraft:diamond_block", "minecraft:emerald_block",
                            "minecraft:coal_block")),
            ContainerType.of("tools",
                    List.of("minecraft:pickaxes", "minecraft:axes", "minecraft:shovels", "minecraft:hoes",
                            "minecraft:swords"),
                    List.of("minecraft:bow", "minecraft:crossbow", "minecraft:trident", "minecraft:shield",
                            "minecraft:shears", "minecraft:flint_and_steel", "minecraft:fishing_rod",
                            "minecraft:mace")),
            new ContainerType("food", List.of(), List.of(), true),
            ContainerType.of("building",
                    List.of("minecraft:planks", "minecraft:stone_bricks", "minecraft:wool", "minecraft:sand",
                            "minecraft:dirt", "minecraft:walls", "minecraft:slabs", "minecraft:stairs"),
                    List.of("minecraft:stone", "minecraft:cobblestone", "minecraft:deepslate",
                            "minecraft:cobbled_deepslate", "minecraft:granite", "minecraft:diorite",
                            "minecraft:andesite", "minecraft:glass", "minecraft:bricks", "minecraft:terracotta",
                            "minecraft:gravel")),
            ContainerType.of("redstone", List.of("minecraft:buttons"),
                    List.of("minecraft:redstone", "minecraft:redstone_torch", "minecraft:repeater",
                            "minecraft:comparator", "minecraft:piston", "minecraft:sticky_piston",
                            "minecraft:observer", "minecraft:hopper", "minecraft:dropper", "minecraft:dispenser",
                            "minecraft:lever", "minecraft:target", "minecraft:tripwire_hook",
                            "minecraft:daylight_detector", "minecraft:redstone_lamp", "minecraft:rail",
                            "minecraft:powered_rail", "minecraft:detector_rail", "minecraft:activator_rail")));

    /**
     * Pretty printing keeps the written example file readable; the same instance also parses the
     * user file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Replaced as a whole by load rather than mutated in place; insertion order is kept for all().
     */
    private static Map<String, ContainerType> types = new LinkedHashMap<>();

    private ContainerTypes() {
    }

    /** (Re)loads the built-in presets and the user types from {@code invtweaks-types.json}. */
    public static void load() {
        // Presets go in first so that a user entry with the same id replaces the value.
        // LinkedHashMap keeps a re-inserted key at its original position, so an overridden "wood"
        // still comes third in all().
        Map<String, ContainerType> loaded = new LinkedHashMap<>();
        for (ContainerType preset : PRESETS) {
            loaded.put(preset.id(), preset);
        }

        Path path = path();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // The anonymous TypeToken subclass captures the generic list type, which a plain
                // class literal cannot express.
                Type listType = new TypeToken<List<ContainerType>>() {
                }.getType();
                List<ContainerType> user = GSON.fromJson(reader, listType);
                // Gson returns null for an empty file, so that case adds no user types instead of
                // failing.
                if (user != null) {
                    for (ContainerType type : user) {
                        // JSON nulls in the list and entries with a missing or blank id are
                        // dropped, since the id is the map key and the value written to block
                        // entities.
                        if (type != null && type.id() != null && !type.id().isBlank()) {
                            loaded.put(type.id(), type);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // Malformed JSON surfaces from Gson as a runtime exception, so the parse yields no
                // user entries. loaded still holds the presets and is installed below.
                CoobInventoryTweaks.LOGGER.warn("Could not read {}, using presets only", path, e);
            }
        } else {
            // The example type is not added in this pass; it only appears after the next load
            // reads the file.
            writeExample(path);
        }

        types = loaded;
    }

    /** Unknown ids resolve to {@link #NONE}. */
    public static ContainerType byId(String id) {
        // Unknown ids fall back to NONE, which accepts every item. An example is a stored id whose
        // entry is no longer in the file.
        return types.getOrDefault(id, NONE);
    }

    public static List<ContainerType> all() {
        // An immutable snapshot in map order: presets first, then new user ids in file order.
        return List.copyOf(types.values());
    }

    /** Whether {@code id} ships with the mod - predefined types get translated display names. */
    public static boolean isPreset(String id) {
        // Checks the fixed preset list, not the loaded map, so a user entry overriding a preset id
        // still counts as a preset and keeps the translated name.
        return PRESETS.stream().anyMatch(type -> type.id().equals(id));
    }

    private static void writeExample(Path path) {
        List<ContainerType> example = new ArrayList<>();
        example.add(ContainerType.of("my_potions", List.of(),
                List.of("minecraft:potion", "minecraft:splash_potion", "minecraft:glass_bottle",
                        "minecraft:nether_wart")));
        try {
            // Creates the config folder if it is missing. A write failure is only logged, so load
            // still finishes with the presets.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(example, writer);
            }
        } catch (IOException e) {
            CoobInventoryTweaks.LOGGER.warn("Could not write {}", path, e);
        }
    }

    private static Path path() {
        // Resolved on each call from the loader's config directory; load and writeExample use the
        // same file.
        return FabricLoader.getInstance().getConfigDir().resolve("invtweaks-types.json");
    }
}
