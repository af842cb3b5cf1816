package com.evdemex.invtweaks.type;

import com.evdemex.invtweaks.CoobInventoryTweaks;
import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Persists a container type as an attachment on the container's block entity. Double
 * chests have <em>two</em> block entities: a type is written to both halves, and on
 * read the primary half is checked first, then its partner.
 */
public final class ContainerTypeStorage {
    /**
     * Only the id string is persisted and resolved through ContainerTypes.byId on read. An id
     * later removed from the JSON therefore reads back as NONE.
     */
    private static final AttachmentType<String> TYPE_ID = AttachmentRegistry.createPersistent(
            CoobInventoryTweaks.id("container_type"),
            Codec.STRING);

    private ContainerTypeStorage() {
    }

    /** The container type of the block entity at {@code pos} - {@link ContainerTypes#NONE} when untagged. */
    public static ContainerType get(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // A position without a block entity counts as untagged.
        return blockEntity == null ? ContainerTypes.NONE : get(blockEntity);
    }

    /** The container type of {@code blockEntity}, resolving double chest halves jointly. */
    public static ContainerType get(BlockEntity blockEntity) {
        BlockEntity primary = DoubleChests.primary(blockEntity);
        // The partner is checked only when the primary half has no id, so a type found on either
        // half is returned.
        String id = primary.getAttached(TYPE_ID);
        if (id == null) {
            BlockEntity partner = DoubleChests.partner(primary);
            id = partner == null ? null : partner.getAttached(TYPE_ID);
        }
        return id == null ? ContainerTypes.NONE : ContainerTypes.byId(id);
    }

    /** Sets {@code type} on {@code blockEntity} and its double chest partner, if any. */
    public static void set(BlockEntity blockEntity, ContainerType type) {
        // Both halves carry the type, so each still has it if the chest is later split and read
        // alone.
        write(blockEntity, type);
        BlockEntity partner = DoubleChests.partner(blockEntity);
        if (partner != null) {
            write(partner, type);
        }
    }

    private static void write(BlockEntity blockEntity, ContainerType type) {
        // Untagged is stored as the absence of the attachment, never as the string "none".
        if (type.isNone()) {
            blockEntity.removeAttached(TYPE_ID);
        } else {
            blockEntity.setAttached(TYPE_ID, type.id());
        }
        // Marks the block entity changed so the new attachment is saved.
        blockEntity.setChanged();
    }
}
