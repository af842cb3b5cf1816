/*
 * Client entry point. It registers the type sync receiver and two key mappings, R to sort and G to
 * quick stack, and drains their presses every client tick. When any container screen finishes
 * init, it clears a stale type if the screen has no storage slots, then adds sort buttons and
 * installs the shift-click filter. It also wires middle-click sorting and the drag-transfer
 * lifecycle: start on a left press, continue on drag, stop on release or when the screen is
 * removed. Middle-click sorting cycles through modes that persist across screens, starting from
 * the configured default.
 */
package com.evdemex.invtweaks.client;

import com.evdemex.invtweaks.client.mixin.ContainerScreenAccessor;
import com.evdemex.invtweaks.client.ui.DragTransfer;
import com.evdemex.invtweaks.client.ui.SortButtons;
import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.net.QuickStackPayload;
import com.evdemex.invtweaks.sort.SortMode;
import com.evdemex.invtweaks.sort.SortTarget;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class CoobInventoryTweaksClient implements ClientModInitializer {
    /**
     * Mouse button index of the middle button; 0 is the left one.
     */
    private static final int MIDDLE_BUTTON = 2;
    private static KeyMapping sortKey;
    private static KeyMapping quickStackKey;
    /**
     * Persists across clicks and screens; each middle-click sort advances it one mode.
     */
    private static SortMode middleClickMode;

    @Override
    public void onInitializeClient() {
        // Read once at init, so a later change to the default mode doesn't reset the cycle.
        middleClickMode = ConfigManager.get().defaultSortMode;
        ClientContainerType.register();
        sortKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.invtweaks.sort", InputConstants.Type.KEYSYM, InputConstants.KEY_R,
                KeyMapping.Category.INVENTORY));
        quickStackKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.invtweaks.quick_stack", InputConstants.Type.KEYSYM, InputConstants.KEY_G,
                KeyMapping.Category.INVENTORY));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press queued since the last tick, sending one request per
            // press.
            while (sortKey.consumeClick()) {
                SortRequests.send(ConfigManager.get().defaultSortMode, SortTarget.PLAYER_INVENTORY);
            }
            while (quickStackKey.consumeClick()) {
                // The press is still consumed when quick stack is disabled or the server can't
                // receive the payload; it is just dropped.
                if (ConfigManager.get().quickStackEnabled && ClientPlayNetworking.canSend(QuickStackPayload.TYPE)) {
                    ClientPlayNetworking.send(new QuickStackPayload());
                }
            }
        });
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) {
                return;
            }
            // A menu made only of player slots (such as the player's own inventory) gets no synced
            // type, so a type left from an earlier container is cleared.
            if (!hasStorageSlots(containerScreen)) {
                ClientContainerType.clear();
            }
            SortButtons.addTo(screen);
            // Listeners are attached to this screen instance only, so they go away with the
            // screen.
            ScreenMouseEvents.allowMouseClick(screen).register(ClientContainerType::allowClick);
            ScreenMouseEvents.beforeMouseClick(screen).register((clicked, mouse) -> {
                if (mouse.button() == MIDDLE_BUTTON) {
                    if (ConfigManager.get().middleClickSorts) {
                        sortHovered(clicked);
                    }
                } else if (mouse.button() == 0) {
                    DragTransfer.start(clicked, mouse);
                }
            });
            ScreenMouseEvents.afterMouseDrag(screen).register((dragged, mouse, deltaX, deltaY, handled) -> {
                DragTransfer.continueDrag(dragged, mouse);
                // `handled` is passed through unchanged, so drag tracking never alters how the
                // event is handled.
                return handled;
            });
            ScreenMouseEvents.afterMouseRelease(screen).register((released, mouse, handled) -> {
                DragTransfer.stop();
                return handled;
            });
            // Removing the screen mid-drag ends the transfer, so it can't carry over to the next
            // screen.
            ScreenEvents.remove(screen).register(removed -> DragTransfer.stop());
        });
    }

    /**
     * A storage slot is any real slot not backed by the player's `Inventory`.
     */
    private static boolean hasStorageSlots(AbstractContainerScreen<?> screen) {
        return screen.getMenu().slots.stream()
                .anyMatch(slot -> !(slot.container instanceof Inventory) && !slot.isFake());
    }

    private static void sortHovered(Screen screen) {
        if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) {
            return;
        }
        Slot hovered = ((ContainerScreenAccessor) containerScreen).invtweaks$hoveredSlot();
        // Inventory slots 0-8 are the hotbar; only the main inventory counts as the player half.
        boolean playerHalf = hovered != null && hovered.container instanceof Inventory
                && hovered.getContainerSlot() >= 9;
        // Example: hovering inventory slot 20 targets PLAYER_INVENTORY; hovering hotbar slot 3, a
        // chest slot or no slot targets CONTAINER.
        SortRequests.send(middleClickMode, playerHalf ? SortTarget.PLAYER_INVENTORY : SortTarget.CONTAINER);
        // The mode advances even when `send` drops the request.
        middleClickMode = middleClickMode.next();
    }
}
