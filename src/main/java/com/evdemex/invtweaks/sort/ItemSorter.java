package com.evdemex.invtweaks.sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/**
 * Logic that turns a flat list of stacks into a sorted arrangement, without touching
 * any menu or slot.
 */
public final class ItemSorter {
    /** Deterministic order: item registry id, then stack size descending, then component text. */
    private static final Comparator<ItemStack> ORDER = Comparator
            .comparingInt((ItemStack stack) -> BuiltInRegistries.ITEM.getId(stack.getItem()))
            .thenComparing(Comparator.comparingInt(ItemStack::getCount).reversed())
            .thenComparing(stack -> stack.getComponents().toString());

    private ItemSorter() {
    }

    /**
     * Tops up partially filled stacks of identical items and splits everything back into
     * properly sized stacks. The input stacks are copied - never mutated.
     */
    public static List<ItemStack> mergeAndSort(List<ItemStack> stacks) {
        List<ItemStack> merged = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (stack.isEmpty()) {
                continue;
            }
            ItemStack rest = stack.copy();
            // Only stacks already merged are topped up, so earlier input stacks fill first. The
            // loop stops once the copy is used up.
            for (ItemStack target : merged) {
                if (rest.isEmpty()) {
                    break;
                }
                // Stacks that differ in item or components never merge.
                if (!ItemStack.isSameItemSameComponents(target, rest)) {
                    continue;
                }
                int free = target.getMaxStackSize() - target.getCount();
                if (free <= 0) {
                    continue;
                }
                int transfer = Math.min(free, rest.getCount());
                target.grow(transfer);
                rest.shrink(transfer);
            }
            // The remainder is split at the maximum stack size. With a maximum of 64, inputs of 30
            // and 50 become 64 (30 topped up by 34) and a new stack of 16.
            while (!rest.isEmpty()) {
                int chunk = Math.min(rest.getMaxStackSize(), rest.getCount());
                merged.add(rest.copyWithCount(chunk));
                rest.shrink(chunk);
            }
        }
        // Sorting runs after merging, so the output order depends only on ORDER, not on where
        // stacks sat.
        merged.sort(ORDER);
        return merged;
    }

    /**
     * Maps a sorted stack list onto {@code slotCount} slots according to {@code mode}:
     * <ul>
     *   <li>{@code GRID} - left to right, top to bottom</li>
     *   <li>{@code COLUMNS} - down column 1, then column 2</li>
     *   <li>{@code ROWS} - row by row, starting a new row when the item type changes</li>
     * </ul>
     * Unused slots are {@link ItemStack#EMPTY}; length always equals {@code slotCount}.
     *
     * @throws IllegalArgumentException when there are more stacks than slots
     */
    public static List<ItemStack> layout(List<ItemStack> sorted, SortMode mode, int slotCount, int width) {
        // Every position not set below stays EMPTY, so the result always has exactly slotCount
        // entries.
        List<ItemStack> result = new ArrayList<>(slotCount);
        for (int i = 0; i < slotCount; i++) {
            result.add(ItemStack.EMPTY);
        }
        if (sorted.size() > slotCount) {
            throw new IllegalArgumentException(
                    "sorted stacks (" + sorted.size() + ") do not fit into " + slotCount + " slots");
        }

        // For example, 27 slots at width 9 give 3 rows. A width of 0 yields 0 rows instead of
        // dividing by zero.
        int rows = width > 0 ? slotCount / width : 0;
        SortMode effective = mode;
        // COLUMNS and ROWS need at least two rows and two columns. This also keeps COLUMNS from
        // dividing by zero rows.
        if (effective != SortMode.GRID && (width <= 1 || rows <= 1)) {
            effective = SortMode.GRID;
        }
        // ROWS is only reached with width at least 2, so rowsNeeded never divides by zero.
        if (effective == SortMode.ROWS && rowsNeeded(sorted, width) > rows) {
            // splits would not fit into the grid - fall back instead of overflowing
            effective = SortMode.GRID;
        }

        switch (effective) {
            case COLUMNS -> {
                for (int i = 0; i < sorted.size(); i++) {
                    // With 3 rows and width 9, stacks 0, 1, 2 go to slots 0, 9, 18, and stack 3
                    // goes to slot 1.
                    int row = i % rows;
                    int col = i / rows;
                    result.set(row * width + col, sorted.get(i));
                }
            }
            case ROWS -> {
                int row = 0;
                int col = 0;
                for (int i = 0; i < sorted.size(); i++) {
                    // Breaks rows exactly as rowsNeeded counts them, so row stays below rows once
                    // that check has passed.
                    boolean changed = i > 0 && !ItemStack.isSameItemSameComponents(sorted.get(i - 1), sorted.get(i));
                    if (changed || col == width) {
                        row++;
                        col = 0;
                    }
                    result.set(row * width + col, sorted.get(i));
                    col++;
                }
            }
            default -> {
                for (int i = 0; i < sorted.size(); i++) {
                    result.set(i, sorted.get(i));
                }
            }
        }
        return result;
    }

    /** Rows required if every group of identical items must start on a fresh row. */
    private static int rowsNeeded(List<ItemStack> sorted, int width) {
        // For width 9, runs of 10 and 3 identical stacks need 2 + 1 = 3 rows. The first iteration
        // adds ceilDiv(0) = 0.
        int rows = 0;
        int groupSize = 0;
        for (int i = 0; i < sorted.size(); i++) {
            boolean newGroup = i == 0 || !ItemStack.isSameItemSameComponents(sorted.get(i - 1), sorted.get(i));
            if (newGroup) {
                rows += ceilDiv(groupSize, width);
                groupSize = 0;
            }
            groupSize++;
        }
        rows += ceilDiv(groupSize, width);
        return rows;
    }

    /**
     * Rounds up for a positive div: ceilDiv(10, 9) = 2 and ceilDiv(0, 9) = 0.
     */
    private static int ceilDiv(int value, int div) {
        return (value + div - 1) / div;
    }
}
