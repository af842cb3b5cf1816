package com.evdemex.invtweaks.refill;

import com.evdemex.invtweaks.config.ConfigManager;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Refills the selected hotbar slot with another stack of the same item when a held tool breaks
 * or a held stack runs out. The last held item is tracked per server player to detect emptied
 * stacks.
 */
public final class RefillHandler {

	private RefillHandler() {
	}

	private record Held(int slot, Item item) {
	}

	/**
	 * Weak keys let entries for players no longer referenced be collected; forget clears one
	 * explicitly.
	 */
	private static final Map<Player, Held> LAST_HELD = new WeakHashMap<>();

	/** Refills the main hand after the held item broke. */
	public static void onItemBroken(LivingEntity entity, Item brokenItem, EquipmentSlot slot) {
		if (slot != EquipmentSlot.MAINHAND || !(entity instanceof ServerPlayer player)) {
			return;
		}
		// The break empties the hand; forgetting it keeps tick from refilling it as a used-up stack.
		forget(player);
		if (!ConfigManager.get().refillBrokenTools) {
			return;
		}
		refillSelectedSlot(player, brokenItem);
	}

	/** Detects a main-hand stack that emptied since the last tick. */
	public static void tick(ServerPlayer player) {
		int selected = player.getInventory().getSelectedSlot();
		ItemStack main = player.getMainHandItem();
		if (!main.isEmpty()) {
			// Refreshed every tick while something is held, so the entry always describes the last
			// non-empty tick.
			LAST_HELD.put(player, new Held(selected, main.getItem()));
			return;
		}
		// Removing the entry makes one emptying trigger one refill attempt, not one per empty
		// tick.
		Held last = LAST_HELD.remove(player);
		if (last == null || !ConfigManager.get().refillEmptyStacks) {
			return;
		}
		// Only when the selected slot didn't change and no container screen is open.
		if (last.slot() != selected) {
			// A changed slot means the player scrolled away, not that the stack ran out.
			return;
		}
		if (player.containerMenu != player.inventoryMenu) {
			return;
		}
		refillSelectedSlot(player, last.item());
	}

	/** Drops the tracked held item for this player. */
	public static void forget(Player player) {
		LAST_HELD.remove(player);
	}

	/** Pulls a replacement of {@code wanted} into the selected slot, preferring the least damaged. */
	private static void refillSelectedSlot(ServerPlayer player, Item wanted) {
		Inventory inv = player.getInventory();
		int selected = inv.getSelectedSlot();
		if (!inv.getItem(selected).isEmpty()) {
			return; // something else already occupies the slot
		}
		int source = findReplacement(inv, wanted, selected);
		if (source < 0) {
			return;
		}
		// The source stack object itself moves; clearing the source afterwards leaves it in the
		// selected slot only.
		inv.setItem(selected, inv.getItem(source));
		inv.setItem(source, ItemStack.EMPTY);
		// Re-arms tracking so the replacement emptying later also refills.
		LAST_HELD.put(player, new Held(selected, wanted));
	}

	/**
	 * Slot of the least damaged matching stack in the main inventory (hotbar included), skipping
	 * {@code exclude}; -1 if there is none.
	 */
	private static int findReplacement(Inventory inv, Item wanted, int exclude) {
		// 36 slots: 9 hotbar + 27 main inventory (armor/offhand excluded).
		int best = -1;
		int bestDamage = Integer.MAX_VALUE;
		for (int i = 0; i < 36; i++) {
			if (i == exclude) {
				continue;
			}
			ItemStack stack = inv.getItem(i);
			if (stack.isEmpty() || !stack.is(wanted)) {
				continue;
			}
			// Undamageable items count as 0. The strict comparison keeps the lowest slot on ties:
			// damages 5, 0, 0 in slots 2, 7, 20 pick slot 7.
			int damage = stack.isDamageableItem() ? stack.getDamageValue() : 0;
			if (damage < bestDamage) {
				bestDamage = damage;
				best = i;
			}
		}
		return best;
	}
}
