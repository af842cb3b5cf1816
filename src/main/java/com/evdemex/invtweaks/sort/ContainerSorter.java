package com.evdemex.invtweaks.sort;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Sorts the slots of an open menu in place. Depending on the {@link SortTarget}, either
 * the slots not backed by the player's inventory or the player's main inventory rows
 * (hotbar excluded) are reordered. State is mutated through {@link Slot} and then
 * broadcast to the menu's listeners.
 */
public final class ContainerSorter {
    /** Default grid width of a container row. */
    private static final int DEFAULT_WIDTH = 9;

    private ContainerSorter() {
    }

    /**
     * Sorts the target slots of {@code menu}. Returns {@code false} when there is
     * nothing to reorder, the menu is no longer usable for {@code player}, or the
     * reordered stacks do not fit back into the target area.
     */
    public static boolean sort(AbstractContainerMenu menu, Player player, SortMode mode, SortTarget target) {
        // Checked before any slot is read, so a menu the player can no longer use is never read or
        // written.
        if (!menu.stillValid(player)) {
            return false;
        }

        List<Slot> slots = targetSlots(menu, player, target);
        // Zero or one slot has no order to change.
        if (slots.size() < 2) {
            return false;
        }

        List<ItemStack> current = new ArrayList<>(slots.size());
        for (Slot slot : slots) {
            current.add(slot.getItem());
        }

        List<ItemStack> sorted = ItemSorter.mergeAndSort(current);
        // Only possible when a slot held more than a stack's maximum size, so re-splitting
        // produced extra stacks. Checking here keeps layout from throwing on the same condition.
        if (sorted.size() > slots.size()) {
            // more stacks than slots after re-splitting - abort without touching anything
            return false;
        }

        List<ItemStack> arranged = ItemSorter.layout(sorted, mode, slots.size(), widthOf(slots.size()));

        // A slot may reject certain items; never write a layout the slots could not hold.
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = arranged.get(i);
            if (!stack.isEmpty() && !slots.get(i).mayPlace(stack)) {
                return false;
            }
        }

        // Writing starts only after every slot has accepted its stack, so a rejected layout leaves
        // the menu unchanged.
        for (int i = 0; i < slots.size(); i++) {
            slots.get(i).set(arranged.get(i));
        }

        menu.broadcastChanges();
        return true;
    }

    private static List<Slot> targetSlots(AbstractContainerMenu menu, Player player, SortTarget target) {
        Inventory inventory = player.getInventory();
        List<Slot> result = new ArrayList<>();
        for (Slot slot : menu.slots) {
            // Fake slots and slots this player may not modify are never reordered, for either
            // target.
            if (slot.isFake() || !slot.allowModification(player)) {
                continue;
            }
            boolean playerOwned = slot.container == inventory;
            if (target == SortTarget.PLAYER_INVENTORY) {
                // Player inventory indexes 9 to 35 are the 27 main-row slots; 0 to 8 are the
                // hotbar.
                int containerSlot = slot.getContainerSlot();
                // main inventory rows only, without the hotbar
                if (playerOwned && containerSlot >= 9 && containerSlot < 36) {
                    result.add(slot);
                }
            } else if (!playerOwned) {
                result.add(slot);
            }
        }
        return result;
    }

    /**
     * 27 or 54 slots give width 9 and 6 slots give 3. 5 slots give width 5, which is one row, so
     * layout falls back to GRID.
     */
    private static int widthOf(int slotCount) {
        if (slotCount % DEFAULT_WIDTH == 0) {
            return DEFAULT_WIDTH;
        }
        if (slotCount % 3 == 0) {
            return 3;
        }
        // no clean grid - treat all slots as a single row
        return slotCount;
    }
}
