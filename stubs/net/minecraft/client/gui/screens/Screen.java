// Stand-in for Minecraft's Screen: a title and buttons. Each (re)init clears the buttons and the screen's
// own Fabric events, then runs init() and Fabric's after-init listeners.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width;
    public int height;
    public final List<Button> widgets = new ArrayList<>();
    private final Map<Class<?>, Event<?>> events = new HashMap<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        widgets.clear();
        events.clear();
        init();
        ScreenEvents.AFTER_INIT.handlers().forEach(handler -> handler.afterInit(minecraft, this, width, height));
    }

    protected void init() {
    }

    /** This screen's own event of the given listener type. */
    @SuppressWarnings("unchecked")
    public <T> Event<T> event(Class<T> type) {
        return (Event<T>) events.computeIfAbsent(type, key -> new Event<>());
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public boolean mouseClicked(MouseButtonEvent event) {
        return false;
    }

    /** Esc. */
    public void onClose() {
        minecraft.setScreen(null);
    }
}
