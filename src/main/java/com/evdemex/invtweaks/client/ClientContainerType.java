/*
 * Holds, on the client, the container type the server last synced for the open menu. The receiver
 * set up by `register` queues work on the client, which updates `current` and relabels the open
 * container screen. The screen shows the type's display name, or gets back its own captured title
 * when the type is NONE. `allowClick` vetoes shift-left-clicks on non-empty player inventory slots
 * holding items the current type doesn't accept. This filters shift-moves into a typed container.
 * `clear` resets the type when a screen without storage slots opens.
 */
package com.evdemex.invtweaks.client;

import com.evdemex.invtweaks.client.mixin.ContainerScreenAccessor;
import com.evdemex.invtweaks.client.mixin.ScreenTitleAccessor;
import com.evdemex.invtweaks.net.ContainerTypeSyncPayload;
import com.evdemex.invtweaks.type.ContainerType;
import com.evdemex.invtweaks.type.ContainerTypes;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.jspecify.annotations.Nullable;

public final class ClientContainerType {
    /**
     * Starts as NONE, so clicks and titles stay untouched until the server sends a type.
     */
    private static ContainerType current = ContainerTypes.NONE;
    /**
     * The screen's own title, kept so it can be put back when the type returns to NONE.
     */
    private static @Nullable Component originalTitle;
    /** The screen originalTitle belongs to; another container screen has a title of its own. */
    private static @Nullable Screen titledScreen;

    private ClientContainerType() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(ContainerTypeSyncPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    current = ContainerTypes.byId(payload.typeId());
                    applyTitle();
                }));
    }

    public static void clear() {
        current = ContainerTypes.NONE;
        // `titledScreen` is kept, but a null `originalTitle` forces a fresh capture on the next
        // sync anyway.
        originalTitle = null;
    }

    public static ContainerType current() {
        return current;
    }

    private static void applyTitle() {
        Screen screen = Minecraft.getInstance().gui.screen();
        // Non-container screens are left alone; the type is still stored for later use.
        if (!(screen instanceof AbstractContainerScreen<?>)) {
            return;
        }
        // The title is captured once per screen, so a later sync can't save an already replaced title
        // as the original one restored on NONE.
        if (originalTitle == null || titledScreen != screen) {
            originalTitle = screen.getTitle();
            titledScreen = screen;
        }
        // NONE restores the captured title; any other type shows its display name.
        Component title = current.isNone() ? originalTitle : current.displayName();
        ((ScreenTitleAccessor) screen).invtweaks$setTitle(title);
    }

    public static boolean allowClick(Screen screen, MouseButtonEvent mouse) {
        // Only shift plus left-button clicks are filtered, and only while a type is set; every
        // other click passes.
        if (current.isNone() || !mouse.hasShiftDown() || mouse.button() != 0) {
            return true;
        }
        if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) {
            return true;
        }
        Slot hovered = ((ContainerScreenAccessor) containerScreen).invtweaks$hoveredSlot();
        // Empty slots and non-player slots pass; only items shift-moved out of the player
        // inventory are checked.
        if (hovered == null || !hovered.hasItem() || !(hovered.container instanceof Inventory)) {
            return true;
        }
        // A false result cancels the click, so an item the type rejects never leaves the
        // inventory.
        return current.accepts(hovered.getItem());
    }
}
