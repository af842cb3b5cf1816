/*
 * Runs a quick-move click on each occupied slot the pointer passes over during a mouse drag while
 * Shift or Control is held. start opens a drag, continueDrag repeats the transfer for whatever
 * slot is now hovered, and stop ends it. The static dragging flag and HANDLED set are shared by
 * these calls, so start must come before continueDrag has any effect.
 */
package com.evdemex.invtweaks.client.ui;

import com.evdemex.invtweaks.client.mixin.ContainerScreenAccessor;
import com.evdemex.invtweaks.config.ConfigManager;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

/**
 * Shift+drag / Ctrl+drag quick transfer over an inventory screen: keeping a modifier held moves
 * every slot you drag across, like shift-clicking them. Each hovered slot sends a normal quick-move
 * click, once per drag.
 */
public final class DragTransfer {
    /**
     * Menu slot indices already moved in the current drag; add returns false on a repeat, so a
     * slot the pointer leaves and re-enters is moved only once.
     */
    private static final IntSet HANDLED = new IntOpenHashSet();
    /**
     * Set only when a drag began with the feature on and a modifier held; continueDrag does
     * nothing while false.
     */
    private static boolean dragging;

    private DragTransfer() {
    }

    public static void start(Screen screen, MouseButtonEvent event) {
        if (!ConfigManager.get().dragTransfer || !isModifierDown(event)) {
            return;
        }
        dragging = true;
        // Cleared before the first transfer so slots moved in an earlier drag can be moved again.
        HANDLED.clear();
        transferHovered(screen);
    }

    public static void continueDrag(Screen screen, MouseButtonEvent event) {
        // Letting go of the modifier pauses transfers without ending the drag; HANDLED is kept, so
        // pressing it again resumes.
        if (dragging && isModifierDown(event)) {
            transferHovered(screen);
        }
    }

    public static void stop() {
        dragging = false;
        HANDLED.clear();
    }

    private static void transferHovered(Screen screen) {
        if (!(screen instanceof AbstractContainerScreen<?> container)) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        MultiPlayerGameMode gameMode = client.gameMode;
        if (player == null || gameMode == null) {
            return;
        }
        Slot slot = ((ContainerScreenAccessor) container).invtweaks$hoveredSlot();
        // hasItem is checked before add, so an empty slot is not marked and can still be moved if
        // it fills later in the drag.
        if (slot == null || !slot.hasItem() || !HANDLED.add(slot.index)) {
            return;
        }
        // Button 0 with QUICK_MOVE is the same input a shift-click sends.
        gameMode.handleContainerInput(container.getMenu().containerId, slot.index, 0, ContainerInput.QUICK_MOVE, player);
    }

    private static boolean isModifierDown(MouseButtonEvent event) {
        return event.hasShiftDown() || event.hasControlDown();
    }
}
