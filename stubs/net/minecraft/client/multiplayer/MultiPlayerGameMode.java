// Stand-in for Minecraft's MultiPlayerGameMode: a menu click is run on the server as the server's player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, Player player) {
        ServerPlayer serverPlayer = ((LocalPlayer) player).serverPlayer;
        if (serverPlayer.containerMenu.containerId == containerId) {
            serverPlayer.containerMenu.clicked(slotId, button, input, serverPlayer);
        }
    }
}
