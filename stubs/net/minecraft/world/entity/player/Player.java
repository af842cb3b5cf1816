// Stand-in for Minecraft's Player: the inventory, its own menu and the open one.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, BlockPos position, Inventory inventory, InventoryMenu inventoryMenu) {
        super(level, position);
        this.inventory = inventory;
        // Minecraft's Player builds its own inventory and menu; this one takes them in and makes a
        // menu only for null.
        this.inventoryMenu = inventoryMenu == null ? new InventoryMenu(inventory) : inventoryMenu;
        this.containerMenu = this.inventoryMenu;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.getSelectedSlot());
    }
}
