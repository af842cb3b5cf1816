/*
 * Carries one container type id string from client to server. The handler in ModPackets applies it
 * to the block entity the player currently has open, not to any position given in the packet.
 */
package com.evdemex.invtweaks.net;

import com.evdemex.invtweaks.CoobInventoryTweaks;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client-to-server request to assign a type to the currently open container. */
public record SetContainerTypePayload(String typeId) implements CustomPacketPayload {

	public static final Type<SetContainerTypePayload> TYPE = new Type<>(CoobInventoryTweaks.id("set_container_type"));

	public static final StreamCodec<ByteBuf, SetContainerTypePayload> CODEC =
			StreamCodec.composite(ByteBufCodecs.STRING_UTF8, SetContainerTypePayload::typeId,
					SetContainerTypePayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
