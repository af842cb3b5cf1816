// Stand-in for Minecraft's Item: stack size, durability, tags, default components and the block it places.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class Item {
    final int maxStackSize;
    final int maxDamage;
    final Set<Identifier> tags;
    final Map<DataComponentType<?>, Object> components;
    private final Block block;

    public Item(int maxStackSize, int maxDamage, Set<Identifier> tags, Map<DataComponentType<?>, Object> components, Block block) {
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        this.tags = tags;
        this.components = components;
        this.block = block;
    }

    /** The block this item places, or null. */
    public Block getBlock() {
        return block;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
