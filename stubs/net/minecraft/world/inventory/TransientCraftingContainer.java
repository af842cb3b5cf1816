// Stand-in for Minecraft's TransientCraftingContainer: a crafting grid's slots, held by its menu.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    public TransientCraftingContainer(int size) {
        super(size);
    }
}
