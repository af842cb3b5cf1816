// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public int distSqr(BlockPos other) {
        int dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Prints "x y z", not Minecraft's BlockPos{x=…, y=…, z=…} form.
     */
    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
