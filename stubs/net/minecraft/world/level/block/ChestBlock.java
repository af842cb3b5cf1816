// Stand-in for Minecraft's ChestBlock: a single chest, or a LEFT half at x joined to a RIGHT half at x + 1.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends Block {
    public static final EnumProperty<ChestType> TYPE = new EnumProperty<>("type");

    @Override
    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of(TYPE, ChestType.SINGLE));
    }

    public static BlockPos getConnectedBlockPos(BlockPos pos, BlockState state) {
        return pos.offset(state.getValue(TYPE) == ChestType.LEFT ? 1 : -1, 0, 0);
    }

    /** The chest's container: both halves (left first) for a joined double chest. */
    public static Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // ignoreBlocked is ignored: Minecraft, when it is false, gives null for a chest blocked
        // from above.
        if (!(level.getBlockEntity(pos) instanceof ChestBlockEntity chest)) {
            return null;
        }
        if (state.getValue(TYPE) == ChestType.SINGLE
                || !(level.getBlockEntity(getConnectedBlockPos(pos, state)) instanceof ChestBlockEntity partner)) {
            return chest;
        }
        return state.getValue(TYPE) == ChestType.LEFT ? new CompoundContainer(chest, partner) : new CompoundContainer(partner, chest);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }

    /** A single chest's block entity is its own menu provider; a double chest has a provider of its own. */
    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        Container container = getContainer(this, state, level, pos, false);
        MenuProvider provider = container instanceof ChestBlockEntity single ? single : new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("Large Chest");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player opener) {
                return new ChestMenu(containerId, inventory, container, 6);
            }
        };
        if (container != null && player instanceof ServerPlayer serverPlayer) {
            // Minecraft also awards the stat for opening a chest and angers nearby piglins; this
            // only opens the menu.
            serverPlayer.openMenu(provider);
        }
        return InteractionResult.SUCCESS;
    }
}
