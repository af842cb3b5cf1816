package com.evdemex.invtweaks.type;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

import org.jspecify.annotations.Nullable;

/** Helpers for resolving the two block entities a double chest consists of. */
public final class DoubleChests {
    private DoubleChests() {
    }

    /** The other half of a double chest, or {@code null} when {@code blockEntity} is not part of one. */
    public static @Nullable BlockEntity partner(BlockEntity blockEntity) {
        Level level = blockEntity.getLevel();
        BlockState state = blockEntity.getBlockState();
        // Returns null for a block entity without a level, a non-chest block or a single chest.
        if (level == null || !(state.getBlock() instanceof ChestBlock) || state.getValue(ChestBlock.TYPE) == ChestType.SINGLE) {
            return null;
        }

        BlockPos pos = blockEntity.getBlockPos();
        BlockEntity partner = level.getBlockEntity(ChestBlock.getConnectedBlockPos(pos, state));
        if (partner == null) {
            return null;
        }

        // The partner block position alone is not proof enough - verify it points back to us.
        BlockState partnerState = partner.getBlockState();
        // Rejects a neighbour of a different chest block, a single chest, or a chest connected to
        // some other position.
        if (partnerState.getBlock() != state.getBlock()
                || partnerState.getValue(ChestBlock.TYPE) == ChestType.SINGLE
                || !ChestBlock.getConnectedBlockPos(partner.getBlockPos(), partnerState).equals(pos)) {
            return null;
        }
        return partner;
    }

    /**
     * The half that a double chest's type is read from first. For a left half this is
     * its partner, otherwise the block entity itself - both halves resolve to the same
     * block entity.
     */
    public static BlockEntity primary(BlockEntity blockEntity) {
        BlockState state = blockEntity.getBlockState();
        // Only a LEFT half defers to its partner. For a connected pair, both halves therefore
        // resolve to the RIGHT half's block entity.
        if (state.getBlock() instanceof ChestBlock && state.getValue(ChestBlock.TYPE) == ChestType.LEFT) {
            BlockEntity partner = partner(blockEntity);
            if (partner != null) {
                return partner;
            }
        }
        return blockEntity;
    }

    /** Whether {@code blockEntity} is the left half of a connected double chest. */
    public static boolean isSecondaryHalf(BlockEntity blockEntity) {
        // True only for a LEFT half whose partner passed the checks in partner.
        return primary(blockEntity) != blockEntity;
    }

    /**
     * The combined inventory of a chest (both halves for a double chest), or the plain
     * inventory of any other container block entity. {@code null} when the block entity
     * has no container representation.
     */
    public static @Nullable Container container(BlockEntity blockEntity) {
        Level level = blockEntity.getLevel();
        BlockState state = blockEntity.getBlockState();
        if (level != null && state.getBlock() instanceof ChestBlock chestBlock) {
            // When this returns null, the block entity itself is used if it is a Container.
            Container combined = ChestBlock.getContainer(chestBlock, state, level, blockEntity.getBlockPos(), true);
            if (combined != null) {
                return combined;
            }
        }
        // A block entity that is not a Container yields null.
        return blockEntity instanceof Container container ? container : null;
    }

    /** Marks both halves of a double chest as changed. */
    public static void setChanged(BlockEntity blockEntity) {
        // Both halves are marked, so neither half's state is left unsaved.
        blockEntity.setChanged();
        BlockEntity partner = partner(blockEntity);
        if (partner != null) {
            partner.setChanged();
        }
    }
}
