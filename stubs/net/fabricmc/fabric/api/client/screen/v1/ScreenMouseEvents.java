// Stand-in for Fabric's ScreenMouseEvents: a screen's own mouse events.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenMouseEvents {
    private ScreenMouseEvents() {
    }

    public static Event<AllowMouseClick> allowMouseClick(Screen screen) {
        return screen.event(AllowMouseClick.class);
    }

    public static Event<BeforeMouseClick> beforeMouseClick(Screen screen) {
        return screen.event(BeforeMouseClick.class);
    }

    public static Event<AfterMouseDrag> afterMouseDrag(Screen screen) {
        return screen.event(AfterMouseDrag.class);
    }

    public static Event<AfterMouseRelease> afterMouseRelease(Screen screen) {
        return screen.event(AfterMouseRelease.class);
    }

    public interface AllowMouseClick {
        boolean allowMouseClick(Screen screen, MouseButtonEvent event);
    }

    public interface BeforeMouseClick {
        void beforeMouseClick(Screen screen, MouseButtonEvent event);
    }

    public interface AfterMouseDrag {
        boolean afterMouseDrag(Screen screen, MouseButtonEvent event, double deltaX, double deltaY, boolean handled);
    }

    public interface AfterMouseRelease {
        boolean afterMouseRelease(Screen screen, MouseButtonEvent event, boolean handled);
    }
}
