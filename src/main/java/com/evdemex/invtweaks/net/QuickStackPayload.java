/*
 * An empty client-to-server request with no fields, because the server works out everything from
 * the sending player.
 */
package com.evdemex.invtweaks.net;

import com.evdemex.invtweaks.CoobInventoryTweaks;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client-to-server request to quick-stack the player's inventory into nearby containers. */
public record QuickStackPayload() implements CustomPacketPayload {

	public static final Type<QuickStackPayload> TYPE = new Type<>(CoobInventoryTweaks.id("quick_stack"));

	/**
	 * The unit codec writes no bytes and always decodes to this one instance.
	 */
	public static final StreamCodec<ByteBuf, QuickStackPayload> CODEC = StreamCodec.unit(new QuickStackPayload());

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
