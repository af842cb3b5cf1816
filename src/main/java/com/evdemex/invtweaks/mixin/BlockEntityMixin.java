/*
 * Writes a block entity's container type into the implicit data components collected from it, and
 * reads it back when those components are applied, so the type follows the container into item
 * form and back. Both hooks run at the end of the original methods.
 */
package com.evdemex.invtweaks.mixin;

import com.evdemex.invtweaks.type.ContainerType;
import com.evdemex.invtweaks.type.ContainerTypeStorage;
import com.evdemex.invtweaks.type.ContainerTypes;
import com.evdemex.invtweaks.type.ModComponents;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stores a block entity's {@link ContainerType} as an implicit data component and restores it from
 * that component, so the type travels with the container's item.
 */
@Mixin(BlockEntity.class)
public abstract class BlockEntityMixin {
	@Inject(method = "collectImplicitComponents", at = @At("TAIL"))
	private void invtweaks$storeContainerType(DataComponentMap.Builder builder, CallbackInfo ci) {
		ContainerType type = ContainerTypeStorage.get((BlockEntity) (Object) this);
		// A none type writes no component, so untyped containers carry nothing extra.
		if (!type.isNone()) {
			builder.set(ModComponents.CONTAINER_TYPE, type.id());
		}
	}

	@Inject(method = "applyImplicitComponents", at = @At("TAIL"))
	private void invtweaks$restoreContainerType(DataComponentGetter components, CallbackInfo ci) {
		String typeId = components.get(ModComponents.CONTAINER_TYPE);
		// Without the component, whatever type is already stored is left unchanged; an id is
		// resolved through ContainerTypes.byId before storing.
		if (typeId != null) {
			ContainerTypeStorage.set((BlockEntity) (Object) this, ContainerTypes.byId(typeId));
		}
	}
}
