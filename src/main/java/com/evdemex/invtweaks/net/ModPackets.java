/*
 * Registers the mod's payload codecs and installs server handlers for the three client requests:
 * sort, set container type and quick-stack. Three payloads are serverbound and one is clientbound.
 * Each handler takes the sending player from the context and first checks that the request still
 * applies: a matching open menu, an enabled config flag, or a valid opened block entity. Only then
 * does it hand off to the sorting, container-type or quick-stack code. Requests that fail a check
 * are dropped silently, with no reply.
 */
package com.evdemex.invtweaks.net;

import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.quickstack.QuickStack;
import com.evdemex.invtweaks.sort.ContainerSorter;
import com.evdemex.invtweaks.type.ContainerType;
import com.evdemex.invtweaks.type.ContainerTypeStorage;
import com.evdemex.invtweaks.type.ContainerTypeSync;
import com.evdemex.invtweaks.type.ContainerTypes;
import com.evdemex.invtweaks.type.OpenContainerTracker;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Registers custom packet payloads and their server-side handlers. */
public final class ModPackets {

	private ModPackets() {
	}

	public static void register() {
		PayloadTypeRegistry.serverboundPlay().register(SortRequestPayload.TYPE, SortRequestPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(SetContainerTypePayload.TYPE, SetContainerTypePayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(QuickStackPayload.TYPE, QuickStackPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(ContainerTypeSyncPayload.TYPE, ContainerTypeSyncPayload.CODEC);

		ServerPlayNetworking.registerGlobalReceiver(SortRequestPayload.TYPE, (payload, context) -> {
			ServerPlayer player = context.player();
			AbstractContainerMenu menu = player.containerMenu;
			// The containerId ties the request to one menu instance, so a late request cannot sort
			// whatever menu the player has open now.
			if (menu.containerId != payload.containerId()) {
				return; // request is for a menu that is no longer open
			}
			ContainerSorter.sort(menu, player, payload.mode(), payload.target());
		});

		ServerPlayNetworking.registerGlobalReceiver(SetContainerTypePayload.TYPE, (payload, context) -> {
			ServerPlayer player = context.player();
			if (!ConfigManager.get().containerTypesEnabled) {
				return;
			}
			BlockEntity opened = OpenContainerTracker.openedBlockEntity(player);
			// stillValidBlockEntity also rejects a block entity that has been removed or is out of
			// the player's reach, so a stale tracker entry cannot be retyped.
			if (opened == null || !Container.stillValidBlockEntity(opened, player)) {
				return; // no valid open container
			}
			ContainerType type = ContainerTypes.byId(payload.typeId());
			// The type is stored before ContainerTypeSync.send runs, so the player is informed
			// after the change has been made.
			ContainerTypeStorage.set(opened, type);
			ContainerTypeSync.send(player);
		});

		ServerPlayNetworking.registerGlobalReceiver(QuickStackPayload.TYPE, (payload, context) -> {
			ServerPlayer player = context.player();
			// The server's own config decides: a client request is ignored whenever quick-stack is
			// disabled here.
			if (!ConfigManager.get().quickStackEnabled) {
				return;
			}
			QuickStack.run(player);
		});
	}
}
