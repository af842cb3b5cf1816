package com.evdemex.invtweaks.mixin;

import com.evdemex.invtweaks.config.ConfigManager;
import com.evdemex.invtweaks.refill.RefillHandler;
import com.evdemex.invtweaks.type.ContainerType;
import com.evdemex.invtweaks.type.ContainerTypeStorage;
import com.evdemex.invtweaks.type.OpenContainerTracker;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Enforces container types on quick moves (shift-click) out of the player's inventory into the
 * opened container: if the container's type does not {@code accept} the item, the click is
 * cancelled. Also tells the refill handler when a click touches the held hotbar slot.
 */
@Mixin(AbstractContainerMenu.class)
public abstract class AbstractContainerMenuMixin {
    @Shadow
    @Final
    public NonNullList<Slot> slots;

    @Shadow
    public abstract Slot getSlot(int slotIndex);

    /**
     * Runs at HEAD, before vanilla moves anything. Cancelling leaves the stack where it was.
     */
    @Inject(method = "clicked", at = @At("HEAD"), cancellable = true)
    private void invtweaks$respectContainerType(int slotId, int button, ContainerInput input, Player player, CallbackInfo ci) {
        // Negative slot ids are clicks outside any slot. Only server players pass, so the check
        // runs only on the server.
        if (input != ContainerInput.QUICK_MOVE || slotId < 0 || !ConfigManager.get().containerTypesEnabled || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        Slot source = this.getSlot(slotId);
        // Only moves out of the player's inventory are checked; taking items out of the container
        // is never blocked.
        if (!(source.container instanceof Inventory) || !source.hasItem()) {
            return;
        }

        BlockEntity opened = OpenContainerTracker.openedBlockEntity(serverPlayer);
        // When no block entity is tracked for this player, nothing is enforced.
        if (opened == null) {
            return;
        }

        ContainerType type = ContainerTypeStorage.get(opened);
        // A none type accepts everything.
        if (!type.isNone() && !type.accepts(source.getItem())) {
            ci.cancel();
        }
    }

    // A click that changes the held hotbar slot by hand makes the refill handler forget the
    // stack it remembered for that slot.
    @Inject(method = "clicked", at = @At("HEAD"))
    private void invtweaks$noticeHandEmptiedByHand(int slotId, int button, ContainerInput input, Player player, CallbackInfo ci) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        Inventory inventory = serverPlayer.getInventory();
        int selected = inventory.getSelectedSlot();

        // Pickup-all and a hotbar swap into the selected slot can change the held stack without
        // clicking its slot.
        boolean touchesHeldSlot = input == ContainerInput.PICKUP_ALL
                || input == ContainerInput.SWAP && button == selected;
        // Otherwise, any click on the selected hotbar slot itself.
        if (!touchesHeldSlot && slotId >= 0 && slotId < this.slots.size()) {
            Slot slot = this.getSlot(slotId);
            // Comparing with the player's own inventory keeps the same index in another container
            // from counting.
            touchesHeldSlot = slot.container == inventory && slot.getContainerSlot() == selected;
        }

        if (touchesHeldSlot) {
            // Runs whether or not the click is later cancelled by the type check.
            RefillHandler.forget(serverPlayer);
        }
    }
}
