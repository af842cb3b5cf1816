/*
 * A mixin setter for `Screen`'s title; `@Mutable` lets `applyTitle` replace the final field on an
 * open screen.
 */
package com.evdemex.invtweaks.client.mixin;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Screen.class)
public interface ScreenTitleAccessor {
    @Mutable
    @Accessor("title")
    void invtweaks$setTitle(Component title);
}
