// Stand-in for Minecraft's ChestMenu: 3 or 6 rows of the chest, then the player's 27 main and 9 hotbar slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int size;

    public ChestMenu(int containerId, Inventory inventory, Container container, int rows) {
        // Unlike Minecraft's ChestMenu, this neither checks the container's size nor calls its
        // startOpen.
        super(containerId);
        this.container = container;
        this.size = rows * 9;
        for (int i = 0; i < size; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        addStandardInventorySlots(inventory, 8, 32 + rows * 18);
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return index < size ? moveToRange(index, size, slots.size(), true) : moveToRange(index, 0, size, false);
    }
}
