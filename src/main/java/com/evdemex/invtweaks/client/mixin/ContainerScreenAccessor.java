/*
 * A mixin accessor that exposes `AbstractContainerScreen`'s private position, width and
 * hovered-slot fields through a cast to this interface.
 */
package com.evdemex.invtweaks.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccessor {
    @Accessor("leftPos")
    int invtweaks$leftPos();

    @Accessor("topPos")
    int invtweaks$topPos();

    @Accessor("imageWidth")
    int invtweaks$imageWidth();

    @Accessor("hoveredSlot")
    Slot invtweaks$hoveredSlot();
}
