// Stand-in for Minecraft's CompoundContainer: two containers seen as one (a double chest).
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The max stack size and canPlaceItem come from Container's defaults (64, true) here, while
 * Minecraft's CompoundContainer asks the halves.
 */
public class CompoundContainer implements Container {
    private final Container first;
    private final Container second;

    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int getContainerSize() {
        return first.getContainerSize() + second.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        int size = first.getContainerSize();
        return slot < size ? first.getItem(slot) : second.getItem(slot - size);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int size = first.getContainerSize();
        if (slot < size) {
            first.setItem(slot, stack);
        } else {
            second.setItem(slot - size, stack);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return first.stillValid(player) && second.stillValid(player);
    }

    @Override
    public void setChanged() {
        first.setChanged();
        second.setChanged();
    }
}
