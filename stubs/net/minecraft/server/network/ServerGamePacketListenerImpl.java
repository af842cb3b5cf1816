// Stand-in for a player's connection: the packets on their way to the server and to the client, each run
// on the receiving side's next tick.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    public final List<Runnable> toServer = new ArrayList<>();
    public final List<Runnable> toClient = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** Runs what has arrived; what the handlers send meanwhile waits for the next tick. */
    public static void run(List<Runnable> queue) {
        List<Runnable> arrived = List.copyOf(queue);
        queue.clear();
        arrived.forEach(Runnable::run);
    }
}
