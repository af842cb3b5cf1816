/*
 * Carries one container type id string from server to client. ModPackets registers it as
 * clientbound, and the codec writes and reads that id as a single UTF-8 string.
 */
package com.evdemex.invtweaks.net;

import com.evdemex.invtweaks.CoobInventoryTweaks;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server-to-client sync of the open container's assigned type id. */
public record ContainerTypeSyncPayload(String typeId) implements CustomPacketPayload {

	public static final Type<ContainerTypeSyncPayload> TYPE = new Type<>(CoobInventoryTweaks.id("container_type_sync"));

	/**
	 * Encoding reads typeId from the record, and decoding passes the read string straight to the
	 * canonical constructor.
	 */
	public static final StreamCodec<ByteBuf, ContainerTypeSyncPayload> CODEC =
			StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ContainerTypeSyncPayload::typeId,
					ContainerTypeSyncPayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
