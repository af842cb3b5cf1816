/*
 * Moves stacks from the player's main inventory, not the hotbar, into containers near the player,
 * and lists their positions for other callers. run splits the found block entities into dedicated
 * and general groups. It offers each slot's stack to every dedicated container first and then to
 * every general one. insert decides, per container, whether to only top up matching stacks or also
 * fill empty slots. Stacks change in place, and once anything has moved, every found container is
 * marked changed.
 */
package com.evdemex.invtweaks.quickstack;

import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.type.ContainerType;
import com.evdemex.invtweaks.type.ContainerTypeStorage;
import com.evdemex.invtweaks.type.ContainerTypes;
import com.evdemex.invtweaks.type.DoubleChests;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Server-side quick-stack: moves player-inventory stacks into nearby containers. */
public final class QuickStack {

	private QuickStack() {
	}

	/**
	 * Moves every player-inventory stack that nearby containers can absorb, and returns how many
	 * stacks (slots) moved.
	 */
	public static int run(ServerPlayer player) {
		if (!(player.level() instanceof ServerLevel level)) {
			return 0;
		}
		int radius = ConfigManager.get().quickStackRadius;
		boolean typed = ConfigManager.get().containerTypesEnabled;
		List<BlockEntity> nearby = NearbyContainers.find(level, player.blockPosition(), radius);
		if (nearby.isEmpty()) {
			return 0;
		}
		// General containers take overflow only after each stack has been offered to the
		// dedicated ones.
		List<BlockEntity> dedicated = new ArrayList<>();
		List<BlockEntity> general = new ArrayList<>();
		for (BlockEntity be : nearby) {
			// With container types off, every container goes into the dedicated list and insert
			// gets a null type, so all of them act as untyped.
			if (typed && ContainerTypeStorage.get(be).isGeneral()) {
				general.add(be);
			} else {
				dedicated.add(be);
			}
		}

		Inventory inv = player.getInventory();
		// Hotbar stays put; only main inventory slots 9-35 are moved.
		int slotsMoved = 0;
		for (int slot = 9; slot < 36; slot++) {
			ItemStack stack = inv.getItem(slot);
			if (stack.isEmpty()) {
				continue;
			}
			// Comparing against before counts a slot even when only part of it fit: a stack of 20
			// that leaves 8 behind still adds one to slotsMoved.
			int before = stack.getCount();
			for (BlockEntity be : dedicated) {
				if (stack.isEmpty()) {
					break;
				}
				Container container = DoubleChests.container(be);
				if (container != null) {
					insert(container, stack, typed ? ContainerTypeStorage.get(be) : null);
				}
			}
			for (BlockEntity be : general) {
				if (stack.isEmpty()) {
					break;
				}
				Container container = DoubleChests.container(be);
				if (container != null) {
					insert(container, stack, ContainerTypes.GENERAL);
				}
			}
			if (stack.getCount() != before) {
				slotsMoved++;
				// The stack was shrunk in place, and setting EMPTY replaces the zero-count
				// instance left in the slot.
				if (stack.isEmpty()) {
					inv.setItem(slot, ItemStack.EMPTY);
				}
			}
		}
		if (slotsMoved > 0) {
			for (BlockEntity be : nearby) {
				DoubleChests.setChanged(be);
			}
		}
		return slotsMoved;
	}

	private static void insert(Container container, ItemStack stack, ContainerType type) {
		boolean hasType = type != null && !type.isNone();
		if (hasType && !type.accepts(stack)) {
			return;
		}
		if (!hasType && !contains(container, stack)) {
			return; // untyped containers only receive items they already hold
		}
		for (int i = 0; i < container.getContainerSize() && !stack.isEmpty(); i++) {
			ItemStack present = container.getItem(i);
			if (!present.isEmpty() && ItemStack.isSameItemSameComponents(present, stack)) {
				// Room is capped by both the item's and the container's maximum stack size. For
				// example, 50 present of a 64-stack item in a 64-limit container gives space 14,
				// so a stack of 20 moves 14 and keeps 6.
				int space = Math.min(present.getMaxStackSize(), container.getMaxStackSize())
						- present.getCount();
				if (space > 0) {
					int move = Math.min(space, stack.getCount());
					present.grow(move);
					stack.shrink(move);
				}
			}
		}
		// Untyped containers stop here, so their empty slots are never filled.
		if (!hasType) {
			return;
		}
		for (int i = 0; i < container.getContainerSize() && !stack.isEmpty(); i++) {
			if (container.getItem(i).isEmpty() && container.canPlaceItem(i, stack)) {
				// A copy goes into the slot because the player's stack is zeroed right after; the
				// container slot must not share that object.
				container.setItem(i, stack.copy());
				stack.setCount(0);
			}
		}
	}

	private static boolean contains(Container container, ItemStack stack) {
		for (int i = 0; i < container.getContainerSize(); i++) {
			// Matches on item and components only, ignoring count. An empty slot never matches the
			// non-empty stack passed in.
			if (ItemStack.isSameItemSameComponents(container.getItem(i), stack)) {
				return true;
			}
		}
		return false;
	}

	/** Positions of the containers quick-stack would consider within {@code radius}. */
	public static List<BlockPos> nearbyPositions(ServerPlayer player, int radius) {
		// Uses the same NearbyContainers search as run, so the positions are exactly the
		// containers run would try for the same radius.
		if (!(player.level() instanceof ServerLevel level)) {
			return List.of();
		}
		List<BlockPos> positions = new ArrayList<>();
		for (BlockEntity be : NearbyContainers.find(level, player.blockPosition(), radius)) {
			positions.add(be.getBlockPos());
		}
		return positions;
	}
}
