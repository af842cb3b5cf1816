// Stand-in for Minecraft's LocalPlayer: the client's player, sharing the server player's inventory and menus
// (client and integrated server run in one process).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.level(), serverPlayer.blockPosition(), serverPlayer.getInventory(), serverPlayer.inventoryMenu);
        this.serverPlayer = serverPlayer;
    }

    public void closeContainer() {
        serverPlayer.closeContainer();
        containerMenu = inventoryMenu;
        Minecraft.getInstance().setScreen(null);
    }
}
