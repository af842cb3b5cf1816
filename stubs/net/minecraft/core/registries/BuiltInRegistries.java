// Stand-in for Minecraft's built-in registries (items and data component types).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(false);
    public static final Registry<Item> ITEM = new Registry<>(true);

    static {
        Items.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
