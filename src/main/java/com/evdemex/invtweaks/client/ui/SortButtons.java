/*
 * Places a row of small image buttons above the storage grid of a container screen. The grid is
 * chosen from the menu's slots, either the container's own slots or the player's main 27 slots,
 * and the row's right edge and top are taken from those slots' positions. Which buttons appear
 * depends on config flags and on whether the menu has storage: sort buttons send a request per
 * SortMode, the type button opens TypeSelectScreen, and quick stack sends a payload.
 */
package com.evdemex.invtweaks.client.ui;

import com.evdemex.invtweaks.CoobInventoryTweaks;
import com.evdemex.invtweaks.client.ClientContainerType;
import com.evdemex.invtweaks.client.SortRequests;
import com.evdemex.invtweaks.client.mixin.ContainerScreenAccessor;
import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.net.QuickStackPayload;
import com.evdemex.invtweaks.sort.SortMode;
import com.evdemex.invtweaks.sort.SortTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.Slot;

/**
 * Adds the sort buttons to an inventory screen as one horizontal row in the gap above the storage
 * grid (the chest on a container screen, the main inventory on the player screen). Not added to the
 * creative screen.
 */
public final class SortButtons {
    /**
     * Width and height of each button in pixels.
     */
    private static final int SIZE = 10;
    private static final int GAP = 1;
    /**
     * Slot width in pixels, added to the rightmost slot's x to reach the grid's right edge.
     */
    private static final int SLOT_SIZE = 16;
    /**
     * Pixels left between the bottom of the button row and the top of the grid.
     */
    private static final int GRID_GAP = 3;
    /**
     * A menu with fewer non-player, non-crafting, non-fake slots than this is treated as the player
     * screen.
     */
    private static final int MIN_STORAGE_SLOTS = 9;

    private SortButtons() {
    }

    public static void addTo(Screen screen) {
        // The creative screen is a container screen too, so it is excluded here by its own check.
        if (!(screen instanceof AbstractContainerScreen<?> container) || screen instanceof CreativeModeInventoryScreen) {
            return;
        }
        List<Slot> slots = container.getMenu().slots;

        // A container's own inventory (9+ slots) is sorted as one region; otherwise (the player
        // screen, a crafting grid) the main 3x9 grid (Inventory indices 9-35, skipping the hotbar)
        // is used.
        List<Slot> storage = slots.stream()
                .filter(slot -> !(slot.container instanceof Inventory)
                        && !(slot.container instanceof CraftingContainer) && !slot.isFake())
                .toList();
        // For example, a 27-slot chest counts 27 and is sorted as CONTAINER; a menu whose other
        // slots are only crafting or fake ones counts under 9 and falls back to the player grid.
        boolean hasStorage = storage.size() >= MIN_STORAGE_SLOTS;
        List<Slot> grid = hasStorage ? storage
                : slots.stream()
                        .filter(slot -> slot.container instanceof Inventory
                                && slot.getContainerSlot() >= 9
                                && slot.getContainerSlot() < 36)
                        .toList();
        // No matching slots means no place to anchor the row, so no buttons are added.
        if (grid.isEmpty()) {
            return;
        }

        ContainerScreenAccessor accessor = (ContainerScreenAccessor) container;
        // Slot x is relative to the screen's left edge; e.g. leftPos 100 and a rightmost slot x of
        // 152 give 100 + 152 + 16 = 268. orElse is never reached, since grid is not empty.
        int gridRight = accessor.invtweaks$leftPos()
                + grid.stream().mapToInt(slot -> slot.x).max().orElse(0) + SLOT_SIZE;
        // The smallest slot y gives the grid's top row.
        int gridTop = accessor.invtweaks$topPos() + grid.stream().mapToInt(slot -> slot.y).min().orElse(0);
        SortTarget target = hasStorage ? SortTarget.CONTAINER : SortTarget.PLAYER_INVENTORY;

        List<ImageButton> buttons = new ArrayList<>();
        if (ConfigManager.get().showSortButtons) {
            // One button per SortMode in declaration order; a mode named GRID gives sprite
            // "sort_grid" and key "tooltip.invtweaks.sort_grid".
            for (SortMode mode : SortMode.values()) {
                String name = mode.name().toLowerCase(Locale.ROOT);
                buttons.add(button("sort_" + name, "tooltip.invtweaks.sort_" + name,
                        pressed -> SortRequests.send(mode, target)));
            }
        }
        // The type button needs a container to assign to, so it appears only when storage was
        // found.
        if (hasStorage && ConfigManager.get().containerTypesEnabled) {
            buttons.add(button("container_type", "tooltip.invtweaks.container_type",
                    pressed -> Minecraft.getInstance().setScreenAndShow(
                            new TypeSelectScreen(screen, ClientContainerType.current()))));
        }
        // Quick stack appears only on screens without container storage, such as the player
        // screen.
        if (!hasStorage && ConfigManager.get().quickStackEnabled) {
            buttons.add(button("quick_stack", "tooltip.invtweaks.quick_stack", pressed -> sendQuickStack()));
        }
        if (buttons.isEmpty()) {
            return;
        }

        // With three buttons: 3 * 10 + 2 * 1 = 32, so x starts at 268 - 32 = 236 and buttons sit
        // at 236, 247 and 258, the last ending at 268, right-aligned with the grid.
        int totalWidth = buttons.size() * SIZE + (buttons.size() - 1) * GAP;
        int x = gridRight - totalWidth;
        // The row's bottom sits GRID_GAP pixels above gridTop.
        int y = gridTop - SIZE - GRID_GAP;
        for (ImageButton widget : buttons) {
            widget.setPosition(x, y);
            Screens.getWidgets(screen).add(widget);
            x += SIZE + GAP;
        }
    }

    private static void sendQuickStack() {
        // If the server has not registered this payload, the press does nothing.
        if (ClientPlayNetworking.canSend(QuickStackPayload.TYPE)) {
            ClientPlayNetworking.send(new QuickStackPayload());
        }
    }

    /**
     * Builds a 10-pixel button at 0,0, which addTo moves later, using the sprites
     * "widget/<sprite>" and "widget/<sprite>_highlighted"; the same translated text serves as its
     * label and hover tooltip.
     */
    private static ImageButton button(String sprite, String tooltipKey, Button.OnPress action) {
        Identifier normal = CoobInventoryTweaks.id("widget/" + sprite);
        Identifier highlighted = CoobInventoryTweaks.id("widget/" + sprite + "_highlighted");
        Component label = Component.translatable(tooltipKey);
        ImageButton widget = new ImageButton(0, 0, SIZE, SIZE, new WidgetSprites(normal, highlighted), action, label);
        widget.setTooltip(Tooltip.create(label));
        return widget;
    }
}
