/*
 * Shows every container type as a centred column of buttons; pressing one sends that type's id to
 * the server when the payload can be sent, then returns to the parent screen. The current type is
 * shown in yellow between markers and disabled. Closing the screen returns to the parent without
 * sending anything.
 */
package com.evdemex.invtweaks.client.ui;

import com.evdemex.invtweaks.net.SetContainerTypePayload;
import com.evdemex.invtweaks.type.ContainerType;
import com.evdemex.invtweaks.type.ContainerTypes;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Lets the player assign a {@link ContainerType} to the container they have open. */
public class TypeSelectScreen extends Screen {
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int SPACING = 4;

    private final Screen parent;
    /**
     * Kept as an id string; types are matched by id equality, not by object identity.
     */
    private final String currentId;

    public TypeSelectScreen(Screen parent, ContainerType current) {
        super(Component.translatable("screen.invtweaks.container_type"));
        this.parent = parent;
        this.currentId = current.id();
    }

    @Override
    protected void init() {
        List<ContainerType> types = ContainerTypes.all();
        int rowHeight = BUTTON_HEIGHT + SPACING;
        // E.g. height 240 and 5 types: rowHeight 24, 120 - 60 = 60. With 10 types, 120 - 120 = 0,
        // and max raises it to 32 so the list keeps room at the top.
        int top = Math.max(32, this.height / 2 - (types.size() * rowHeight) / 2);
        for (int i = 0; i < types.size(); i++) {
            ContainerType type = types.get(i);
            boolean selected = type.id().equals(currentId);
            Component label = selected
                    ? Component.literal("> ").append(type.displayName()).append(" <").withStyle(ChatFormatting.YELLOW)
                    : type.displayName();
            Button button = Button.builder(label, pressed -> apply(type))
                    .bounds(this.width / 2 - BUTTON_WIDTH / 2, top + i * rowHeight, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build();
            // The current type is disabled, so choosing it again cannot send a payload.
            button.active = !selected;
            addRenderableWidget(button);
        }
    }

    private void apply(ContainerType type) {
        if (ClientPlayNetworking.canSend(SetContainerTypePayload.TYPE)) {
            ClientPlayNetworking.send(new SetContainerTypePayload(type.id()));
        }
        // The parent is shown again even when the payload could not be sent.
        Minecraft.getInstance().setScreenAndShow(parent);
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreenAndShow(parent);
    }
}
