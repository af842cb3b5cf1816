package com.evdemex.invtweaks.type;

import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.net.ContainerTypeSyncPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Server-side: pushes the current container's type to the screen of {@code player}. */
public final class ContainerTypeSync {
    private ContainerTypeSync() {
    }

    public static void send(ServerPlayer player) {
        if (!ServerPlayNetworking.canSend(player, ContainerTypeSyncPayload.TYPE)) {
            return; // client cannot receive the payload - nothing to sync to
        }
        // Defaults to none and is sent even when types are disabled or nothing is tracked, so the
        // client screen always receives a value.
        String typeId = ContainerType.NONE_ID;
        if (ConfigManager.get().containerTypesEnabled) {
            BlockEntity blockEntity = OpenContainerTracker.openedBlockEntity(player);
            if (blockEntity != null) {
                // Resolves double chest halves jointly through ContainerTypeStorage.
                typeId = ContainerTypeStorage.get(blockEntity).id();
            }
        }
        ServerPlayNetworking.send(player, new ContainerTypeSyncPayload(typeId));
    }
}
