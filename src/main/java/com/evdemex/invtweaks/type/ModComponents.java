package com.evdemex.invtweaks.type;

import com.evdemex.invtweaks.CoobInventoryTweaks;
import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

/** The mod's item data components. */
public final class ModComponents {
    /** The container type id an item of a typed container carries (see BlockEntityMixin). */
    public static final DataComponentType<String> CONTAINER_TYPE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            CoobInventoryTweaks.id("container_type"), DataComponentType.<String>builder().persistent(Codec.STRING).build());

    private ModComponents() {
    }

    /** Loading this class registers the components. */
    public static void register() {
    }
}
