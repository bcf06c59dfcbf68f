/*
 * Holds a contract's payout of cents and item stacks, and saves it to NBT with the registry lookup
 * that item stack encoding needs.
 */
package com.raldatia.elitetensura.nation.contract;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * What a contract pays its fulfiller: escrowed cash (cents) and escrowed item stacks.
 */
public final class ContractReward {

    public static final ContractReward EMPTY = new ContractReward(0L, List.of());

    private final long cash;
    private final List<ItemStack> items;

    public ContractReward(long cash, List<ItemStack> items) {
        // Negative cash is clamped, so -500 becomes 0.
        this.cash = Math.max(0L, cash);
        // copyOf gives an unmodifiable list, and it throws on a null list or on null elements.
        this.items = List.copyOf(items);
    }

    public long getCash() {
        return cash;
    }

    /**
     * Returns the same value as getCash.
     */
    public long getMoney() {
        return cash;
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public CompoundTag toTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putLong("cash", cash);
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) list.add(stack.save(registries));
        }
        tag.put("items", list);
        return tag;
    }

    public static ContractReward fromTag(CompoundTag tag, HolderLookup.Provider registries) {
        List<ItemStack> items = new ArrayList<>();
        for (Tag t : tag.getList("items", Tag.TAG_COMPOUND)) {
            // parseOptional returns an empty stack for data it cannot read. Those stacks are
            // dropped, just as empty stacks are skipped on save.
            ItemStack stack = ItemStack.parseOptional(registries, (CompoundTag) t);
            if (!stack.isEmpty()) items.add(stack);
        }
        return new ContractReward(tag.getLong("cash"), items);
    }
}
