// Stand-in for Minecraft's MouseButtonEvent: the button (0 left, 1 right, 2 middle) and the modifiers held.
package net.minecraft.client.input;

public record MouseButtonEvent(int button, boolean hasShiftDown, boolean hasControlDown) {
}
