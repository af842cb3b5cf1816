package com.evdemex.invtweaks.config;

import com.evdemex.invtweaks.sort.SortMode;

/** The mod's settings, each with its default. */
public class ModConfig {
    /** Show the sort buttons above the inventory grid. */
    public boolean showSortButtons = true;
    /** Middle-click a storage slot to sort that container. */
    public boolean middleClickSorts = true;
    /** Default sort mode. */
    public SortMode defaultSortMode = SortMode.GRID;
    /** Refill the hand when a held tool breaks. */
    public boolean refillBrokenTools = true;
    /** Refill the hand when a held stack runs out. */
    public boolean refillEmptyStacks = true;
    /** Shift+drag / Ctrl+drag quick transfer across slots. */
    public boolean dragTransfer = true;
    /** Let players assign a {@link com.evdemex.invtweaks.type.ContainerType} to containers. */
    public boolean containerTypesEnabled = false;
    /** Quick stack (deposit matching items into nearby containers). */
    public boolean quickStackEnabled = false;
    /** Quick stack range in blocks. */
    public int quickStackRadius = 10;

    /** A copy of these settings. */
    public ModConfig copy() {
        // Each field must be copied here. A field missing from this list keeps its default in the
        // copy.
        ModConfig copy = new ModConfig();
        copy.showSortButtons = showSortButtons;
        copy.middleClickSorts = middleClickSorts;
        copy.defaultSortMode = defaultSortMode;
        copy.refillBrokenTools = refillBrokenTools;
        copy.refillEmptyStacks = refillEmptyStacks;
        copy.dragTransfer = dragTransfer;
        copy.containerTypesEnabled = containerTypesEnabled;
        copy.quickStackEnabled = quickStackEnabled;
        copy.quickStackRadius = quickStackRadius;
        return copy;
    }
}
