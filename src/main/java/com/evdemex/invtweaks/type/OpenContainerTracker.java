package com.evdemex.invtweaks.type;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

/**
 * Remembers the position of the block entity each player currently has open. Players
 * are kept in a weak map, so entries do not keep player objects alive.
 */
public final class OpenContainerTracker {
    /**
     * Keyed weakly by player, so entries for discarded player objects disappear. Only positions
     * are stored, never block entities.
     */
    private static final Map<Player, BlockPos> OPEN_AT = new WeakHashMap<>();

    private OpenContainerTracker() {
    }

    public static void remember(Player player, BlockEntity blockEntity) {
        // Keeps one position per player; opening another container replaces it.
        OPEN_AT.put(player, blockEntity.getBlockPos());
    }

    public static void forget(Player player) {
        OPEN_AT.remove(player);
    }

    /** The block entity at the remembered position, or {@code null} when none is remembered or present. */
    public static @Nullable BlockEntity openedBlockEntity(ServerPlayer player) {
        BlockPos pos = OPEN_AT.get(player);
        // Looked up in the player's current level at call time. A broken or replaced block yields
        // null or whatever now stands there.
        return pos == null ? null : player.level().getBlockEntity(pos);
    }
}
