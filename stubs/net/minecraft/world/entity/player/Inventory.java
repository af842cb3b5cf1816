// Stand-in for Minecraft's Inventory: 41 slots (0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        selected = slot;
    }

    /** Tops up equal stacks, then fills empty slots (hotbar first); what does not fit stays in the stack. */
    public void add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
                ItemStack here = items[i];
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int move = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    here.grow(Math.max(move, 0));
                    stack.shrink(Math.max(move, 0));
                } else if (pass == 1 && here.isEmpty()) {
                    int move = Math.min(stack.getCount(), stack.getMaxStackSize());
                    items[i] = stack.copyWithCount(move);
                    stack.shrink(move);
                }
            }
        }
    }
}
