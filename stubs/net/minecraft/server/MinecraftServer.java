// Stand-in for Minecraft's integrated server: one level and its players; a tick handles what the clients
// sent, then runs Fabric's end-of-tick listeners.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel level = new ServerLevel();

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return level;
    }

    public void tick() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            ServerGamePacketListenerImpl.run(player.connection.toServer);
        }
        ServerTickEvents.END_SERVER_TICK.handlers().forEach(handler -> handler.onEndTick(this));
    }
}
