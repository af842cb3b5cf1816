package com.evdemex.invtweaks.sort;

/** Which inventory part a sort affects - the open container or the player's own inventory. */
public enum SortTarget {
    CONTAINER,
    PLAYER_INVENTORY;

    private static final SortTarget[] VALUES = values();

    public static SortTarget byId(int id) {
        // Ids are ordinals. Any id outside the range falls back to CONTAINER.
        return id >= 0 && id < VALUES.length ? VALUES[id] : CONTAINER;
    }
}
