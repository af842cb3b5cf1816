package com.evdemex.invtweaks.type;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A container type: what a container is declared to hold. Items are matched by item id
 * or item tag; optionally any food item is accepted as well ({@link #anyFood}).
 *
 * <p>Tags and items are given as resource locations ("minecraft:planks"); entries that
 * do not parse are ignored.
 */
public record ContainerType(String id, List<String> tags, List<String> items, boolean anyFood) {
    public static final String NONE_ID = "none";
    public static final String GENERAL_ID = "general";

    public ContainerType {
        // Null lists become empty and the lists are copied immutably, so accepts never iterates
        // null. A null element inside a list throws NullPointerException.
        tags = tags == null ? List.of() : List.copyOf(tags);
        items = items == null ? List.of() : List.copyOf(items);
    }

    /** A type matching by tags/items only, without any-food rule. */
    public static ContainerType of(String id, List<String> tags, List<String> items) {
        return new ContainerType(id, tags, items, false);
    }

    public boolean isNone() {
        return NONE_ID.equals(id);
    }

    public boolean isGeneral() {
        return GENERAL_ID.equals(id);
    }

    /**
     * Whether this type accepts {@code stack}. The {@code none} and {@code general} types
     * accept every item.
     */
    public boolean accepts(ItemStack stack) {
        // Checked before the empty check, so none and general accept even an empty stack.
        if (isNone() || isGeneral()) {
            return true;
        }
        if (stack.isEmpty()) {
            return false;
        }
        // Any food item passes before the tag and item lists are consulted.
        if (anyFood && stack.has(DataComponents.FOOD)) {
            return true;
        }
        for (String entry : tags) {
            // Entries are parsed on every call. An entry that does not parse is skipped, not
            // reported.
            Identifier tagId = Identifier.tryParse(entry);
            if (tagId != null && stack.is(TagKey.create(Registries.ITEM, tagId))) {
                return true;
            }
        }
        for (String entry : items) {
            Identifier itemId = Identifier.tryParse(entry);
            if (itemId != null && stack.is(itemOf(itemId))) {
                return true;
            }
        }
        return false;
    }

    /** A translatable name for presets; user types keep their literal id. */
    public Component displayName() {
        // Uses the preset id list, not the loaded types. A user type that overrides a preset id,
        // such as "wood", still gets the key "container_type.invtweaks.wood".
        return ContainerTypes.isPreset(id)
                ? Component.translatable("container_type.invtweaks." + id)
                : Component.literal(id);
    }

    private static Item itemOf(Identifier id) {
        return BuiltInRegistries.ITEM.getValue(id);
    }
}
