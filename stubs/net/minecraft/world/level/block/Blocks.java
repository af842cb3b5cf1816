// Stand-in for Minecraft's blocks: air, the chest and the crafting table.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final ChestBlock CHEST = new ChestBlock();
    public static final CraftingTableBlock CRAFTING_TABLE = new CraftingTableBlock();

    private Blocks() {
    }
}
