// Stand-in for Minecraft's Inventory: 41 slots (0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    private int selected;

    public Inventory() {
        super(41);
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
                ItemStack here = getItem(i);
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int move = Math.max(0, Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount()));
                    here.grow(move);
                    stack.shrink(move);
                } else if (pass == 1 && here.isEmpty()) {
                    int move = Math.min(stack.getCount(), stack.getMaxStackSize());
                    setItem(i, stack.copyWithCount(move));
                    stack.shrink(move);
                }
            }
        }
    }
}
