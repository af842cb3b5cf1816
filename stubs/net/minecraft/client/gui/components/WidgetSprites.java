// Stand-in for Minecraft's WidgetSprites: the sprite of a button, and the one shown while it is hovered.
package net.minecraft.client.gui.components;

import net.minecraft.resources.Identifier;

public record WidgetSprites(Identifier enabled, Identifier enabledFocused) {
}
