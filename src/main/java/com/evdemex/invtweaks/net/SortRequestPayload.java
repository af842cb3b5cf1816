/*
 * Carries a sort request for one menu, named by its container id, together with the sort mode and
 * target. ModPackets compares the id with the player's open menu before sorting.
 */
package com.evdemex.invtweaks.net;

import com.evdemex.invtweaks.CoobInventoryTweaks;
import com.evdemex.invtweaks.sort.SortMode;
import com.evdemex.invtweaks.sort.SortTarget;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client-to-server request to sort the given container menu. Mode and target are sent as
 * their ordinals.
 */
public record SortRequestPayload(int containerId, SortMode mode, SortTarget target) implements CustomPacketPayload {

	public static final Type<SortRequestPayload> TYPE = new Type<>(CoobInventoryTweaks.id("sort_request"));

	/**
	 * All three fields are VarInts: the id as is, and mode and target as enum ordinals that
	 * SortMode.byId and SortTarget.byId turn back into values. Client and server must therefore
	 * share the same enum order.
	 */
	public static final StreamCodec<ByteBuf, SortRequestPayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, SortRequestPayload::containerId,
			ByteBufCodecs.VAR_INT, p -> p.mode().ordinal(),
			ByteBufCodecs.VAR_INT, p -> p.target().ordinal(),
			(id, modeOrdinal, targetOrdinal) -> new SortRequestPayload(id, SortMode.byId(modeOrdinal),
					SortTarget.byId(targetOrdinal)));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
