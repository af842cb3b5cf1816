// Stand-in for Minecraft's blocks: air and the chest.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final ChestBlock CHEST = new ChestBlock();

    private Blocks() {
    }
}
