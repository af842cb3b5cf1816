package com.evdemex.invtweaks.sort;

/** How sorted stacks are arranged inside the grid. */
public enum SortMode {
    /** Sorted stacks fill slots left-to-right, top-to-bottom. */
    GRID,

    /** Sorted stacks fill down each column first. */
    COLUMNS,

    /** Each item type starts on a fresh row; falls back to grid when the split does not fit. */
    ROWS;

    /**
     * Cached once, because values() returns a new array on every call. Ids are ordinals, so
     * reordering constants changes byId and next.
     */
    private static final SortMode[] VALUES = values();

    public static SortMode byId(int id) {
        // Any id outside 0 to 2 falls back to GRID instead of throwing.
        return id >= 0 && id < VALUES.length ? VALUES[id] : GRID;
    }

    public SortMode next() {
        // Cycles GRID, COLUMNS, ROWS, then back to GRID.
        return VALUES[(ordinal() + 1) % VALUES.length];
    }
}
