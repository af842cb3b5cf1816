/*
 * Calls the mod's sorting, type, settings and chest-pairing code directly, and starts a game only
 * where a rule needs a menu, a player or the server. The types file and the static type and
 * settings lists are shared with other tests, so the types test deletes its file and reloads when
 * it is done.
 */
package com.evdemex.invtweaks;

import static com.evdemex.invtweaks.Play.run;
import static com.evdemex.invtweaks.Play.start;
import static com.evdemex.invtweaks.Play.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.net.SetContainerTypePayload;
import com.evdemex.invtweaks.net.SortRequestPayload;
import com.evdemex.invtweaks.sort.ContainerSorter;
import com.evdemex.invtweaks.sort.ItemSorter;
import com.evdemex.invtweaks.sort.SortMode;
import com.evdemex.invtweaks.sort.SortTarget;
import com.evdemex.invtweaks.type.ContainerType;
import com.evdemex.invtweaks.type.ContainerTypeStorage;
import com.evdemex.invtweaks.type.ContainerTypes;
import com.evdemex.invtweaks.type.DoubleChests;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest {
    /**
     * Builds a stack from an item id; an id without a namespace, such as "stone", parses under
     * minecraft.
     */
    static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.tryParse(id)), count);
    }

    /**
     * Gives the indices of the non-empty slots, so the shape of a layout can be compared as a list
     * such as [0, 1, 9].
     */
    static List<Integer> filled(List<ItemStack> slots) {
        return IntStream.range(0, slots.size()).filter(i -> !slots.get(i).isEmpty()).boxed().toList();
    }

    @Test
    void mergeTopsUpSplitsAtMaxAndOrdersByIdCountAndComponents() {
        // A pickaxe with 5 damage differs from the undamaged one only in its components, so the
        // two stay separate stacks.
        ItemStack damaged = stack("iron_pickaxe", 1);
        damaged.setDamageValue(5);
        List<ItemStack> input = List.of(stack("ender_pearl", 10), stack("stone", 30), stack("stone", 50),
                stack("iron_pickaxe", 1), stack("dirt", 5), damaged, stack("ender_pearl", 10));
        // 30 + 50 = 80 stone split into 64 and 16, and 10 + 10 = 20 ender pearls split at their
        // maximum of 16 into 16 and 4. Within an id the larger count comes first, and the damaged
        // pickaxe comes before the undamaged one.
        assertEquals("[64 minecraft:stone, 16 minecraft:stone, 5 minecraft:dirt, 1 minecraft:iron_pickaxe (damage 5), "
                + "1 minecraft:iron_pickaxe, 16 minecraft:ender_pearl, 4 minecraft:ender_pearl]",
                ItemSorter.mergeAndSort(input).toString());
        // The merge leaves its input stacks unchanged: the stone stack still holds 30.
        assertEquals(30, input.get(1).getCount());
    }

    @Test
    void layoutsFillGridColumnsAndRowsAndFallBackToGrid() {
        List<ItemStack> four = List.of(stack("stone", 1), stack("dirt", 1), stack("sand", 1), stack("gravel", 1));
        // Each call passes the slot count and the row width, here 27 slots in rows of 9.
        assertEquals(List.of(0, 1, 9, 18), filled(ItemSorter.layout(four, SortMode.COLUMNS, 27, 9)));
        assertEquals(List.of(0, 1, 2, 3), filled(ItemSorter.layout(four, SortMode.GRID, 27, 9)));
        List<ItemStack> stones = List.of(stack("stone", 64), stack("stone", 64), stack("dirt", 1));
        // Two full stacks of stone and one of dirt in rows: the stone shares row 0, and the dirt
        // starts row 1 at slot 9.
        assertEquals(List.of(0, 1, 9), filled(ItemSorter.layout(stones, SortMode.ROWS, 27, 9)));
        // Four groups need four rows of three; two rows fall back to GRID, as do a single row or column.
        assertEquals(List.of(0, 1, 2, 3), filled(ItemSorter.layout(four, SortMode.ROWS, 6, 3)));
        // Five slots in rows of five form a single row, and six slots in rows of one a single
        // column, so both fall back to grid.
        assertEquals(List.of(0, 1, 2, 3), filled(ItemSorter.layout(four, SortMode.COLUMNS, 5, 5)));
        assertEquals(List.of(0, 1, 2, 3), filled(ItemSorter.layout(four, SortMode.COLUMNS, 6, 1)));
        // Four stacks cannot fit into three slots, so layout throws.
        assertThrows(IllegalArgumentException.class, () -> ItemSorter.layout(four, SortMode.GRID, 3, 3));
    }

    @Test
    void sorterRefusesInvalidMenuOverfullSlotsAndRejectingSlots() {
        Main game = start("{}");
        // Teleporting 20 blocks away leaves the chest menu open but no longer valid, so sort
        // returns false and the dirt stays in slot 5.
        run(game, "chest 1 64 0", "put 1 64 0 5 dirt", "open 1 64 0", "tp 20 64 0");
        assertFalse(ContainerSorter.sort(game.player.containerMenu, game.player, SortMode.GRID, SortTarget.CONTAINER));
        assertEquals("  5: 1 minecraft:dirt\n", game.run("look 1 64 0"));
        // Each of the 27 slots gets 20 ender pearls, more than the 16 a stack may hold; together
        // the 540 pearls would need 34 stacks but have only 27 slots.
        for (int i = 0; i < 27; i++) {
            game.run("put 1 64 0 " + i + " ender_pearl 20");
        }
        run(game, "tp 0 64 0");
        // Even back within reach, the sort refuses the overfull chest.
        assertFalse(ContainerSorter.sort(game.player.containerMenu, game.player, SortMode.GRID, SortTarget.CONTAINER));
        // The crafting result slot (menu slot 0) takes nothing, so the 2x2 grid can't be sorted into it.
        game.player.inventoryMenu.getSlot(3).set(stack("stone", 1));
        // Sorting the container part of the player inventory menu is refused, and the stone stays
        // in crafting slot 3.
        assertFalse(ContainerSorter.sort(game.player.inventoryMenu, game.player, SortMode.GRID, SortTarget.CONTAINER));
        assertEquals("1 minecraft:stone", game.player.inventoryMenu.getSlot(3).getItem().toString());
    }

    @Test
    void typesAcceptByTagItemAndFoodWhileNoneAndGeneralTakeAll() {
        ContainerTypes.load();
        ContainerType wood = ContainerTypes.byId("wood");
        // Wood accepts oak logs and sticks but rejects stone and the empty stack, while None and
        // General accept even the empty stack.
        assertTrue(wood.accepts(stack("oak_log", 1)) && wood.accepts(stack("stick", 1)));
        assertFalse(wood.accepts(stack("stone", 1)) || wood.accepts(ItemStack.EMPTY));
        ContainerType food = ContainerTypes.byId("food");
        assertTrue(food.accepts(stack("apple", 1)) && !food.accepts(stack("stone", 1)));
        assertTrue(ContainerTypes.NONE.accepts(ItemStack.EMPTY) && ContainerTypes.GENERAL.accepts(ItemStack.EMPTY));
        // A tag string that does not parse does not stop the item list from matching.
        assertTrue(ContainerType.of("odd", List.of("Not A Tag!"), List.of("minecraft:stone")).accepts(stack("stone", 1)));
        // An unknown id gives the None instance itself.
        assertSame(ContainerTypes.NONE, ContainerTypes.byId("missing"));
    }

    @Test
    void typesFileOverridesPresetsInPlaceDropsBlankIdsAndSurvivesMalformedFile() throws Exception {
        try {
            // Holds a user wood entry, an entry with a blank id and a new cellar entry.
            write("invtweaks-types.json", "[{\"id\": \"wood\", \"items\": [\"minecraft:dirt\"]}, {\"id\": \" \"}, {\"id\": \"cellar\"}]");
            ContainerTypes.load();
            List<ContainerType> all = ContainerTypes.all();
            // The user's wood takes the preset's place at index 2, keeping the name Wood but using
            // the user's item list; the blank id is dropped, and cellar is appended after the
            // presets.
            assertEquals(List.of("none", "general", "wood", "ores", "tools", "food", "building", "redstone", "cellar"),
                    all.stream().map(ContainerType::id).toList());
            assertTrue(all.get(2).accepts(stack("dirt", 1)) && !all.get(2).accepts(stack("oak_log", 1)));
            assertEquals("Wood", all.get(2).displayName().getString());
            // A file cut off mid-object leaves just the eight presets.
            write("invtweaks-types.json", "[{\"id\": ");
            ContainerTypes.load();
            assertEquals(8, ContainerTypes.all().size());
        } finally {
            // Deleting the file and reloading means later tests do not see the user types written
            // here.
            Files.delete(Play.CONFIG.resolve("invtweaks-types.json"));
            ContainerTypes.load();
        }
    }

    @Test
    void malformedSettingsFileGivesTheDefaults() {
        // Fields absent from the file keep their defaults, so middleClickSorts stays true while
        // the two given fields change.
        write("invtweaks.json", "{\"showSortButtons\": false, \"quickStackRadius\": 4}");
        ConfigManager.load();
        assertEquals(4, ConfigManager.get().quickStackRadius);
        assertTrue(ConfigManager.get().showSortButtons == false && ConfigManager.get().middleClickSorts);
        // Broken JSON gives a fresh default config, so showSortButtons is true again instead of
        // the false read before.
        write("invtweaks.json", "{\"showSortButtons\": fal");
        ConfigManager.load();
        assertTrue(ConfigManager.get().showSortButtons);
    }

    @Test
    void quickStackWithTypesOffOnlyTopsUpAndHonoursRadius() {
        Main game = start("{\"containerTypesEnabled\": true}");
        // The General chest at x 1 is set while types are on; the rewritten file then leaves out
        // containerTypesEnabled, so quick stack runs with that setting at its default.
        run(game, "chest 1 64 0", "put 1 64 0 0 stone", "open 1 64 0", "press Container type", "press General", "close");
        write("invtweaks.json", "{\"quickStackEnabled\": true, \"quickStackRadius\": 5}");
        ConfigManager.load();
        run(game, "chest 6 64 0", "put 6 64 0 0 dirt", "give stone 5 9", "give dirt 5 10", "give sand 5 11",
                "inventory", "press Quick stack to nearby containers");
        // Stone tops up the chest that already holds it (1 + 5 = 6), the dirt chest at x 6 gets
        // nothing at radius 5, and the General chest takes neither the dirt nor the sand.
        assertEquals("  0: 6 minecraft:stone\n", game.run("look 1 64 0"));
        assertEquals("  0: 1 minecraft:dirt\n", game.run("look 6 64 0"));
        assertEquals("selected hotbar slot 0\n  10: 5 minecraft:dirt\n  11: 5 minecraft:sand\n", game.run("inv"));
    }

    @Test
    void doubleChestHalvesPairOnlyWhenEachPointsAtTheOther() {
        Main game = start("{}");
        // The halves are at x 1 and x 2; the one at x 2 is the primary, and the combined container
        // holds 54 slots.
        game.run("chest 1 64 0 double");
        BlockEntity left = game.level.getBlockEntity(new BlockPos(1, 64, 0));
        BlockEntity right = game.level.getBlockEntity(new BlockPos(2, 64, 0));
        assertSame(right, DoubleChests.primary(left));
        assertTrue(DoubleChests.isSecondaryHalf(left) && !DoubleChests.isSecondaryHalf(right));
        assertEquals(54, DoubleChests.container(right).getContainerSize());
        // A single chest placed at x 2 no longer points back at x 1, so x 1 has no partner and is
        // its own primary.
        game.run("chest 2 64 0");
        assertNull(DoubleChests.partner(left));
        assertSame(left, DoubleChests.primary(left));
    }

    @Test
    void modeAndTargetIdsFallBackAndModesCycle() {
        // Id 1 is COLUMNS, and ids outside the modes, such as 3 or -1, give GRID; the mode after
        // ROWS wraps around to GRID.
        assertEquals(SortMode.COLUMNS, SortMode.byId(1));
        assertEquals(SortMode.GRID, SortMode.byId(3));
        assertEquals(SortMode.GRID, SortMode.byId(-1));
        assertEquals(SortMode.GRID, SortMode.ROWS.next());
        // Target id 1 is PLAYER_INVENTORY and id 2 is CONTAINER.
        assertEquals(SortTarget.PLAYER_INVENTORY, SortTarget.byId(1));
        assertEquals(SortTarget.CONTAINER, SortTarget.byId(2));
    }

    @Test
    void serverDropsSortForAnotherMenuAndTypeRequestsWhileTypesAreOff() {
        Main game = start("{}");
        run(game, "chest 1 64 0", "put 1 64 0 5 dirt", "open 1 64 0");
        // A sort request naming a menu id one past the open chest's is ignored, and so is a type
        // request while containerTypesEnabled is left at its default.
        ClientPlayNetworking.send(new SortRequestPayload(game.player.containerMenu.containerId + 1, SortMode.GRID, SortTarget.CONTAINER));
        ClientPlayNetworking.send(new SetContainerTypePayload("wood"));
        // The dirt stays in slot 5, and the chest's type stays none.
        assertEquals("  5: 1 minecraft:dirt\n", game.run("look 1 64 0"));
        assertEquals("none", ContainerTypeStorage.get(game.level, new BlockPos(1, 64, 0)).id());
    }
}
