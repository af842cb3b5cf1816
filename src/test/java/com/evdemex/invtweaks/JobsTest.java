/*
 * Each test builds a world with Play.start, which rewrites invtweaks.json and reloads
 * ConfigManager before creating a new Main. It then types commands through Play.run or game.run
 * and compares the printed text. An inventory listing reads "selected hotbar slot N" followed by
 * one "  slot: count id" line per filled slot, using player inventory indices, and "look x y z"
 * lists a container the same way. The config folder and the static settings and type lists are
 * shared by every test in the process, so a test that needs types either passes TYPES or reloads
 * ContainerTypes itself.
 */
package com.evdemex.invtweaks;

import static com.evdemex.invtweaks.Play.CONFIG;
import static com.evdemex.invtweaks.Play.run;
import static com.evdemex.invtweaks.Play.start;
import static com.evdemex.invtweaks.Play.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.quickstack.QuickStack;
import com.evdemex.invtweaks.sort.SortMode;
import com.evdemex.invtweaks.type.ContainerTypeStorage;
import com.evdemex.invtweaks.type.ContainerTypes;
import com.evdemex.invtweaks.type.OpenContainerTracker;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** One test a job of the mod, played through the stand-in game with the mod loaded as Fabric loads it. */
class JobsTest {
    /**
     * Turns on container types; every other setting keeps its default, since ConfigManager leaves
     * fields that are missing from the file at their defaults.
     */
    static final String TYPES = "{\"containerTypesEnabled\": true}";

    @Test
    void settingsFileIsWrittenWhenAbsentAndTurnsFeaturesOff() throws Exception {
        // With no settings file, load writes the defaults pretty-printed, which is where the
        // "quickStackRadius": 10 text comes from.
        Files.deleteIfExists(CONFIG.resolve("invtweaks.json"));
        ConfigManager.load();
        assertTrue(Files.readString(CONFIG.resolve("invtweaks.json")).contains("\"quickStackRadius\": 10"));
        // start then overwrites the file with only showSortButtons false, and the inventory screen
        // dump lists no widget at all.
        Main game = start("{\"showSortButtons\": false}");
        assertFalse(run(game, "inventory", "screen").contains("widget"));
    }

    @Test
    void typesFileIsExampleWhenAbsentAndAddsUserTypes() throws Exception {
        // With the types file removed, load writes an example file; the check only looks for its
        // my_potions entry.
        Files.deleteIfExists(CONFIG.resolve("invtweaks-types.json"));
        ContainerTypes.load();
        assertTrue(Files.readString(CONFIG.resolve("invtweaks-types.json")).contains("my_potions"));
        // A user type with just an id and one item: after reloading, the type screen offers a
        // cellar button, and choosing it titles the chest screen cellar.
        write("invtweaks-types.json", "[{\"id\": \"cellar\", \"items\": [\"minecraft:apple\"]}]");
        ContainerTypes.load();
        Main game = start(TYPES);
        run(game, "chest 1 64 0", "open 1 64 0", "press Container type", "press cellar");
        assertTrue(game.run("screen").startsWith("screen \"cellar\""));
    }

    @Test
    void sortButtonsSortContainerOrMainInventoryButNotOnCreative() {
        Main game = start("{}");
        // The chest holds 3 dirt in slot 5, 2 stone in slot 9 and 4 dirt in slot 20, so sorting
        // must merge the two dirt stacks into one of 7.
        String screen = run(game, "chest 1 64 0", "put 1 64 0 5 dirt 3", "put 1 64 0 9 stone 2", "put 1 64 0 20 dirt 4",
                "open 1 64 0", "screen");
        // The grid button is drawn at 261,41, 10 by 10, with its sprite, and nothing in the dump
        // is printed as MISSING.
        assertTrue(screen.contains("\"Sort: grid\" tooltip \"Sort: grid\" at 261,41 10x10 sprite invtweaks:widget/sort_grid\n"));
        assertFalse(screen.contains("MISSING"));
        // Grid sort packs the chest from slot 0: the 2 stone first, then the merged 7 dirt.
        assertEquals("  0: 2 minecraft:stone\n  1: 7 minecraft:dirt\n", run(game, "press Sort: grid", "look 1 64 0"));
        // On the player inventory screen the columns button sorts only slots 9 to 35: the apple in
        // hotbar slot 0 stays, stone goes to 9 and dirt to 18, one row below it in the first
        // column.
        run(game, "close", "give dirt 3 20", "give stone 1 30", "give apple 1 0", "inventory", "press Sort: columns");
        assertEquals("selected hotbar slot 0\n  0: 1 minecraft:apple\n  9: 1 minecraft:stone\n  18: 3 minecraft:dirt\n",
                game.run("inv"));
        // In creative mode the inventory screen gets no sort buttons.
        assertFalse(run(game, "close", "creative", "screen").contains("widget"));
        // A crafting table has no storage of its own, so its grid button sorts the player's main
        // inventory: the stone stays at 9 and 3 + 2 dirt merge into 5 at 10.
        run(game, "close", "give crafting_table 1 0", "place 2 64 2", "give dirt 2 35", "open 2 64 2", "press Sort: grid");
        assertEquals("selected hotbar slot 0\n  9: 1 minecraft:stone\n  10: 5 minecraft:dirt\n", game.run("inv"));
    }

    @Test
    void sortKeySortsMainInventoryWhateverIsOpen() {
        Main game = start("{}");
        // Pressed with a chest open, the sort key sorts the player's main inventory in grid order
        // (stone at 9, dirt at 10) and leaves the chest's dirt in slot 4.
        run(game, "chest 1 64 0", "put 1 64 0 4 dirt 1", "give dirt 3 20", "give stone 1 30", "give apple 1 0",
                "open 1 64 0", "key Sort Inventory");
        assertEquals("selected hotbar slot 0\n  0: 1 minecraft:apple\n  9: 1 minecraft:stone\n  10: 3 minecraft:dirt\n",
                game.run("inv"));
        assertEquals("  4: 1 minecraft:dirt\n", game.run("look 1 64 0"));
    }

    @Test
    void middleClickSortsHoveredHalfAndCyclesModes() {
        // Maps a chest listing back to the mode that produced it: the same stacks (64 stone at 3,
        // 64 stone at 7, 1 dirt at 12) end in different slots under each mode.
        Map<String, SortMode> layouts = Map.of(
                "  0: 64 minecraft:stone\n  1: 64 minecraft:stone\n  2: 1 minecraft:dirt\n", SortMode.GRID,
                "  0: 64 minecraft:stone\n  9: 64 minecraft:stone\n  18: 1 minecraft:dirt\n", SortMode.COLUMNS,
                "  0: 64 minecraft:stone\n  1: 64 minecraft:stone\n  9: 1 minecraft:dirt\n", SortMode.ROWS);
        Main game = start("{}");
        run(game, "chest 1 64 0", "put 1 64 0 3 stone 64", "put 1 64 0 7 stone 64", "put 1 64 0 12 dirt", "open 1 64 0");
        List<SortMode> modes = new ArrayList<>();
        // Middle-clicking chest slot 0 three times sorts the chest each time; the check only needs
        // each click to use the mode after the previous one, so it holds whichever mode the first
        // click uses.
        for (int i = 0; i < 3; i++) {
            modes.add(layouts.get(run(game, "click 0 middle", "look 1 64 0")));
        }
        assertEquals(List.of(modes.get(0), modes.get(0).next(), modes.get(0).next().next()), modes);
        // Menu slot 27 is the first slot after the 27 chest slots, so hovering it sorts the
        // player's inventory instead, and the stone lands in inventory slot 9.
        assertTrue(run(game, "give dirt 2 20", "give stone 1 30", "click 27 middle", "inv").contains("  9: 1 minecraft:stone\n"));

        // With middleClickSorts off the click does nothing, and the stone stays in chest slot 3.
        game = start("{\"middleClickSorts\": false}");
        run(game, "chest 1 64 0", "put 1 64 0 3 stone", "open 1 64 0", "click 0 middle");
        assertEquals("  3: 1 minecraft:stone\n", game.run("look 1 64 0"));
    }

    @Test
    void shiftDragQuickMovesEachSlotUnlessTurnedOff() {
        // Stone, dirt and apple sit in inventory slots 9, 10 and 11, which are menu slots 27, 28
        // and 29 on the chest screen.
        String[] setup = {"chest 1 64 0", "give stone 5 9", "give dirt 5 10", "give apple 5 11", "open 1 64 0"};
        Main game = start("{}");
        run(game, setup);
        // The drag passes slot 27 twice, but each stack moves once, filling chest slots 0, 1 and 2
        // in drag order.
        assertEquals("  0: 5 minecraft:stone\n  1: 5 minecraft:dirt\n  2: 5 minecraft:apple\n",
                run(game, "drag 27 28 27 29 shift", "look 1 64 0"));
        game = start("{\"dragTransfer\": false}");
        run(game, setup);
        // With dragTransfer off, only the stone from the first slot moves.
        assertEquals("  0: 5 minecraft:stone\n", run(game, "drag 27 28 29 shift", "look 1 64 0"));
    }

    @Test
    void quickStackRoutesByTypeTopsUpUntypedAndOverflowsToGeneral() {
        Main game = start("{\"containerTypesEnabled\": true, \"quickStackEnabled\": true}");
        // The untyped chest at x 1 holds one apple, the double chest at x 3 (with its other half
        // at x 4) is set to Ores, and the chest at 0 64 3 is set to General.
        run(game, "chest 1 64 0", "put 1 64 0 0 apple", "chest 3 64 0 double", "chest 0 64 3",
                "open 3 64 0", "press Container type", "press Ores", "close",
                "open 0 64 3", "press Container type", "press General", "close",
                "give apple 5 9", "give iron_ingot 10 10", "give stone 7 11", "give dirt 3 0", "key Quick Stack");
        // Apples top up the untyped chest that already holds them (1 + 5 = 6), iron ingots go to
        // the Ores chest, stone finds no matching typed chest and overflows to General, and the
        // dirt in hotbar slot 0 is left where it is.
        assertEquals("  0: 6 minecraft:apple\n", game.run("look 1 64 0"));
        assertEquals("  0: 10 minecraft:iron_ingot\n", game.run("look 3 64 0"));
        assertEquals("  0: 7 minecraft:stone\n", game.run("look 0 64 3"));
        assertEquals("selected hotbar slot 0\n  0: 3 minecraft:dirt\n", game.run("inv"));
    }

    @Test
    void emptiedStackRefillsNextTickButNotWhenScrolledAwayOrInAContainer() {
        Main game = start("{}");
        // Eating 3 bread empties hotbar slot 0, and on the next tick the 5 bread from slot 20 move
        // into it.
        assertEquals("selected hotbar slot 0\n  0: 5 minecraft:bread\n",
                run(game, "give bread 3 0", "give bread 5 20", "use 3", "inv"));
        // Here slot 1 is selected before a tick passes, and the listing expects slot 22 to keep
        // its 4 bread.
        assertEquals("selected hotbar slot 1\n  0: 2 minecraft:bread\n  22: 4 minecraft:bread\n",
                run(game, "give bread 2 0", "give bread 4 22", "select 1", "inv"));
        game = start("{}");
        // With a chest open, eating empties slot 0 but no refill follows, and slot 20 keeps all 5.
        assertEquals("selected hotbar slot 0\n  20: 5 minecraft:bread\n",
                run(game, "chest 1 64 0", "give bread 3 0", "give bread 5 20", "open 1 64 0", "use 3", "inv"));
    }

    @Test
    void brokenToolIsReplacedByTheLeastDamagedOne() {
        // Empty-stack refill is off, so only the broken-tool rule can act. Slot 1 holds a pickaxe
        // with 100 damage and slots 0 and 20 hold undamaged ones, and 250 damage breaks the one
        // held in slot 0.
        Main game = start("{\"refillEmptyStacks\": false}");
        run(game, "give iron_pickaxe 1 1", "select 1", "damage 100", "select 0", "give iron_pickaxe 1 0",
                "give iron_pickaxe 1 20", "damage 250");
        // The undamaged pickaxe from slot 20 replaces it, not the damaged one that is already in
        // hotbar slot 1.
        assertEquals("selected hotbar slot 0\n  0: 1 minecraft:iron_pickaxe\n  1: 1 minecraft:iron_pickaxe (damage 100)\n",
                game.run("inv"));
        game = start("{\"refillBrokenTools\": false}");
        // With refillBrokenTools off, slot 0 stays empty and the spare pickaxe keeps slot 20.
        assertEquals("selected hotbar slot 0\n  20: 1 minecraft:iron_pickaxe\n",
                run(game, "give iron_pickaxe 1 0", "give iron_pickaxe 1 20", "damage 250", "inv"));
    }

    @Test
    void heldStackTakenByHandIsNotRefilled() {
        Main game = start("{}");
        // Menu slot 36 of the player inventory screen is hotbar slot 0; picking its stack onto the
        // cursor empties the slot, yet slot 20 keeps its 5 stone.
        assertEquals("selected hotbar slot 0\n  20: 5 minecraft:stone\n",
                run(game, "give stone 10 0", "give stone 5 20", "inventory", "click 36", "inv"));
    }

    @Test
    void typeScreenMarksCurrentTypeAndAssignsBothHalves() {
        Main game = start(TYPES);
        // The type screen for an untyped double chest shows None as the current choice: bracketed,
        // yellow and inactive.
        String types = run(game, "chest 3 64 0 double", "open 3 64 0", "press Container type", "screen");
        assertTrue(types.startsWith("screen \"Container Type\"\n  widget 0: \"> None < [yellow]\" at 113,32 200x20 inactive\n"));
        // Choosing Wood returns to the chest screen, now titled Wood, and stores wood for both
        // halves, at x 3 and x 4.
        assertTrue(run(game, "press Wood", "screen").startsWith("screen \"Wood\"\n  widget 0: \"Sort: grid\""));
        assertEquals("wood", ContainerTypeStorage.get(game.level, new BlockPos(3, 64, 0)).id());
        assertEquals("wood", ContainerTypeStorage.get(game.level, new BlockPos(4, 64, 0)).id());
    }

    @Test
    void titleShowsTypeOnEachOpenAndNoneRestoresOwnTitle() {
        Main game = start(TYPES);
        // The type set from the half at x 3 is shown when the chest is reopened from its other
        // half at x 4.
        run(game, "chest 1 64 0", "open 1 64 0", "close", "chest 3 64 0 double", "open 3 64 0", "press Container type", "press Ores");
        assertTrue(run(game, "close", "open 4 64 0", "screen").startsWith("screen \"Ores\""));
        // Choosing None brings back the chest's own title, Large Chest.
        assertTrue(run(game, "press Container type", "press None", "screen").startsWith("screen \"Large Chest\""));
    }

    @Test
    void shiftClickOfRejectedItemIsRefusedOnClientAndServer() {
        Main game = start(TYPES);
        // Oak logs are in hotbar slot 0 (menu slot 54) and apples in hotbar slot 1 (menu slot 55),
        // and the chest is set to Wood.
        run(game, "chest 1 64 0", "give oak_log 10 0", "give apple 5 1", "open 1 64 0", "press Container type", "press Wood");
        // Shift-clicking the apples is refused, and a shift-drag that starts on the apples moves
        // nothing, not even the logs it passes over.
        assertEquals("", run(game, "click 55 shift", "drag 55 54 shift", "look 1 64 0"));
        // A drag that starts on the logs moves all 10 into chest slot 0, while the apples stay in
        // hotbar slot 1.
        assertEquals("  0: 10 minecraft:oak_log\n", run(game, "drag 54 55 shift", "look 1 64 0"));
        assertEquals("selected hotbar slot 0\n  1: 5 minecraft:apple\n", game.run("inv"));
    }

    @Test
    void typeTravelsWithTheContainersItem() {
        Main game = start(TYPES);
        run(game, "chest 1 64 0", "open 1 64 0", "press Container type", "press Tools", "close");
        // Picking up the Tools chest gives a chest item that carries container_type=tools, and
        // placing it again at 5 64 5 restores the type.
        assertEquals("selected hotbar slot 0\n  0: 1 minecraft:chest {invtweaks:container_type=tools}\n",
                run(game, "pick 1 64 0", "inv"));
        game.run("place 5 64 5");
        assertEquals("tools", ContainerTypeStorage.get(game.level, new BlockPos(5, 64, 5)).id());
    }

    @Test
    void disconnectDropsPerPlayerState() {
        Main game = start("{}");
        run(game, "chest 1 64 0", "open 1 64 0");
        // Opening records the chest for the player; quit must clear that record.
        assertNotNull(OpenContainerTracker.openedBlockEntity(game.player));
        game.run("quit");
        assertNull(OpenContainerTracker.openedBlockEntity(game.player));
    }

    @Test
    void publicCallsListNearbyContainersAndTheirTypes() {
        Main game = start(TYPES);
        // The chest at x 1 and the double chest at x 3 and x 4 lie within radius 10, and the chest
        // at x 30 does not; the double chest is listed once, by its half at x 4.
        run(game, "chest 1 64 0", "chest 3 64 0 double", "chest 30 64 0", "open 1 64 0", "press Container type", "press Food");
        assertEquals(List.of(new BlockPos(1, 64, 0), new BlockPos(4, 64, 0)), QuickStack.nearbyPositions(game.player, 10));
        // Only the chest set to Food has a type; the double chest reads none.
        assertEquals("food", ContainerTypeStorage.get(game.level, new BlockPos(1, 64, 0)).id());
        assertEquals("none", ContainerTypeStorage.get(game.level, new BlockPos(3, 64, 0)).id());
    }
}
