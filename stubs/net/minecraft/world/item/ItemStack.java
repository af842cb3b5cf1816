// Stand-in for Minecraft's ItemStack: an item, a count and the stack's own components (damage among them).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public int getMaxStackSize() {
        // Minecraft reads the stack's max stack size component, so a patched size counts there;
        // here only the item's own size does.
        return getItem().maxStackSize;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.patch.equals(b.patch);
    }

    public DataComponentMap getComponents() {
        Map<DataComponentType<?>, Object> all = new LinkedHashMap<>(getItem().components);
        all.putAll(patch);
        return new DataComponentMap(all);
    }

    public boolean has(DataComponentType<?> type) {
        return getComponents().has(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        patch.put(type, value);
    }

    /** Takes these components as the stack's own. */
    public void applyComponents(DataComponentMap components) {
        patch.putAll(components.map());
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return getItem().tags.contains(tag.location());
    }

    public boolean isDamageableItem() {
        // Minecraft's also requires the stack not to be unbreakable; here only the item's max
        // damage counts.
        return getItem().maxDamage > 0;
    }

    public int getDamageValue() {
        return (int) patch.getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        if (damage > 0) {
            set(DataComponents.DAMAGE, damage);
        } else {
            patch.remove(DataComponents.DAMAGE);
        }
    }

    /** Damages the stack; at its item's max damage one item breaks and the entity hears of it. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike Minecraft, there is no Unbreaking roll and no exemption for creative players.
        if (!isDamageableItem()) {
            return;
        }
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= item.maxDamage) {
            Item broken = getItem();
            shrink(1);
            setDamageValue(0);
            entity.onEquippedItemBroken(broken, slot);
        }
    }

    @Override
    public String toString() {
        // Minecraft prints only the count and the item; the damage and other components are extra
        // here.
        String damage = isDamageableItem() && getDamageValue() > 0 ? " (damage " + getDamageValue() + ")" : "";
        String extra = patch.keySet().stream().anyMatch(type -> type != DataComponents.DAMAGE) ? " " + patch : "";
        return getCount() + " " + getItem() + damage + extra;
    }
}
