package com.evdemex.invtweaks.mixin;

import com.evdemex.invtweaks.refill.RefillHandler;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands an equipped item's break on to {@link RefillHandler#onItemBroken}, so a tool that breaks
 * in the main hand is replaced.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
	/**
	 * TAIL: the host has already removed the broken item from its slot.
	 */
	@Inject(method = "onEquippedItemBroken", at = @At("TAIL"))
	private void invtweaks$refillBrokenItem(Item item, EquipmentSlot slot, CallbackInfo ci) {
		RefillHandler.onItemBroken((LivingEntity) (Object) this, item, slot);
	}
}
