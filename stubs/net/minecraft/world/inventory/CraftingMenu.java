// Stand-in for Minecraft's CraftingMenu: the crafting result, the 3x3 grid, then the player's 27 main and 9 hotbar slots.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu(int containerId, Inventory inventory) {
        super(containerId);
        addSlot(InventoryMenu.closed(new SimpleContainer(1), 0, 124, 35));
        CraftingContainer grid = new TransientCraftingContainer(9);
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(grid, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    /** The result and the grid go into the inventory; the inventory goes into the grid. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return index < 10 ? moveToRange(index, 10, slots.size(), true) : moveToRange(index, 1, 10, false);
    }
}
