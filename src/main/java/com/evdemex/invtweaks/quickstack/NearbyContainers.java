package com.evdemex.invtweaks.quickstack;

import com.evdemex.invtweaks.type.DoubleChests;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Finds the container block entities around a position. */
public final class NearbyContainers {

	private NearbyContainers() {
	}

	/**
	 * Container block entities at most {@code radius} blocks from {@code center} on each axis. A
	 * double chest is listed once, by its primary half.
	 */
	public static List<BlockEntity> find(ServerLevel level, BlockPos center, int radius) {
		List<BlockEntity> found = new ArrayList<>();
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					BlockEntity be = level.getBlockEntity(center.offset(x, y, z));
					if (be instanceof Container && !DoubleChests.isSecondaryHalf(be)) {
						found.add(be);
					}
				}
			}
		}
		return found;
	}
}
