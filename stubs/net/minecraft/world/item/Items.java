// Stand-in for Minecraft's items: a small table, registered in this order (the registry ids).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /** "id [*maxStack] [/maxDamage] [+food] [tag...]". */
    private static final String[] TABLE = {
        "air", "stone", "cobblestone", "dirt dirt", "sand sand", "gravel", "glass", "oak_log logs",
        "birch_log logs", "oak_planks planks", "oak_sapling saplings", "stick", "white_wool wool",
        "stone_bricks stone_bricks", "coal coals", "iron_ore iron_ores", "raw_iron", "iron_ingot", "diamond",
        "redstone", "lever", "repeater", "oak_button buttons", "wooden_pickaxe /59 pickaxes",
        "iron_pickaxe /250 pickaxes", "iron_axe /250 axes", "iron_shovel /250 shovels", "iron_sword /250 swords",
        "bow /384", "shears /238", "apple +food", "bread +food", "cooked_beef +food", "ender_pearl *16",
        "snowball *16", "egg *16", "potion *1", "glass_bottle", "nether_wart", "chest", "crafting_table",
    };
    public static final Item AIR;

    static {
        for (String line : TABLE) {
            String[] words = line.split(" ");
            int maxStack = 64;
            int maxDamage = 0;
            Set<Identifier> tags = new HashSet<>();
            Map<DataComponentType<?>, Object> components = new HashMap<>();
            for (int i = 1; i < words.length; i++) {
                String word = words[i];
                switch (word.charAt(0)) {
                    case '*' -> maxStack = Integer.parseInt(word.substring(1));
                    case '/' -> {
                        maxDamage = Integer.parseInt(word.substring(1));
                        maxStack = 1;
                    }
                    // Each +food entry gets the same FOOD value, where Minecraft gives each food
                    // its own properties.
                    case '+' -> components.put(DataComponents.FOOD, 4);
                    default -> tags.add(Identifier.tryParse(word));
                }
            }
            // Only chest and crafting_table place a block; stone, dirt and the other block items
            // get null here, unlike in Minecraft.
            Item item = new Item(maxStack, maxDamage, tags, components, words[0].equals("chest") ? Blocks.CHEST
                    : words[0].equals("crafting_table") ? Blocks.CRAFTING_TABLE : null);
            Registry.register(BuiltInRegistries.ITEM, Identifier.tryParse(words[0]), item);
        }
        AIR = BuiltInRegistries.ITEM.values().get(0);
    }

    private Items() {
    }

    /** Loading this class registers the items. */
    public static void bootstrap() {
    }
}
