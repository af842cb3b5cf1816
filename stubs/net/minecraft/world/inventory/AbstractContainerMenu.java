// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and the clicks on them.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = new NonNullList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    public abstract boolean stillValid(Player player);

    /** Moves the slot's stack to the other part of the menu; the stack as it was, or EMPTY when nothing moved. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The 27 main slots in three rows, then the hotbar 58 pixels below the first row. */
    protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(inventory, 9 + i, left + i % 9 * 18, top + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, left + i * 18, top + 58));
        }
    }

    public Slot getSlot(int slotIndex) {
        return slots.get(slotIndex);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** The stand-in shares its menus with the client, so there is nothing to send. */
    public void broadcastChanges() {
    }

    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        if (slotId < 0 || slotId >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotId);
        switch (input) {
            case QUICK_MOVE -> {
                // Repeated while it moves and the slot still holds the same item.
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && moved.getItem() == slot.getItem().getItem()) {
                    moved = quickMoveStack(player, slotId);
                }
            }
            case SWAP -> {
                Inventory inventory = player.getInventory();
                ItemStack hotbar = inventory.getItem(button);
                inventory.setItem(button, slot.getItem());
                slot.set(hotbar);
            }
            case PICKUP -> pickup(slot, button);
            default -> {
            }
        }
    }

    /** Left button takes or puts all, right button takes half or puts one; different items swap. */
    private void pickup(Slot slot, int button) {
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            int take = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
            carried = inSlot.copyWithCount(take);
            inSlot.shrink(take);
            if (inSlot.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            }
        } else if (slot.mayPlace(carried)) {
            if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
                int limit = Math.min(slot.container.getMaxStackSize(), carried.getMaxStackSize());
                int put = Math.min(button == 0 ? carried.getCount() : 1, limit - inSlot.getCount());
                if (put > 0) {
                    slot.set(inSlot.isEmpty() ? carried.copyWithCount(put) : inSlot.copyWithCount(inSlot.getCount() + put));
                    carried.shrink(put);
                }
            } else {
                slot.set(carried);
                carried = inSlot;
            }
        }
        if (carried.isEmpty()) {
            carried = ItemStack.EMPTY;
        }
    }

    /** quickMoveStack's common part: moves the slot's stack into slots start to end - 1. */
    protected ItemStack moveToRange(int index, int start, int end, boolean reverse) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        if (stack.isEmpty() || !moveItemStackTo(stack, start, end, reverse)) {
            return ItemStack.EMPTY;
        }
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return before;
    }

    /** Tops up equal stacks first, then fills empty slots that accept the item; true if anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int k = start; k < end && !stack.isEmpty(); k++) {
                Slot target = slots.get(reverse ? end - 1 - (k - start) : k);
                ItemStack here = target.getItem();
                int limit = Math.min(target.container.getMaxStackSize(), stack.getMaxStackSize());
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int move = Math.max(0, Math.min(stack.getCount(), limit - here.getCount()));
                    here.grow(move);
                    stack.shrink(move);
                } else if (pass == 1 && here.isEmpty() && target.mayPlace(stack)) {
                    int move = Math.min(stack.getCount(), limit);
                    target.set(stack.copyWithCount(move));
                    stack.shrink(move);
                }
            }
        }
        return stack.getCount() != before;
    }
}
