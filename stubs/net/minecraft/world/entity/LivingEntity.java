// Stand-in for Minecraft's LivingEntity: a position in a level, and the hook for an equipped item that broke.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    private final Level level;
    private BlockPos position;

    protected LivingEntity(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void teleportTo(BlockPos position) {
        this.position = position;
    }

    /** Called once an equipped item broke (the stack is already shrunk). The stand-in plays no sound. */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
    }
}
