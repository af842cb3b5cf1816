package com.evdemex.invtweaks.mixin;

import com.evdemex.invtweaks.type.ContainerTypeSync;
import com.evdemex.invtweaks.type.OpenContainerTracker;

import java.util.OptionalInt;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Remembers which block entity a player just opened, and syncs that container's type to the
 * opening player once the menu is open (see {@link ContainerTypeSync}).
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
	/**
	 * HEAD: the block is remembered even if the menu fails to open. Providers that are not block
	 * entities do not update the tracker.
	 */
	@Inject(method = "openMenu", at = @At("HEAD"))
	private void invtweaks$rememberOpenedBlock(MenuProvider provider, CallbackInfoReturnable<OptionalInt> cir) {
		if (provider instanceof BlockEntity blockEntity) {
			OpenContainerTracker.remember((ServerPlayer) (Object) this, blockEntity);
		}
	}

	/**
	 * RETURN, so the sync reaches the client only after the menu has been opened.
	 */
	@Inject(method = "openMenu", at = @At("RETURN"))
	private void invtweaks$syncContainerType(MenuProvider provider, CallbackInfoReturnable<OptionalInt> cir) {
		// Only sync when a menu was actually opened.
		if (cir.getReturnValue().isPresent()) {
			ContainerTypeSync.send((ServerPlayer) (Object) this);
		}
	}
}
