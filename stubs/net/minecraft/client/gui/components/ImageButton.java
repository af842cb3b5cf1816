// Stand-in for Minecraft's ImageButton: a button drawn with a sprite (marked when its PNG is missing).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ImageButton extends Button {
    private final WidgetSprites sprites;

    public ImageButton(int x, int y, int width, int height, WidgetSprites sprites, OnPress onPress, Component message) {
        super(x, y, width, height, message, onPress);
        this.sprites = sprites;
    }

    @Override
    public String toString() {
        Identifier sprite = sprites.enabled();
        String png = "assets/" + sprite.namespace() + "/textures/gui/sprites/" + sprite.path() + ".png";
        return super.toString() + " sprite " + sprite + (ClassLoader.getSystemResource(png) == null ? " (MISSING)" : "");
    }
}
