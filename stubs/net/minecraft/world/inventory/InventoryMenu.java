// Stand-in for Minecraft's InventoryMenu: crafting result, 2x2 grid, armor, main, hotbar, offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(0);
        addSlot(closed(new SimpleContainer(1), 0, 154, 28));
        CraftingContainer grid = new TransientCraftingContainer(4);
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(grid, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        // The stand-in has no armor items, so the armor slots take nothing.
        for (int i = 0; i < 4; i++) {
            addSlot(closed(inventory, 39 - i, 8, 8 + i * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    static Slot closed(Container container, int slot, int x, int y) {
        return new Slot(container, slot, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        };
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    /** Main to hotbar, hotbar to main, anything else into the inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index >= 9 && index < 36) {
            return moveToRange(index, 36, 45, false);
        }
        return index >= 36 && index < 45 ? moveToRange(index, 9, 36, false) : moveToRange(index, 9, 45, false);
    }
}
