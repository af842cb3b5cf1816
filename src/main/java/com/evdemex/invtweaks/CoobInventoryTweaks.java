/*
 * Sets up the mod's shared side: it loads the config and container type definitions, registers
 * components and packets, then hooks three events. At the end of each server tick, refill logic
 * runs for every online player. A server-side block use on a block entity that is a `Container` is
 * recorded for that player, and the interaction itself is left unchanged. On disconnect, both
 * per-player records are dropped so they never outlive the connection. `id` builds identifiers in
 * the mod's namespace.
 */
package com.evdemex.invtweaks;

import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.net.ModPackets;
import com.evdemex.invtweaks.refill.RefillHandler;
import com.evdemex.invtweaks.type.ContainerTypes;
import com.evdemex.invtweaks.type.ModComponents;
import com.evdemex.invtweaks.type.OpenContainerTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoobInventoryTweaks implements ModInitializer {
    public static final String MOD_ID = "invtweaks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Loading runs before any handler is registered, so the config and container types are in
        // place before the first tick or block use can reach them.
        ConfigManager.load();
        ContainerTypes.load();
        ModComponents.register();
        ModPackets.register();
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                RefillHandler.tick(player);
            }
        });
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // The callback fires on both sides; only the server-side call records the container.
            if (!level.isClientSide()) {
                BlockEntity blockEntity = level.getBlockEntity(hitResult.getBlockPos());
                // Only block entities that are containers are remembered; any other block use is
                // ignored.
                if (blockEntity instanceof Container) {
                    OpenContainerTracker.remember(player, blockEntity);
                }
            }
            // `PASS` lets vanilla handling continue, so the container still opens normally.
            return InteractionResult.PASS;
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Both the refill state and the tracked container are cleared, so a player who
            // reconnects starts with nothing stored.
            RefillHandler.forget(handler.getPlayer());
            OpenContainerTracker.forget(handler.getPlayer());
        });
        LOGGER.info("{} initialized", MOD_ID);
    }

    /**
     * For example, `id("sort")` yields `invtweaks:sort`.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
