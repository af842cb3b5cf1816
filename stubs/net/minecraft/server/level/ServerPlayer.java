// Stand-in for Minecraft's ServerPlayer: opens and closes menus; the stand-in client shares them.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private int containerCounter;

    public ServerPlayer(ServerLevel level, BlockPos position) {
        super(level, position, new Inventory(), null);
    }

    /** Opens the provider's menu; the client's screen is open before this returns. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        containerMenu = menu;
        Minecraft.getInstance().openMenuScreen(menu, provider.getDisplayName());
        return OptionalInt.of(menu.containerId);
    }

    /** Back to the inventory menu; a carried stack goes back into the inventory. */
    public void closeContainer() {
        ItemStack carried = containerMenu.getCarried();
        containerMenu.setCarried(ItemStack.EMPTY);
        getInventory().add(carried);
        containerMenu = inventoryMenu;
    }
}
