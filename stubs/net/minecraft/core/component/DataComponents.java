// Stand-in for Minecraft's DataComponents: the food value and the damage of a stack.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class DataComponents {
    /**
     * FOOD holds an Integer here; Minecraft's holds FoodProperties.
     */
    public static final DataComponentType<Integer> FOOD = register("food");
    public static final DataComponentType<Integer> DAMAGE = register("damage");

    private DataComponents() {
    }

    private static DataComponentType<Integer> register(String name) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.tryParse(name),
                DataComponentType.<Integer>builder().build());
    }
}
