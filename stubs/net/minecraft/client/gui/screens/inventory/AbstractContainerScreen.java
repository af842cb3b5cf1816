// Stand-in for Minecraft's AbstractContainerScreen: a menu's slots at leftPos + x, topPos + y; a click over
// a slot goes to the server (shift-click: QUICK_MOVE).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
        this.imageHeight = menu.slots.stream().mapToInt(slot -> slot.y).max().orElse(0) + 24;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Moves the mouse over the menu slot with this index (-1: over no slot). */
    public void mouseOverSlot(int index) {
        hoveredSlot = index < 0 ? null : menu.getSlot(index);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event) {
        if (hoveredSlot == null || event.button() == 2) {
            return false;
        }
        ContainerInput input = event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP;
        minecraft.gameMode.handleContainerInput(menu.containerId, hoveredSlot.index, event.button(), input, minecraft.player);
        return true;
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
    }
}
