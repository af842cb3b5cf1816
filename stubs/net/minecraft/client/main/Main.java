// Stand-in for the game: one process with the integrated server and the client, the mods loaded the way
// Fabric loads them. It reads one command a line from standard input, prints what a player would see,
// and after each command runs a tick (server, then client), and more while packets are on their way.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;

public final class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.getInstance();
    private final StringBuilder out = new StringBuilder();

    /** Starts the mods (once per process), then a new flat world with the player at 0 64 0. */
    public Main() {
        MixinAgent.startEntrypoints();
        // Minecraft.getInstance() is shared by every Main in the process, so a player left by an
        // earlier one has its screen closed and its disconnect handlers run before the new player
        // takes over.
        if (client.player != null) {
            client.setScreen(null);
            disconnect(client.player.serverPlayer);
        }
        player = new ServerPlayer(level, new BlockPos(0, 64, 0));
        server.getPlayerList().getPlayers().add(player);
        client.player = new LocalPlayer(player);
        client.gameMode = new MultiPlayerGameMode();
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main();
        System.out.println("Stand-in game ready; the player stands at 0 64 0.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Stops at end of input, or once quit has cleared the client's player.
        for (String line = in.readLine(); line != null && game.client.player != null; line = in.readLine()) {
            System.out.print(game.run(line));
        }
    }

    /** Runs one command and the ticks after it; returns what was printed. */
    public String run(String line) {
        out.setLength(0);
        List<String> words = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
        try {
            command(words.remove(0), words);
        } catch (RuntimeException e) {
            print("error: " + e.getMessage());
        }
        // The first tick always runs, and up to three more follow while either packet queue holds
        // something, so a chain of replies needing more than four ticks waits for the next
        // command.
        for (int i = 0; i < 4 && (i == 0 || !player.connection.toServer.isEmpty() || !player.connection.toClient.isEmpty()); i++) {
            server.tick();
            client.tick();
        }
        return out.toString();
    }

    private void command(String verb, List<String> args) {
        Inventory inventory = player.getInventory();
        Screen screen = client.gui.screen();
        switch (verb) {
            case "give" -> {
                ItemStack stack = new ItemStack(item(args.get(0)), args.size() > 1 ? number(args, 1) : 1);
                if (args.size() > 2) {
                    inventory.setItem(number(args, 2), stack);
                } else {
                    inventory.add(stack);
                }
            }
            case "select" -> inventory.setSelectedSlot(number(args, 0));
            case "use" -> player.getMainHandItem().shrink(args.isEmpty() ? 1 : number(args, 0));
            case "damage" -> player.getMainHandItem().hurtAndBreak(number(args, 0), player, EquipmentSlot.MAINHAND);
            case "chest" -> {
                BlockState state = net.minecraft.world.level.block.Blocks.CHEST.defaultBlockState();
                boolean pair = args.size() > 3 && args.get(3).equals("double");
                level.setBlock(pos(args), pair ? state.setValue(ChestBlock.TYPE, ChestType.LEFT) : state);
                if (pair) {
                    level.setBlock(pos(args).offset(1, 0, 0), state.setValue(ChestBlock.TYPE, ChestType.RIGHT));
                }
            }
            case "put" -> container(pos(args)).setItem(number(args, 3),
                    new ItemStack(item(args.get(4)), args.size() > 5 ? number(args, 5) : 1));
            case "look" -> {
                Container container = container(pos(args));
                for (int i = 0; i < container.getContainerSize(); i++) {
                    printStack(i, container.getItem(i));
                }
            }
            case "tp" -> player.teleportTo(pos(args));
            case "open" -> {
                BlockPos pos = pos(args);
                for (UseBlockCallback callback : UseBlockCallback.EVENT.handlers()) {
                    if (callback.interact(player, level, InteractionHand.MAIN_HAND, new BlockHitResult(pos)) != InteractionResult.PASS) {
                        return;
                    }
                }
                BlockState state = level.getBlockState(pos);
                state.getBlock().useWithoutItem(state, level, pos, player);
            }
            case "inventory" -> client.setScreen(new AbstractContainerScreen<>(client.player.inventoryMenu, Component.literal("Crafting")) {
            });
            case "creative" -> client.setScreen(new CreativeModeInventoryScreen(client.player));
            case "close" -> screen.onClose();
            case "screen" -> printScreen(screen);
            case "inv" -> {
                print("selected hotbar slot " + inventory.getSelectedSlot());
                for (int i = 0; i < inventory.getContainerSize(); i++) {
                    printStack(i, inventory.getItem(i));
                }
            }
            case "press" -> {
                String name = String.join(" ", args);
                screen.widgets.stream().filter(widget -> name.equals(String.valueOf(screen.widgets.indexOf(widget)))
                        || name.equals(widget.getMessage().getString())).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no widget " + name)).onPress();
            }
            case "click" -> {
                int button = args.contains("right") ? 1 : args.contains("middle") ? 2 : 0;
                ((AbstractContainerScreen<?>) screen).mouseOverSlot(number(args, 0));
                client.mouseClicked(new MouseButtonEvent(button, args.contains("shift"), args.contains("ctrl")));
            }
            case "drag" -> {
                MouseButtonEvent event = new MouseButtonEvent(0, args.remove("shift"), args.remove("ctrl"));
                AbstractContainerScreen<?> containerScreen = (AbstractContainerScreen<?>) screen;
                containerScreen.mouseOverSlot(number(args, 0));
                client.mouseClicked(event);
                for (int i = 1; i < args.size(); i++) {
                    containerScreen.mouseOverSlot(number(args, i));
                    client.mouseDragged(event);
                }
                client.mouseReleased(event);
            }
            case "key" -> KeyMapping.ALL.values().stream().filter(key -> key.getName().equals(args.get(0))
                    || Component.translatable(key.getName()).getString().equalsIgnoreCase(String.join(" ", args)))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no key " + args)).click();
            case "pick" -> {
                BlockPos pos = pos(args);
                Block block = level.getBlockState(pos).getBlock();
                Item item = BuiltInRegistries.ITEM.values().stream().filter(candidate -> candidate.getBlock() == block)
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("nothing to pick"));
                ItemStack stack = new ItemStack(item, 1);
                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (blockEntity != null) {
                    stack.applyComponents(blockEntity.collectComponents());
                }
                inventory.setItem(inventory.getSelectedSlot(), stack);
            }
            case "place" -> {
                BlockPos pos = pos(args);
                ItemStack held = player.getMainHandItem();
                Block block = held.getItem().getBlock();
                if (block == null) {
                    throw new IllegalArgumentException(held + " places no block");
                }
                level.setBlock(pos, block.defaultBlockState());
                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (blockEntity != null) {
                    blockEntity.applyComponents(held.getComponents());
                }
                held.shrink(1);
            }
            case "quit" -> {
                client.setScreen(null);
                disconnect(player);
            }
            default -> print("unknown command " + verb);
        }
    }

    private void disconnect(ServerPlayer leaving) {
        ServerPlayConnectionEvents.DISCONNECT.handlers().forEach(handler -> handler.onPlayDisconnect(new ServerGamePacketListenerImpl(leaving), server));
        server.getPlayerList().getPlayers().remove(leaving);
        client.player = null;
    }

    private void printScreen(Screen screen) {
        if (screen == null) {
            print("no screen");
            return;
        }
        print("screen \"" + screen.getTitle().getString() + "\"");
        for (int i = 0; i < screen.widgets.size(); i++) {
            print("  widget " + i + ": " + screen.widgets.get(i));
        }
        if (screen instanceof AbstractContainerScreen<?> containerScreen) {
            for (Slot slot : containerScreen.getMenu().slots) {
                printStack(slot.index, slot.getItem());
            }
        }
    }

    private void printStack(int slot, ItemStack stack) {
        if (!stack.isEmpty()) {
            print("  " + slot + ": " + stack);
        }
    }

    private void print(String line) {
        out.append(line).append('\n');
    }

    private Container container(BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        BlockState state = level.getBlockState(pos);
        Container container = state.getBlock() instanceof ChestBlock chest ? ChestBlock.getContainer(chest, state, level, pos, true) : null;
        if (container == null && !(blockEntity instanceof Container)) {
            throw new IllegalArgumentException("no container at " + pos);
        }
        return container != null ? container : (Container) blockEntity;
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.tryParse(id));
    }

    private static int number(List<String> args, int index) {
        return Integer.parseInt(args.get(index));
    }

    private static BlockPos pos(List<String> args) {
        return new BlockPos(number(args, 0), number(args, 1), number(args, 2));
    }
}
