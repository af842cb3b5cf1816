/*
 * Sends the server a sort request naming the player's currently open menu by container id, along
 * with the mode and target. Nothing is sent when there is no local player or the server can't
 * receive the payload.
 */
package com.evdemex.invtweaks.client;

import com.evdemex.invtweaks.net.SortRequestPayload;
import com.evdemex.invtweaks.sort.SortMode;
import com.evdemex.invtweaks.sort.SortTarget;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class SortRequests {
    private SortRequests() {}

    public static void send(SortMode mode, SortTarget target) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !ClientPlayNetworking.canSend(SortRequestPayload.TYPE)) {
            return;
        }
        // `containerMenu` is the player's own inventory menu when no container is open.
        ClientPlayNetworking.send(new SortRequestPayload(player.containerMenu.containerId, mode, target));
    }
}
