/*
 * Describes and stores what a contract demands, in one of three shapes chosen by the factory used:
 * plain items (itemId and count), forged items (which add minRank) or a bounty (targetPlayer, with
 * the count fixed at 1). isBounty and isForged tell the shapes apart by which nullable field is
 * set. toTag and fromTag round-trip the fields through NBT, writing only the fields that are
 * present.
 */
package com.raldatia.elitetensura.nation.contract;

import com.raldatia.elitetensura.forge.data.QualityRank;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * What a contract asks for: a number of items (optionally forged ones of at least a quality rank),
 * or a bounty on one player.
 */
public final class ContractRequirement {

    @Nullable private final ResourceLocation itemId;
    private final int count;
    @Nullable private final QualityRank minRank;
    @Nullable private final UUID targetPlayer;
    private final String targetName;

    private ContractRequirement(@Nullable ResourceLocation itemId, int count, @Nullable QualityRank minRank,
                                @Nullable UUID targetPlayer, String targetName) {
        this.itemId = itemId;
        this.count = count;
        this.minRank = minRank;
        this.targetPlayer = targetPlayer;
        // A null name becomes "", so describe and toTag never see null.
        this.targetName = targetName == null ? "" : targetName;
    }

    public static ContractRequirement ofItem(ResourceLocation itemId, int count) {
        return new ContractRequirement(itemId, count, null, null, "");
    }

    public static ContractRequirement ofForgedItem(ResourceLocation itemId, int count, QualityRank minRank) {
        return new ContractRequirement(itemId, count, minRank, null, "");
    }

    public static ContractRequirement ofBounty(UUID targetPlayer, String targetName) {
        return new ContractRequirement(null, 1, null, targetPlayer, targetName);
    }

    public boolean isBounty() {
        return targetPlayer != null;
    }

    /** A forged requirement only accepts forged stacks of at least {@link #getMinRank()}. */
    public boolean isForged() {
        return minRank != null;
    }

    /** The required item, empty for a bounty or an id no longer registered. */
    public Optional<Item> getItem() {
        // The item is looked up on each call, so a requirement loaded for an item that is no
        // longer registered yields empty instead of failing.
        return itemId == null ? Optional.empty() : BuiltInRegistries.ITEM.getOptional(itemId);
    }

    public int getCount() { return count; }
    @Nullable public QualityRank getMinRank() { return minRank; }
    @Nullable public UUID getTargetPlayer() { return targetPlayer; }
    public String getTargetName() { return targetName; }

    public String describe() {
        if (isBounty()) return "the head of " + targetName;
        // For example, 3 of minecraft:iron_sword with a rank gives "3x minecraft:iron_sword
        // (<rank>+)", where the rank is the enum name in lower case.
        return count + "x " + itemId + (isForged() ? " (" + minRank.name().toLowerCase() + "+)" : "");
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        if (itemId != null) tag.putString("item", itemId.toString());
        tag.putInt("count", count);
        if (minRank != null) tag.putString("minRank", minRank.name());
        if (targetPlayer != null) tag.putUUID("target", targetPlayer);
        tag.putString("targetName", targetName);
        return tag;
    }

    public static ContractRequirement fromTag(CompoundTag tag) {
        // tryParse yields null for an id that doesn't parse, and that loads as no item.
        ResourceLocation item = tag.contains("item") ? ResourceLocation.tryParse(tag.getString("item")) : null;
        QualityRank rank = null;
        if (tag.contains("minRank")) {
            try {
                rank = QualityRank.valueOf(tag.getString("minRank"));
            } catch (IllegalArgumentException ignored) {
                // An unknown rank loads as a plain item requirement.
            }
        }
        // "count" and "targetName" read as 0 and "" when absent, because CompoundTag getters
        // return defaults for missing keys.
        UUID target = tag.hasUUID("target") ? tag.getUUID("target") : null;
        return new ContractRequirement(item, tag.getInt("count"), rank, target, tag.getString("targetName"));
    }
}
