// Stand-in for Minecraft's client: the player, the screen shown, the mouse and the client tick.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A single-threaded client. setScreen fires the old screen's remove listeners, then initialises
 * the new screen at the fixed 427 by 240 size. Mouse input goes only to the shown screen's
 * listeners, and for clicks also to the screen itself.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI-scaled window size. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public final Gui gui = new Gui();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The stand-in's client has one thread, so the task runs now. */
    public void execute(Runnable task) {
        task.run();
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }

    public void setScreen(Screen screen) {
        Screen old = gui.screen();
        if (old != null) {
            old.event(ScreenEvents.Remove.class).handlers().forEach(handler -> handler.onRemove(old));
        }
        gui.setScreen(screen);
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /** The server opened a menu: the client shows it. */
    public void openMenuScreen(AbstractContainerMenu menu, Component title) {
        player.containerMenu = menu;
        setScreen(new AbstractContainerScreen<>(menu, title) {
        });
    }

    public void tick() {
        if (player != null) {
            ServerGamePacketListenerImpl.run(player.serverPlayer.connection.toClient);
        }
        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(handler -> handler.onEndTick(this));
    }

    /** A mouse press: a false from any allow listener cancels the whole click. */
    public void mouseClicked(MouseButtonEvent event) {
        Screen screen = gui.screen();
        for (ScreenMouseEvents.AllowMouseClick handler : screen.event(ScreenMouseEvents.AllowMouseClick.class).handlers()) {
            if (!handler.allowMouseClick(screen, event)) {
                return;
            }
        }
        screen.event(ScreenMouseEvents.BeforeMouseClick.class).handlers().forEach(handler -> handler.beforeMouseClick(screen, event));
        screen.mouseClicked(event);
    }

    public void mouseDragged(MouseButtonEvent event) {
        Screen screen = gui.screen();
        boolean handled = false;
        for (ScreenMouseEvents.AfterMouseDrag handler : screen.event(ScreenMouseEvents.AfterMouseDrag.class).handlers()) {
            // Drag deltas are always 0 here, where the game passes the mouse movement, and the
            // screen itself gets no drag call.
            handled = handler.afterMouseDrag(screen, event, 0, 0, handled);
        }
    }

    public void mouseReleased(MouseButtonEvent event) {
        Screen screen = gui.screen();
        boolean handled = false;
        for (ScreenMouseEvents.AfterMouseRelease handler : screen.event(ScreenMouseEvents.AfterMouseRelease.class).handlers()) {
            handled = handler.afterMouseRelease(screen, event, handled);
        }
    }
}
