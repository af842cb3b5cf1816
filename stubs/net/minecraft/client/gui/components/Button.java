// Stand-in for Minecraft's Button: a label, an optional tooltip, bounds and an action while active.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * A press runs the action only while the button is active; toString prints the label, tooltip,
 * bounds and inactive state.
 */
public class Button {
    private final Component message;
    private final OnPress onPress;
    private Tooltip tooltip;
    private int x;
    private int y;
    private final int width;
    private final int height;
    public boolean active = true;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void onPress() {
        // Minecraft checks active when the button is clicked instead, and its onPress runs the
        // action regardless.
        if (active) {
            onPress.onPress(this);
        }
    }

    @Override
    public String toString() {
        return "\"" + message + "\"" + (tooltip == null ? "" : " tooltip \"" + tooltip.message() + "\"")
                + " at " + x + "," + y + " " + width + "x" + height + (active ? "" : " inactive");
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
